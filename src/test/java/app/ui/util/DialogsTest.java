package app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zentetor.mhllx.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.UUID;

import app.sdk.lib.ui.update.dialog.ActionClickListener;
import app.sdk.lib.ui.update.dialog.DialogActionClickListener;
import app.sdk.lib.ui.update.dialog.DialogCallbacks;
import app.sdk.lib.ui.update.dialog.UpdateRunnable;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
    }

    @Test
    public void exitWorkerShowsAnUncancellableDialogOverTheTopPage() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        DialogWorker worker = new DialogWorker(RuntimeEnvironment.getApplication(), params());

        assertTrue(worker.doWork() instanceof ListenableWorker.Result.Success);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(top.getString(R.string.jq9),
                ((TextView) dialog.findViewById(R.id.z1a)).getText().toString());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        // its OK button ends the process (System.exit), so the test stops here
    }

    @Test
    public void exitWorkerShowsNothingWithoutAPage() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        top.finish();
        new DialogWorker(RuntimeEnvironment.getApplication(), params()).doWork();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static class Views {
        final TextView title;
        final TextView status;
        final ProgressBar progress;

        Views(Context context) {
            title = new TextView(context);
            status = new TextView(context);
            progress = new ProgressBar(context);
            title.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
    }

    @Test
    public void updateButtonOpensTheMarketOrTheWebPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Views views = new Views(page);

        DialogCallbacks market = new DialogCallbacks(page, new DialogCallbacks.UpdateInfo(1, "https://example.test/u.apk", false), false);
        new ActionClickListener(market, views.title, views.status, views.progress, 0).onClick(null);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("market://details?id=" + page.getPackageName(), opened.getDataString());

        DialogCallbacks web = new DialogCallbacks(page, new DialogCallbacks.UpdateInfo(2, "https://example.test/update", false), false);
        new ActionClickListener(web, views.title, views.status, views.progress, 0).onClick(null);
        assertEquals("https://example.test/update", Shadows.shadowOf(page).getNextStartedActivity().getDataString());
        assertNull(web.helper.downloader);
    }

    @Test
    public void updateButtonDownloadsWhenNothingIsDownloadedYet() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Views views = new Views(page);
        DialogCallbacks host = new DialogCallbacks(page, new DialogCallbacks.UpdateInfo(0, "https://example.test/u.apk", true), true);

        new ActionClickListener(host, views.title, views.status, views.progress, 5).onClick(null);

        assertNotNull(host.helper.downloader);
        assertEquals(View.VISIBLE, views.progress.getVisibility());
        assertEquals(View.VISIBLE, views.status.getVisibility());
    }

    @Test
    public void dialogUpdateButtonClosesTheDialogAndInstallsTheDownloadedFile() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        File apk = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "u.apk");
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        // the downloaded file is kept by address in a prefs file whose name is hidden ("")
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("https://example.test/u.apk", apk.getAbsolutePath()).commit();
        Dialog dialog = new Dialog(page);
        dialog.show();
        Views views = new Views(page);
        DialogCallbacks host = new DialogCallbacks(page, new DialogCallbacks.UpdateInfo(0, "https://example.test/u.apk", false), false);

        new DialogActionClickListener(host, dialog, views.title, views.progress, 0).onClick(null);

        assertFalse(dialog.isShowing());
        Intent install = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals(page.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertNull(host.helper.downloader);
    }

    @Test
    public void updateTaskStartsTheDownload() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DialogCallbacks host = new DialogCallbacks(page, new DialogCallbacks.UpdateInfo(0, "https://example.test/u.apk", false), false);
        new UpdateRunnable(host).run();
        assertNotNull(host.helper.downloader);
    }
}
