package app.cache.task;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads files through the system download service and can stop them by address.
 */
public class Downloader {

    private final Context context;
    private final HashMap<String, Long> running = new HashMap<>();

    public Downloader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts downloading the address into the app's download folder; returns the file it is written to. */
    public File start(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                name == null ? String.valueOf(System.currentTimeMillis()) : name);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        running.put(url, manager().enqueue(request));
        return file;
    }

    /** Stops the download of the address, if one runs. */
    public void cancel(String url) {
        Long id = running.remove(url);
        if (id != null) {
            manager().remove(id);
        }
    }

    private DownloadManager manager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
