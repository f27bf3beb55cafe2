package com.xiaomi.onetrack.storage;

import android.content.Intent;

import com.xiaomi.onetrack.core.ActionReceiver;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * A Runnable task to handle specific intent actions received by {@link ActionReceiver}.
 */
public class IntentActionTask implements Runnable {
    public final Intent intent;
    public final ActionReceiver receiver;

    public IntentActionTask(ActionReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    /**
     * Executes the intent action handling logic. It checks the action of the intent and
     * triggers an upload for relevant actions.
     */
    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 116)) || action.equals(StringDecoder2.decode(new byte[]{}, 107))) {// 触发上传
            Logger2.log(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 181));
            int uploadType = action.equals(StringDecoder.decode(new byte[]{}, 27)) ? 0 : 2;
            UploadManager.getInstance().scheduleUpload(uploadType,false);
            UploadScheduler.getInstance().requestCheck();

        }
    }
}
