package com.rendatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.dialog.DialogActivity;
import com.message.MessageActivity;
import com.norraren.WebViewActivity;
import com.zentetor.mhllx.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

import app.share.model.MessageLauncher;
import app.share.model.ShareItem;

/**
 * The pages opened over the game: the tip banner, the modal dialog page, the web page and the message page.
 * Extra keys are hidden strings (all "" under the string stand-in), so each page is handed its input under "".
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void tipBannerShowsItsMessageStoresItsFlagAndClosesOnTheCloseButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("", "Saved.");
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, intent).create().get();

        assertEquals("Saved.", ((TextView) tip.findViewById(R.id.xlo)).getText().toString());
        assertEquals(android.view.Gravity.TOP, tip.getWindow().getAttributes().gravity);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("", 0).getBoolean("", false));

        tip.findViewById(R.id.grs).performClick();
        assertTrue(tip.isFinishing());
    }

    @Test
    public void tipBannerClosesOnATouchOutsideOnly() {
        TipActivity tip = Robolectric.buildActivity(TipActivity.class).create().get();
        tip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(tip.isFinishing());
        tip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 1, 1, 0));
        assertTrue(tip.isFinishing());
    }

    @Test
    public void dialogPageSwallowsBackAndClosesOnItsButton() {
        DialogActivity page = Robolectric.buildActivity(DialogActivity.class).setup().get();
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.b1f).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void launcherOpensTheWebPageWhoseBridgeAnswersTheGame() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLauncher.getLauncher().launchDetail(host, "https://example.test/page", "Title", "https://example.test/page");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        WebView webView = page.findViewById(R.id.c72);
        ShadowWebView shadowWebView = Shadows.shadowOf(webView);
        // only the agreement page has an address to load; any other page loads nothing
        assertEquals("", shadowWebView.getLastLoadedUrl());
        assertEquals("https://example.test/page", ((TextView) page.findViewById(R.id.tz5)).getText().toString());
        // a page type was given (same hidden key), so the close button is taken out
        assertNull(page.findViewById(R.id.isl));

        Object bridge = shadowWebView.getJavascriptInterface("");
        Method giveReward = bridge.getClass().getMethod("giveReward", String.class);
        giveReward.invoke(bridge, "{\"reward\":1}");
        assertEquals(2, Shadows.shadowOf(page).getResultCode());
        assertEquals("{\"reward\":1}", Shadows.shadowOf(page).getResultIntent().getStringExtra(""));

        bridge.getClass().getMethod("jumpTo", String.class).invoke(bridge, "https://example.test/next");
        assertEquals(3, Shadows.shadowOf(page).getResultCode());

        page.onFreegetButtonClick(null);
        assertEquals(2, Shadows.shadowOf(page).getResultCode());

        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
    }

    private static final String AGREEMENT =
            "https://agreement.example/pro/agreement.html?t=59&appname=\u9b54\u5e7b\u8fde\u8fde\u6d88&c=xiaomi";

    private static WebViewActivity agreementPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("", AGREEMENT);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.test/a.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void agreementPageLoadsOverHttpsWithoutMixedContent() {
        WebView webView = agreementPage().webView;
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().startsWith("https://"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void onlyAFailedPageNotAFailedImageShowsTheReloadOverlay() {
        WebViewActivity page = agreementPage();
        WebView webView = page.webView;
        View overlay = page.findViewById(R.id.bkp);
        String loaded = Shadows.shadowOf(webView).getLastLoadedUrl();
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();

        client.onReceivedError(webView, request(false), null);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(loaded, Shadows.shadowOf(webView).getLastLoadedUrl());

        client.onReceivedError(webView, request(true), null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void downloadPromptClosedWithBackPromptsAgainOnTheNextDownload() {
        DownloadListener downloads = Shadows.shadowOf(agreementPage().webView).getDownloadListener();
        downloads.onDownloadStart("https://example.test/a.apk", "", "", "", 1);
        Dialog first = ShadowDialog.getLatestDialog();
        first.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());

        downloads.onDownloadStart("https://example.test/b.apk", "", "", "", 1);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webPageWithoutAnAddressToastsAndCloses() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(page.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void launcherFromANonActivityContextStartsNothing() {
        MessageLauncher.getLauncher().launchDetail(RuntimeEnvironment.getApplication(), "u", "t", "c");
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launcherPostsTheMessagePageWithItsItem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLauncher.getLauncher().postLaunch(host, "https://example.test/m", "Hello");
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());

        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        View content = ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Hello", ((TextView) content).getText().toString());
        ShareItem item = started.getParcelableExtra("");
        assertEquals("https://example.test/m", item.url);
    }
}
