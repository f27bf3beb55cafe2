/*
 * Handles the cancel button. It reports an event whose name and map key depend on whether the
 * update is forced, with the construction-time type as the only map value. It then cancels any
 * download of the update URL on the helper's downloader and dismisses the dialog.
 */
package app.sdk.lib.ui.update.dialog;

import android.app.Dialog;
import android.view.View;

import com.quavatec.EventReporter;

import java.util.HashMap;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.cache.task.Downloader;

/**
 * 文件名：DismissClickListener
 * 类描述：取消按钮事件监听器
 */
public class DismissClickListener implements View.OnClickListener {

    // not null
    public final DialogCallbacks outer;

    public final int type;

    public final Dialog dialog;

    /**
     * @param outer not null
     */
    public DismissClickListener(final DialogCallbacks outer, final int type, final Dialog dialog) {
        this.outer = outer;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {

        //埋点
        HashMap<String, Object> map = new HashMap<>();
        String key;
        String value;

        // Forced and optional updates are reported under separate event names and keys.
        if (outer.info.isForced()) {
            key = StringDecoder.decode(new byte[]{}, 197);
            value = StringDecoder2.signSalt(new byte[]{}, 254);
        } else {
            key = StringDecoder.decode(new byte[]{}, 204);
            value = StringDecoder.decode(new byte[]{}, 228);
        }
        // The map holds this single entry, with the int type autoboxed.
        map.put(key, type);
        EventReporter.reportEventObjects(value, map);

        Downloader downloader = outer.helper.downloader;
        // A null downloader is skipped, so the dialog is still dismissed when none exists.
        if (null != downloader) {
            // stops download request or cancels downloading
            downloader.cancel(outer.info.getUrl());
        }
        // dismisses the dialog window
        dialog.dismiss();
    }
}
