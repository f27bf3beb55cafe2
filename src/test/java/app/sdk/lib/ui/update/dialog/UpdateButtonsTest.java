package app.sdk.lib.ui.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;
import com.z.zfy.HubPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.analytics.bridge.BaseAnalytics;
import app.cache.task.Downloader;

/**
 * The update dialog's exit and dismiss buttons: each reports its button type, stops the update's download; exit
 * ends the page (and then the process, which the test stops short of), dismiss closes only the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateButtonsTest {
    private static final String URL = "http://127.0.0.1/update.apk";

    /** A page whose finish() is the last step the test lets run: the next one is System.exit. */
    public static class Page extends Activity {
        boolean finished;

        @Override
        public void finish() {
            finished = true;
            throw new IllegalStateException("stop before System.exit");
        }
    }

    private List<BaseAnalytics> plugins;

    @Before
    public void setUp() throws Exception {
        plugins = HubPlugins.list();
        plugins.add(new UmengAnalyticsAgent());
    }

    @After
    public void tearDown() {
        plugins.clear();
    }

    private static DialogCallbacks downloading(Activity page) {
        DialogCallbacks host = new DialogCallbacks(page, new DialogCallbacks.UpdateInfo(0, URL, true), true);
        host.helper.downloader = new Downloader(page);
        host.helper.downloader.start(URL);
        assertEquals(1, downloads(page));
        return host;
    }

    private static int downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    @Test
    public void exitReportsStopsTheDownloadAndEndsThePage() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        DialogCallbacks host = downloading(page);
        int from = UMConfigure.RECORDS.size();
        try {
            new ExitClickListener(host, 3).onClick(new View(page));
            fail("finish() stops the test");
        } catch (IllegalStateException expected) {
            assertTrue(page.finished);
        }
        assertEquals(0, downloads(page));
        assertTrue(UMConfigure.RECORDS.get(from), UMConfigure.RECORDS.get(from).contains("=3"));
    }

    @Test
    public void dismissReportsStopsTheDownloadAndClosesOnlyTheDialog() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DialogCallbacks host = downloading(page);
        Dialog dialog = new Dialog(page);
        dialog.show();
        int from = UMConfigure.RECORDS.size();
        new DismissClickListener(host, 2, dialog).onClick(new View(page));
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());
        assertEquals(0, downloads(page));
        assertTrue(UMConfigure.RECORDS.get(from), UMConfigure.RECORDS.get(from).contains("=2"));
    }
}
