/*
 * Handles the update-now button of a dialog by dismissing the dialog first, then picking market,
 * URL or download from the update type, as the upgrade-now listener does. It hands off to the
 * helper's updateDownloadView, which receives no status view, together with the preference-stored
 * file path for the update URL.
 */
package app.sdk.lib.ui.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.util.DeviceInfo;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.sdk.base.util.common.Logger2;
import app.config.loader.Prefs;

/**
 * 文件名：DialogActionClickListener
 * 类描述：立即更新事件监听器
 */
public class DialogActionClickListener implements View.OnClickListener {

    // not null
    public final DialogCallbacks outer;

    public final Dialog dialog;

    public final TextView titleView;

    public final ProgressBar progressBar;

    /**
     * This field is only forwarded to the helper.
     */
    public final int downloadState;

    /**
     * @param dialog not null
     */
    public DialogActionClickListener(
            final DialogCallbacks outer,
            final Dialog dialog,
            final TextView titleView,
            final ProgressBar progressBar,
            final int downloadState) {
        this.outer = outer;
        this.dialog = dialog;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.downloadState = downloadState;
    }

    @Override
    public void onClick(final View v) {

        // The dialog is dismissed before any branch, so it closes even when an unknown type makes
        // the method return without acting.
        dialog.dismiss();
        String key = outer.info.getUrl();
        String downloadFile = Prefs.getString(StringDecoder.decode(new byte[]{}, 154), key, "");
        // Type 0 goes straight to the helper. Types 1 and 2 try a redirect and fall through to the
        // helper only when it returns false. Any other type stops here.
        if (outer.info.getType() != 0) {
            if (outer.info.getType() == 1) {
                // redirects to market
                Logger2.debug(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 43));
                DeviceInfo.init(outer.activity);
                if (DeviceInfo.openAppMarket(outer.activity.getPackageName())) {
                    return;
                }
            } else {
                // other types than market and url do nothing
                if (outer.info.getType() != 2) {
                    return;
                }
                // redirects to url
                Logger2.debug(StringDecoder.decode(new byte[]{}, 209), StringDecoder2.signSalt(new byte[]{}, 34));
                if (DeviceInfo.openUrl(outer.info.getUrl())) {
                    return;
                }
            }
        }
        // hands over to the download handling
        outer.helper.updateDownloadView(outer.activity, downloadFile, outer.info, titleView, progressBar, downloadState);
    }
}
