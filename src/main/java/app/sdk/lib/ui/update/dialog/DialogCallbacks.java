package app.sdk.lib.ui.update.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

import app.cache.task.CacheManager;

/**
 * Host of the "update available" dialog's buttons: the update offered, the page showing it, and the download
 * helper the buttons hand over to.
 */
public class DialogCallbacks {

    public final Activity activity;
    public final UpdateInfo info;
    public final boolean forceDownload;
    public final DownloadHelper helper = new DownloadHelper();

    public DialogCallbacks(Activity activity, UpdateInfo info, boolean forceDownload) {
        this.activity = activity;
        this.info = info;
        this.forceDownload = forceDownload;
    }

    /** An update: where to get it (type 0 download, 1 app market, 2 web page) and whether it is forced. */
    public static class UpdateInfo {
        private final int type;
        private final String url;
        private final boolean forced;

        public UpdateInfo(int type, String url, boolean forced) {
            this.type = type;
            this.url = url;
            this.forced = forced;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForced() {
            return forced;
        }
    }

    /** Installs an update file already downloaded, else downloads it, showing the state in the dialog's views. */
    public static class DownloadHelper {
        public CacheManager downloader;

        public void bindDownloadedFile(Activity activity, String file, UpdateInfo info, TextView titleView,
                                       TextView statusView, ProgressBar progressBar, int downloadState) {
            updateDownloadView(activity, file, info, titleView, progressBar, downloadState);
            statusView.setVisibility(titleView.getVisibility());
        }

        public void updateDownloadView(Activity activity, String file, UpdateInfo info, TextView titleView,
                                       ProgressBar progressBar, int downloadState) {
            if (!TextUtils.isEmpty(file) && new File(file).isFile()) {
                progressBar.setVisibility(View.GONE);
                install(activity, new File(file));
                return;
            }
            titleView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(downloadState);
            startDownloadFor(activity, info, true);
        }

        public void startDownloadFor(Activity activity, UpdateInfo info, boolean forceDownload) {
            if (downloader == null) {
                downloader = new CacheManager(activity);
            }
            if (forceDownload) {
                downloader.cancel(info.getUrl());
            }
            downloader.start(info.getUrl());
        }

        private void install(Activity activity, File file) {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
