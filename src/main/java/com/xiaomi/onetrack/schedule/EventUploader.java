/*
 * Works through the event database in batches. uploadEvents first checks canUpload, then repeats a
 * pass at most 21 times. Each pass deletes expired rows, loads a batch and tests each record's
 * event name with HttpRequester.isUrlReachable. It passes reachable ids to deleteByIds and the
 * rest to deleteBatch. The loop ends early when a load returns nothing or the result's isEnd flag
 * is set, and any throwable is logged and ends the run.
 */
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.http.HttpRequester;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * OneTrack事件上传
 */

public class EventUploader {
    private static final String TAG = null;

    /**
     * OneTrack事件上传
     */
    public static void uploadEvents() {
        try {
            if (!canUpload()) return;

            Logger2.log(StringDecoder.decode(new byte[]{}, 128), StringDecoder2.signSalt(new byte[]{}, 10));

            // count goes 0 to 20 under the check count <= 20, giving at most 21 passes; it only
            // rises after a non-empty batch.
            int count = 0;
            // 最多处理21批
            while (count <= 20) {
                EventDatabase.getInstance().deleteExpired();
                QueryResult result = EventDatabase.getInstance().loadEvents();
                if (result == null || result.events == null || result.events.size()<=0) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 51));
                    return;
                }
                ArrayList<Integer> deleteList = new ArrayList<>();
                ArrayList<Integer> uploadList = new ArrayList<>();
                for (EventRecord eventRecord : result.events) {
                    // One network check per record, so a batch costs as many reachability calls as
                    // it has rows; the outcome alone decides which list the id joins.
                    boolean isReachable = HttpRequester.isUrlReachable(eventRecord.getEventName());
                    int id = eventRecord.getId();

                    if (isReachable) {
                        uploadList.add(id);
                    } else {
                        deleteList.add(id);
                    }
                }
                if (uploadList.size() > 0) {
                    EventDatabase.getInstance().deleteByIds(uploadList);
                }

                if (deleteList.size() > 0) {
                    EventDatabase.getInstance().deleteBatch(deleteList);
                }
                count++;

                // isEnd is read after both id lists are handled, so the last batch is still
                // processed before the loop stops.
                if (result.isEnd) {
                    Logger2.log(StringDecoder2.signSalt(new byte[]{}, 235), StringDecoder2.signSalt(new byte[]{}, 7));
                    break;
                }
            }
        } catch (Throwable throwable) {
            Logger2.log(StringDecoder2.signSalt(new byte[]{}, 153), StringDecoder2.signSalt(new byte[]{}, 26) + throwable.getMessage());
        }
    }

    /**
     * Three checks in order: config switch, network connection, non-zero row count. The first that
     * fails logs and returns false, so later checks are skipped.
     */
    private static boolean canUpload() {
        // 配置禁止上传
        if (ConfigUtils.isDisabled(StringDecoder.decode(new byte[]{}, 50))) {
            Logger2.log(StringDecoder2.signSalt(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 166));
            return false;
        }
        // 无网络时不上传
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 71));
            return false;
        }
        // 无可上传的事件
        if (EventDatabase.getInstance().count() == 0) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.signSalt(new byte[]{}, 106));
            return false;
        }
        return true;
    }
}
