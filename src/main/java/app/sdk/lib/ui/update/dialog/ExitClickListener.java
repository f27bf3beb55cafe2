/*
 * Handles the exit button. It reports an event named by whether the update is forced, with the
 * type as the only map value. It then cancels any download of the update URL, finishes the
 * activity and terminates the process.
 */
package app.sdk.lib.ui.update.dialog;

import android.view.View;

import com.quavatec.EventReporter;

import java.util.HashMap;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.cache.task.Downloader;

/**
 * 文件名：ExitClickListener
 * 类描述：退出按钮单击事件监听器
 */
public class ExitClickListener implements View.OnClickListener {

    // not null
    public final DialogCallbacks outer;

    public final int type;

    /**
     * @param outer not null
     */
    public ExitClickListener(final DialogCallbacks outer, final int type) {
        this.outer = outer;
        this.type = type;
    }

    @Override
    public void onClick(final View v) {

        //埋点
        HashMap<String, Object> map = new HashMap<>();
        String key;
        String value;

        if (outer.info.isForced()) {
            key = StringDecoder.decode(new byte[]{}, 38);
            value = StringDecoder2.signSalt(new byte[]{}, 72);
        } else {
            key = StringDecoder2.signSalt(new byte[]{}, 229);
            value = StringDecoder.decode(new byte[]{}, 67);
        }
        map.put(key, type);
        EventReporter.reportEventObjects(value, map);
        // Cancellation comes before finishing so that a running download is stopped before the
        // process ends; a null downloader means there is nothing to cancel.
        Downloader downloader = outer.helper.downloader;
        if (null != downloader) {
            // stops download request or cancels downloading
            downloader.cancel(outer.info.getUrl());
        }
        // ends the current activity
        outer.activity.finish();
        // exits this app
        System.exit(0);
    }

}
