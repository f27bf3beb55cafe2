package sdk.lib.core.common.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands file downloads to the system download service.
 */
public final class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private final Context context;

    private DownloadTaskManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    /** Queues the download; returns its id with the download service. */
    public long enqueue(Request request) {
        DownloadManager.Request task = new DownloadManager.Request(Uri.parse(request.url));
        task.setTitle(request.extra);
        task.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        task.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, request.fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(task);
    }

    public static class Request {
        final String url;
        String extra;
        String fileName;

        public Request(String url) {
            this.url = url;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
