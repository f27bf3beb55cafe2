/*
 * Handles a click on the upgrade-now button by choosing, from the update info's type, between
 * opening the app market, opening the update URL, or handing off to the shared helper's download
 * handling. The downloaded-file path is looked up in preferences keyed by the update URL. It is
 * passed to the helper together with the title, status and progress views and the download state
 * given at construction.
 */
package app.sdk.lib.ui.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.util.DeviceInfo;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.sdk.base.util.common.Logger2;
import app.config.loader.Prefs;

/**
 * 文件名：ActionClickListener
 * 类描述：立即升级单击事件监听器
 */
public class ActionClickListener implements View.OnClickListener {

    // not null
    public final DialogCallbacks outer;

    public final TextView titleView;

    public final TextView statusView;

    public final ProgressBar progressBar;

    /**
     * This listener never reads it; it is passed unchanged to the helper.
     */
    public final int downloadState;

    /**
     * @param titleView not null
     * @param statusView not null
     * @param progressBar not null
     */
    public ActionClickListener(final DialogCallbacks outer,
                               final TextView titleView,
                               final TextView statusView,
                               final ProgressBar progressBar,
                               final int downloadState) {
        this.outer = outer;
        this.titleView = titleView;
        this.statusView = statusView;
        this.progressBar = progressBar;
        this.downloadState = downloadState;
    }

    @Override
    public void onClick(final View v) {
        String key = outer.info.getUrl();
        // This is read before the type branch so that the same value reaches the helper on every
        // path that falls through. It is empty when no entry exists for this URL.
        String downloadFile = Prefs.getString(StringDecoder2.signSalt(new byte[]{}, 47), key, "");
        // Type 0 skips both redirects and goes straight to the helper. For types 1 and 2, a
        // redirect that returns true ends the click, while one that returns false falls through to
        // the download handling below, so a failed market or URL open still leads to the download.
        if (outer.info.getType() != 0) {
            if (outer.info.getType() == 1) {
                // redirects to market
                Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 152), StringDecoder2.signSalt(new byte[]{}, 29));
                String packageName = outer.activity.getPackageName();
                // DeviceInfo is initialised with the activity on this path only, right before the
                // market call.
                DeviceInfo.init(outer.activity);
                if (DeviceInfo.openAppMarket(packageName)) {
                    return;
                }
            } else {
                // other types than market and url do nothing
                if (outer.info.getType() != 2) {
                    return;
                }
                // redirects to url
                Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 253), StringDecoder2.signSalt(new byte[]{}, 92));
                if (DeviceInfo.openUrl(outer.info.getUrl())) {
                    return;
                }
            }
        }
        // hands over to the download handling
        outer.helper.bindDownloadedFile(outer.activity, downloadFile, outer.info,
                titleView, statusView, progressBar, downloadState);
    }
}
