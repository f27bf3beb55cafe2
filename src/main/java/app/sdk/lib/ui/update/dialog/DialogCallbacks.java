package app.sdk.lib.ui.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zentetor.mhllx.mi.R;

import java.io.File;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.cache.task.Downloader;
import app.config.loader.Prefs;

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

    /**
     * Shows the update dialog: update now and later, or for a forced update, update with its progress in the
     * dialog and exit.
     */
    public Dialog show() {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(!info.isForced());
        TextView titleView = new TextView(activity);
        titleView.setText(R.string.update_title);
        TextView statusView = new TextView(activity);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        Button update = new Button(activity);
        update.setText(R.string.update_now);
        Button other = new Button(activity);
        if (info.isForced()) {
            update.setOnClickListener(new ActionClickListener(this, titleView, statusView, progressBar, 0));
            other.setText(R.string.h36);
            other.setOnClickListener(new ExitClickListener(this, info.getType()));
        } else {
            update.setOnClickListener(new DialogActionClickListener(this, dialog, titleView, progressBar, 0));
            other.setText(R.string.update_later);
            other.setOnClickListener(new DismissClickListener(this, info.getType(), dialog));
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        for (View view : new View[]{titleView, statusView, progressBar, update, other}) {
            root.addView(view);
        }
        dialog.setContentView(root);
        dialog.show();
        return dialog;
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
        public Downloader downloader;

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
                downloader = new Downloader(activity);
            }
            if (forceDownload) {
                downloader.cancel(info.getUrl());
            }
            File file = downloader.start(info.getUrl());
            // kept under the update's address where the install button looks for the downloaded file
            Prefs.putString(StringDecoder2.signSalt(new byte[]{}, 47), info.getUrl(), file.getPath());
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
