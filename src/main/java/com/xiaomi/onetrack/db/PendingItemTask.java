/*
 * Reads a list of event entries from a JSON payload and, for each event whose offered time value
 * is above the one already recorded, schedules an update for it after a random delay. The recorded
 * value comes from ConfigManager, and the eligibility check and a per-event running flag come from
 * ConfigUpdater. The delayed message goes to ConfigUpdater's handler. Marking the event as running
 * right after sending stops a later pass from queuing it a second time.
 */
package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public final class PendingItemTask implements java.lang.Runnable {
    public final org.json.JSONObject payload;

    public PendingItemTask(org.json.JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 99));
        org.json.JSONArray array = payload.optJSONArray(StringDecoder.decode(new byte[]{}, 102));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject obj = array.optJSONObject(i);
                // A null array entry gives an empty event name, which the isEmpty check below
                // skips.
                String event = obj == null ? "" : obj.optString(StringDecoder.decode(new byte[]{}, 114));
                Logger2.debug(StringDecoder.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 9) + event);

                if (!android.text.TextUtils.isEmpty(event)) {
                    int timeMax = obj == null ? 0 : obj.optInt(StringDecoder2.decode(new byte[]{}, 158));
                    int record = ConfigManager.getInstance().getExtraInt(event);

                    boolean canUpdate = ConfigUpdater.canUpdate(event);
                    // An event that is missing from the status map counts as not running.
                    boolean isEventRunning = ConfigUpdater.getStatusMap().containsKey(event) &&
                            ConfigUpdater.getStatusMap().get(event);

                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 178),
                            StringDecoder2.decode(new byte[]{}, 118) + record
                            + StringDecoder2.decode(new byte[]{}, 16) + timeMax
                            + StringDecoder.decode(new byte[]{}, 40) + canUpdate
                            + StringDecoder.decode(new byte[]{}, 104) + isEventRunning);

                    // Example: timeMax 5 with record 3 schedules an update. A timeMax equal to
                    // record does not, and neither does 0, which optInt returns when the key is
                    // missing.
                    if (timeMax > 0 && timeMax > record && canUpdate && !isEventRunning) {
                        android.os.Message msg = android.os.Message.obtain();
                        // The handler receives what 0 with the event name as obj for this update.
                        msg.what = 0;
                        msg.obj = event;
                        // random delay of up to 30 minutes
                        long delayMillis = (long) (Math.random() * 1800000);
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 214),
                                StringDecoder2.decode(new byte[]{}, 118) + delayMillis
                                + StringDecoder2.decode(new byte[]{}, 136));
                        ConfigUpdater.getHandler().sendMessageDelayed(msg, delayMillis);
                        ConfigUpdater.getStatusMap().put(event, true);
                    }
                }
            }
        }
    }
}
