/*
 * Counts ad events and reports patterns in them through EventReporter. onEvent is the main entry:
 * it advances the stage counters that reportStages reports at fixed values, tracks a window of up
 * to nine timestamps, and marks the shared ring. recordHistory also writes to the ring, and the
 * two paths meet there: when six of the last sixteen ring entries come from onEvent, reportBatch
 * fires and the ring resets. logThrottled keeps its own per-minute counter. Every report ends in
 * reportEvent.
 */
package app.ad.agent.stats;

import android.text.TextUtils;

import com.device.util.DeviceInfo;
import com.quavatec.EventReporter;

import app.instance.base.reflect.SingletonBase;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Single shared instance, created eagerly in INSTANCE. The ring and t1/t2 are read and written
 * only while holding the ring lock.
 */
public class AdEventCounter extends SingletonBase {

    public int stage = 0;

    public int timesInit = 0;

    // Ring of the last 16 entries: 1 from recordHistory, 2 from onEvent
    public final int[] ring = new int[16];

    /**
     * Number of ring slots that currently hold 2, kept in step with every write so that the ring
     * never has to be scanned.
     */
    public int t1 = 0;

    /**
     * Total ring writes since the last reset; t2 % 16 is the next slot to overwrite.
     */
    public int t2 = 0;

    public static final AdEventCounter INSTANCE = new AdEventCounter();
    // Times of the most recent events, at most nine
    public ArrayList<Long> timestamps = new ArrayList<>();
    public static AdEventCounter getInstance() {
        return INSTANCE;
    }
    /**
     * The checks are exact equalities and onEvent calls this after each increment, so each
     * threshold is reported once as its counter passes it. For example, stage reaches 20 on the
     * twentieth onEvent call.
     */
    public void reportStages() {

        switch (stage) {
            case 20:
                report(StringDecoder.decode(new byte[]{}, 188));
                break;
            case 30:
                report(StringDecoder2.signSalt(new byte[]{}, 81));
                break;
            case 40:
                report(StringDecoder2.signSalt(new byte[]{}, 42));
                break;
            case 50:
                report(StringDecoder.decode(new byte[]{}, 175));
                break;
            default:
                break;
        }

        switch (timesInit) {
            case 10:
                report(StringDecoder2.signSalt(new byte[]{}, 200));
                break;
            case 20:
                report(StringDecoder.decode(new byte[]{}, 43));
                break;
            case 30:
                report(StringDecoder.decode(new byte[]{}, 7));
                break;
        }
    }
    /**
     * Returns false for null or empty names. Otherwise it lowercases the name and rejects it if it
     * contains any of three substrings.
     */
    public final boolean isAllowed(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        String eventNameLower = eventName.toLowerCase();

        return !eventNameLower.contains(StringDecoder.decode(new byte[]{}, 80)) &&
                !eventNameLower.contains(StringDecoder2.signSalt(new byte[]{}, 25)) &&
                !eventNameLower.contains(StringDecoder2.signSalt(new byte[]{}, 62));
    }

    public final void reportBatch() {
        report(StringDecoder.decode(new byte[]{}, 76));
        Logger2.debug(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 219));

    }

    public void recordHistory(String eventName) {
        if (!isAllowed(eventName)) {
            return;
        }
        synchronized (ring) {


            Logger2.info(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{73, 38, 72, 33, 85, 58, 72, 27, 115, 28, 107, 75, 107, 75, 40, 68, 45, 78, 37, 100, 10, 110, 61, 85, 58, 77, 14, 97, 20, 122, 14, 125, 93, 96,
                64}, 36) + t2
                    + StringDecoder2.signSalt(new byte[]{}, 26) + t1);
            int cur = t2 % 16;
            // The slot being overwritten held an onEvent mark, so that mark drops out of the
            // count.
            if (ring[cur] == 2) t1--;

            ring[t2 % 16] = 1;
            t2++;
        }
    }

    public void report(String eventName) {
        reportEvent(eventName, null);
    }

    public void onEvent(String eventName) {
        stage++;
        // This runs before isAllowed, so eventName must not be null. The stage, init and timestamp
        // updates happen even for names that isAllowed later rejects.
        if (eventName.equals(StringDecoder.decode(new byte[]{}, 9))) {
            timesInit++;
        }
        if (timestamps.size() < 9) {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        } else if (timestamps.size() == 9) {


            // When nine times are stored and the oldest is more than 180 units before now, the
            // window slides forward. Otherwise ten events arrived within 180 units, so the list is
            // cleared and a report is sent; the current time is not stored in that case.
            if (DeviceInfo.getElapsedRealtime() - timestamps.get(0) > 180) {
                timestamps.remove(0);
                timestamps.add(DeviceInfo.getElapsedRealtime());

            } else {
                timestamps.clear();
                report(StringDecoder.decode(new byte[]{}, 255));
            }
        }
        reportStages();
        if (!isAllowed(eventName)) {
            return;
        }
        synchronized (ring) {


            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 225), StringDecoder2.signSalt(new byte[]{}, 221) + t2
                    + StringDecoder2.signSalt(new byte[]{}, 167) + t1);
            int cur = t2 % 16;
            // Counts up only when the slot did not already hold 2, so overwriting a 2 with a 2
            // leaves t1 unchanged.
            if (ring[cur] != 2) t1++;

            ring[t2 % 16] = 2;
            t2++;

            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 105), StringDecoder2.signSalt(new byte[]{}, 115) + t2
                    + StringDecoder2.signSalt(new byte[]{}, 50) + t1);
            // For example, six allowed onEvent calls in a row with no recordHistory calls give t1
            // = 6. Copying a fresh zero array clears every slot, so no old 2 is counted after the
            // reset.
            if (t1 >= 6) {
                reportBatch();
                t2 = 0;
                t1 = 0;
                System.arraycopy(new int[16], 0, ring, 0, 16);
            }
        }

    }

    public void reportWithParams(Map<String, String> params) {
        reportEvent(StringDecoder2.signSalt(new byte[]{}, 145), params);
        Logger2.debug(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 255));

    }
    public long windowStart;
    public int windowCount;
    // Counts calls within a one-minute window; more than 100 in one window sends a summary
    public void logThrottled(String eventName) {
        if (!isAllowed(eventName)) {
            return;
        }
        String message = StringDecoder2.signSalt(new byte[]{}, 112) + (windowCount) + StringDecoder2.signSalt(new byte[]{}, 64) + (windowStart);
        Logger2.info(StringDecoder.decode(new byte[]{}, 191), message);
        long diff = DeviceInfo.getElapsedRealtime() - windowStart;

        // A negative diff also starts a new window. Because windowStart begins at 0, the first
        // call starts a window as well.
        if (diff > (60 * 1000L) || diff < 0) {
            windowStart = DeviceInfo.getElapsedRealtime();
            windowCount = 0;
        }

        windowCount++;
        // The 101st call in one window sends the summary and restarts the window.
        if (windowCount > 100) {
            windowStart = DeviceInfo.getElapsedRealtime();
            windowCount = 0;
            reportSummary();
        }
    }



    /**
     * Sends the event through onEvent when params are given, otherwise through reportEvent. It
     * then always sends it again through reportEventObjects, using a copy of params (empty when
     * params is null). Exceptions from that second send are caught and dropped, so they never
     * reach the caller.
     */
    public void reportEvent(String eventName, Map<String, String> params) {
        if (params != null) {
            EventReporter.onEvent(eventName, params);
        } else {
            EventReporter.reportEvent(eventName);
        }
        try {
            java.util.HashMap<String, Object> mixMap = new java.util.HashMap<String, Object>();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    mixMap.put(entry.getKey(), entry.getValue());
                }
            }
            EventReporter.reportEventObjects(eventName, mixMap);
        } catch (Exception e) {
        }
    }

    public final void reportSummary() {
        report(StringDecoder.decode(new byte[]{}, 183));
        Logger2.debug(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 155));
    }
}
