/*
 * Runs on TaskRunner after RecordFileStore.upload. It reads today's records, hands each state and
 * event pair to the listener, deletes every record file and then clears the uploading flag so a
 * later upload can start. The flag is reset after the catch, so it is cleared even when reading or
 * the listener throws.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public final class UploadTask implements Runnable {

    public final EventCallback listener;

    public UploadTask(EventCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> events = RecordFileStore.readRecords();
            if (events != null && events.size() > 0) {
                for (JSONObject event : events) {
                    String state = event.optString(StringDecoder2.decode(new byte[]{}, 121));
                    String json = event.optString(StringDecoder2.decode(new byte[]{}, 73));
                    listener.onEvent(state, json);
                }
            }
            // Runs even when nothing was read. If the listener throws partway, this call is
            // skipped and the files stay for another attempt.
            RecordFileStore.deleteRecords(true);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 166),
                    StringDecoder.decode(new byte[]{}, 179) + e.toString());
        }
        //上传开关关闭
        RecordFileStore.setUploading(false);
    }
}
