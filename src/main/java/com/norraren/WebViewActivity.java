/*
 * Shows one web page in a WebView, configured from the launching intent, and reports back to the
 * caller through activity results. onCreate reads the address, page-kind and title extras, picks
 * the address to load and attaches four helpers. PageClient switches between the loading
 * placeholder and the error overlay, sharing loadError with onPageFinished and the reload text.
 * ChromeHandler handles progress, alerts, titles and file picking, DownloadHandler asks before
 * queueing a download, and JsBridge lets page script set a result or close the screen. File
 * picking spans three steps: onShowFileChooser stores fileCallback, launchChooser opens the
 * picker, and onActivityResult delivers the choice and clears the callback.
 */
package com.norraren;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentetor.mhllx.mi.R;

import java.math.BigDecimal;
import java.util.Locale;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringTable;
import sdk.lib.core.common.download.DownloadTaskManager;
import app.sdk.base.util.common.Logger2;
import sdk.lib.core.data.model.DownloadInfo;

/**
 * The public fields are the state shared between onCreate and the non-static inner handler
 * classes, which read and write them directly.
 */
public class WebViewActivity extends Activity
{
    public RelativeLayout overlayLayout;
    public WebView webView;
    public TextView reloadText;
    /**
     * Stays null until onCreate finds it; every handler null-checks it before toggling visibility.
     */
    public View placeholderView = null;
    /**
     * Latest loading percentage reported by ChromeHandler.onProgressChanged, 0 to 100.
     */
    public int progress;
    /**
     * Callback of a pending web file input; set by onShowFileChooser and consumed and cleared in
     * onActivityResult.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Either 0 or 1: set to 1 by a main-frame load error and back to 0 only by the reload click,
     * so onPageFinished keeps the overlay up after a failed load.
     */
    public int loadError = 0;
    /**
     * Request code for the file picker; onActivityResult only delivers a picked file when the
     * returned code equals it.
     */
    private static final int FILE_CHOOSER_CODE = 0x9001;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cey);
        placeholderView = findViewById(R.id.a6d);
        overlayLayout = findViewById(R.id.bkp);
        reloadText = findViewById(R.id.uxa);
        // The error overlay starts hidden and is shown only by the error callbacks or
        // onPageFinished after an error.
        overlayLayout.setVisibility(View.GONE);
        TextView customerText = findViewById(R.id.sw4);
        if (customerText != null) {
            String language = getResources().getConfiguration().locale.getLanguage();
            // The customer text is replaced with a decoded string when the device language differs
            // from a decoded language value; with a matching language the layout's text stays.
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 93))) {
                customerText.setText(StringTable.decode(new byte[]{}, 17));
            }
        }
        webView = findViewById(R.id.c72);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // Mixed content settings exist only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Safe browsing setting exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }
        
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringTable.decode(new byte[]{}, 25));
        String pageType = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 52));
        String title = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 139));
        
        // Built-in zoom is turned on only when the title extra equals one of two decoded values; a
        // missing or empty title turns it off.
        if (!TextUtils.isEmpty(title) && (title.equals(StringTable.decode(new byte[]{}, 0)) || title.equals(StringDecoder.decode(new byte[]{}, 4)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }
        
        // Landscape leaves text size unchanged; only portrait with one specific title scales text.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[]{}, 48))) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Text zoom is 230 percent times the screen width over 860 pixels, rounded half up
                // to two places and capped at 1. Example: width 720 gives 0.8372, rounded 0.84,
                // zoom (int)(230 * 0.84) = 193; width 1080 gives 1.26, capped to 1, zoom 230.
                float width = metrics.widthPixels;
                float scale = width / 860f;
                BigDecimal bd = new BigDecimal(scale);
                BigDecimal rounded = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                double minScale = Math.min(rounded.doubleValue(), 1);
                settings.setTextZoom((int) (230 * minScale));
            }
        }
        
        // 1 when the agreement page was requested; also used as the web view margin below
        int margin = 0;
        // A missing address shows a language-dependent toast and calls finish, but finish only
        // schedules closing, so the setup below still runs with url null; the reload click handles
        // that through its isEmpty check.
        if (url != null) {
            boolean isAgreementPage = url.equals("https://agreement.example/pro/agreement.html?t=59&appname=\u9b54\u5e7b\u8fde\u8fde\u6d88&c=xiaomi");
            margin = isAgreementPage ? 1 : 0;
            // Only the agreement page is shown, from its replacement address; any other address loads nothing
            if (isAgreementPage) {
                url = "https://203.0.113.10:8086/docs/user_agreement.html";
            } else {
                url = "";
            }
            webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale.getLanguage();
            String message = language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 241)) ? StringTable.decode(new byte[]{}, 123) : StringTable.decode(new byte[]{}, 235);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            finish();
        }
        
        Logger2.info(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 4) + url);
        // The anonymous click listener needs an effectively final copy, because url was reassigned
        // above.
        final String finalUrl = url;
        
        reloadText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fades the reload text from transparent to opaque over 300 ms as click feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300).start();
                if (webView != null) {
                    overlayLayout.setVisibility(View.GONE);
                    // With no address there is nothing to retry, so the click only hides the
                    // overlay.
                    if (!TextUtils.isEmpty(finalUrl)) {
                        // Show placeholder
                        if (placeholderView != null) {
                            placeholderView.setVisibility(View.VISIBLE);
                        }
                        // Reset flag
                        loadError = 0;
                        // loadError is cleared before loading so that onPageFinished for this
                        // retry does not bring the overlay back unless a new error sets it again.
                        webView.loadUrl(finalUrl);
                    }
                }
            }
        });
        
        // PageClient drives placeholder and overlay visibility, ChromeHandler handles alerts,
        // titles and file inputs, and DownloadHandler turns page downloads into a confirmation
        // dialog.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeHandler());
        webView.setDownloadListener(new DownloadHandler());
        // Page script reaches JsBridge's giveReward, jumpTo and goback under this decoded object
        // name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 248));
        
        if (title != null) {
            TextView h5Title = findViewById(R.id.tz5);
            h5Title.setText(title);
        }
        
        // With any page-kind extra the close button is removed and the web view is stretched to
        // fill everything below the header view sd5, with a 1-pixel margin on the agreement page
        // and none otherwise.
        if (pageType != null) {
            ImageButton closeBtn = findViewById(R.id.isl);
            if (closeBtn != null) {
                ViewGroup parent = (ViewGroup) closeBtn.getParent();
                if (parent != null) {
                    parent.removeView(closeBtn);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.sd5);
                layoutParams.setMargins(margin, margin, margin, margin);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the logging below depends on the request code; cancellation is handled whatever the
        // code is.
        String message = StringTable.decode(new byte[]{}, 125) + requestCode + StringDecoder.decode(new byte[]{}, 43);
        Log.d(StringTable.decode(new byte[]{}, 78), message);
        
        // A cancelled picker must still answer the WebView, so null is delivered; without an
        // answer the page's file input cannot open a picker again.
        if (resultCode == RESULT_CANCELED) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
        } else if (resultCode == RESULT_OK) {
            // An OK result for another request, or with no pending callback, returns early and
            // leaves fileCallback as it is.
            if (requestCode != FILE_CHOOSER_CODE || fileCallback == null) {
                return;
            }
            // A result with no data intent yields a one-element array holding null rather than an
            // empty array.
            Uri fileUri = (data == null) ? null : data.getData();
            fileCallback.onReceiveValue(new Uri[]{fileUri});
        } else {
            // Result codes other than cancel and OK return without answering or clearing the
            // pending callback.
            return;
        }
        
        // Reached only after a callback was answered, so the next file input starts clean.
        fileCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key closes the screen through onBackPressed instead of stepping back through
        // the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * Builds a content-picking intent from a decoded action, category and MIME type and wraps it
     * in a system chooser; the choice returns to onActivityResult under FILE_CHOOSER_CODE.
     */
    public final void launchChooser() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 160));
        intent.addCategory(StringDecoder.decode(new byte[]{}, 43));
        intent.setType(StringTable.decode(new byte[]{}, 66));
        String title = StringDecoder.decode(new byte[]{}, 92);
        Intent chooserIntent = Intent.createChooser(intent, title);
        startActivityForResult(chooserIntent, FILE_CHOOSER_CODE);
    }

    /**
     * Its callbacks write the activity's progress and fileCallback fields and update the title
     * view.
     */
    public class ChromeHandler extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder.decode(new byte[]{}, 13), StringTable.decode(new byte[]{}, 255) + newProgress);
            progress = newProgress;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(StringDecoder.decode(new byte[]{}, 195), StringTable.decode(new byte[]{}, 1) + message);
            String title = StringTable.decode(new byte[]{}, 203);
            String okText = StringTable.decode(new byte[]{}, 213);
            // Dialog title and button text switch to a second decoded pair whenever the device
            // language differs from a decoded language value.
            Locale locale = getResources().getConfiguration().locale;
            String lang = locale.getLanguage();
            if (!lang.equalsIgnoreCase(StringTable.decode(new byte[]{}, 238))) {
                title = StringTable.decode(new byte[]{}, 134);
                okText = StringTable.decode(new byte[]{}, 104);
            }
            
            new AlertDialog.Builder(view.getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okText, null)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            String msg = StringTable.decode(new byte[]{}, 1) + keyCode + StringDecoder.decode(new byte[]{}, 175) + event;
                            Log.v(StringDecoder.decode(new byte[]{}, 254), msg);
                            return true;
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            // The alert is confirmed at once, before the user taps OK, so page script carries on
            // without waiting for the dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(StringTable.decode(new byte[]{}, 85), StringTable.decode(new byte[]{}, 91));
            // Returning true below promises the WebView that this callback will be answered, which
            // onActivityResult does; the chooser parameters from the page are not used.
            fileCallback = filePathCallback;
            launchChooser();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(StringDecoder.decode(new byte[]{}, 157), StringTable.decode(new byte[]{}, 215) + title);
            String intentTitle = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 214));
            TextView h5Title = findViewById(R.id.tz5);
            // The page's own title replaces the header text only when the intent gave no title, so
            // a caller-supplied title always wins.
            if (intentTitle == null || intentTitle.length() == 0) {
                h5Title.setText(title);
            }
        }
    }

    /**
     * At most one confirmation dialog exists at a time; dialog is non-null exactly while it is
     * showing.
     */
    public class DownloadHandler implements DownloadListener {
        public String pendingUrl;
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            promptDownload(url);
        }

        public final void promptDownload(String url) {
            // Stored before the null check, so a second download started while the dialog is open
            // only swaps the address, and the download button fetches the newest one.
            pendingUrl = url;
            if (dialog == null) {
                String title = StringDecoder.decode(new byte[]{}, 29);
                String message = StringTable.decode(new byte[]{}, 30);
                String downloadText = StringTable.decode(new byte[]{}, 126);
                String cancelText = StringTable.decode(new byte[]{}, 169);
                Locale locale = getResources().getConfiguration().locale;
                String lang = locale.getLanguage();
                boolean languageMatches = lang.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 182));
                // Any device language other than the decoded value switches all four dialog
                // strings to a second decoded set.
                if (!languageMatches) {
                    title = StringTable.decode(new byte[]{}, 183);
                    message = StringTable.decode(new byte[]{}, 170);
                    downloadText = StringTable.decode(new byte[]{}, 180);
                    cancelText = StringTable.decode(new byte[]{}, 55);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(downloadText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(pendingUrl);
                                // Clearing dialog in every exit path (download, cancel button,
                                // back-key cancel) lets the next download build a fresh dialog.
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).show();
                // Set after show, this keeps outside taps from dismissing; the back key can still
                // cancel, which the cancel listener handles.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void startDownload(String url) {
            // Only url and label of this info object reach the download request; the other fields
            // are set but not passed on.
            DownloadInfo item = new DownloadInfo();
            item.visible = 0;
            item.level = 0;
            item.flags = 1;
            
            Locale deviceLocale = getResources().getConfiguration().locale;
            String lang = deviceLocale.getLanguage();
            // The download label is chosen by comparing the device language with a decoded
            // language value.
            String label = lang.equalsIgnoreCase(StringTable.decode(new byte[]{}, 201)) ? StringTable.decode(new byte[]{}, 152) : StringDecoder.decode(new byte[]{}, 46);
            
            item.label = label;
            item.url = url;
            item.description = 0;
            
            DownloadTaskManager downloadManager = DownloadTaskManager.getInstance(WebViewActivity.this);
            
            // Appending the current time in milliseconds gives each download its own file name
            // unless two start within the same millisecond.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String filename = StringDecoder.decode(new byte[]{}, 156) + timestamp;
            
            DownloadTaskManager.Request request = new DownloadTaskManager.Request(item.url);
            request.setExtra(item.label);
            request.setFileName(filename);
            downloadManager.enqueue(request);
        }
    }

    /**
     * Manages the placeholder and error overlay shown around the web view, using loadError to
     * carry an error from the error callbacks to onPageFinished.
     */
    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringTable.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 166));
            // Any navigation first hides a showing error overlay.
            overlayLayout.setVisibility(View.GONE);
            
            // Addresses without either decoded prefix are handed to another app through an intent;
            // true stops the WebView from loading them itself, and false lets it load prefixed
            // ones.
            if (!url.startsWith(StringDecoder.decode(new byte[]{}, 34)) && !url.startsWith(StringDecoder.decode(new byte[]{}, 99))) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 146), uri);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringTable.decode(new byte[]{}, 132), StringTable.decode(new byte[]{}, 200));
            // Each new load, including an error page, starts with the overlay hidden and the
            // placeholder showing.
            overlayLayout.setVisibility(View.GONE);
            if (placeholderView != null) {
                placeholderView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String msg = StringDecoder.decode(new byte[]{}, 152) + description;
            Log.d(StringTable.decode(new byte[]{}, 175), msg);
            
            loadError = 1;
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            
            if (view != null) {
                // Replaces the failed content with decoded addresses; when that page finishes,
                // onPageFinished sees loadError 1 and re-shows the overlay that onPageStarted hid.
                view.loadUrl(StringTable.decode(new byte[]{}, 78));
                webView.loadUrl(StringTable.decode(new byte[]{}, 183) + StringDecoder.decode(new byte[]{}, 228));
            }
            
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String msg = StringTable.decode(new byte[]{}, 189) + error;
            Log.d(StringTable.decode(new byte[]{}, 36), msg);
            // a failed image or script leaves the page as it is; only the page itself shows the error overlay
            if (!request.isForMainFrame()) {
                return;
            }
            
            // From here the steps match the older callback: flag the error, drop the placeholder,
            // replace the content and show the overlay.
            loadError = 1;
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 158));
                webView.loadUrl(StringTable.decode(new byte[]{}, 49) + StringDecoder.decode(new byte[]{}, 133));
            }
            
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for successful and error pages alike, so it is the point where the overlay is
            // restored after onPageStarted hid it.
            Log.d(StringTable.decode(new byte[]{}, 188), StringTable.decode(new byte[]{}, 68));
            
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            
            if (loadError == 1 && overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Methods marked JavascriptInterface are called from page script on a thread the WebView owns,
     * not the UI thread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void giveReward(String data) {
            Intent result = new Intent();
            result.putExtra(StringDecoder.decode(new byte[]{}, 100), data);
            setResult(2, result);
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            Intent result = new Intent();
            result.putExtra(StringTable.decode(new byte[]{}, 136), url);
            setResult(3, result);
        }

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }
    }

    /**
     * Same outcome as the back key: the activity finishes with whatever result was last set.
     */
    public void onCloseButtonClick(View view)
    {
        onBackPressed();
    }

    /**
     * Result code 2 with no data intent, unlike giveReward, and the screen closes at once.
     */
    public void onFreegetButtonClick(View view)
    {
        setResult(2);
        finish();
    }
}
