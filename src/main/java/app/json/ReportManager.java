/*
 * Turns event labels and parameter maps into stored or uploaded records, and times the gap between
 * activity start and resume callbacks. A lazily created shared instance is set up by init, which
 * stores the context and starts the shared config, rule, clock, record-store and scheduler
 * components in a fixed order. submitReport is the main path: tryReportNow may drop or defer the
 * event, otherwise common fields are added, the result handler runs, and the record is sent on the
 * cached route or uploaded, with the queue flushed once 30 records are stored. Times come from the
 * shared report clock.
 */
package app.json;

import android.app.Activity;
import android.content.Context;

import app.analytics.bridge.internal.StatService;
import app.config.settings.ConfigManager;
import app.cache.store.RecordStore;
import app.sdk.base.util.common.Logger2;
import app.analytics.core.config.loader.ReportClock;
import app.config.loader.PrefsStore;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

import com.qq.e.base.IStart;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 数据上报管理工具类
 *
 */
public class ReportManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static ReportManager instance;
    /**
     * Set by init and null before it.
     */
    public Context context;
    /**
     * Clock time in milliseconds marking the start of a timed interval; 0 means no interval is
     * open.
     */
    public long resumeTime = 0L;
    /**
     * Overwritten with the current clock time on every refreshTimestamps call.
     */
    public long lastTime = 0L;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * All steps share one try block, so a Throwable from any step is logged and every later step
     * is skipped; for example a failure in ReportRules.load leaves the clock unstarted and nothing
     * flushed.
     */
    public void init(Context context) {
        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 73), StringDecoder.release(new byte[]{}, 128));
        this.context = context;

        try {
            // Resets a stored integer setting to 0 before the components load.
            ConfigManager.getInstance().putInt(StringDecoder2.signSalt(new byte[]{}, 221), 0);
            ReportRules.instance().load();
            ReportClock.instance().start();
            RecordStore.getInstance().startSdk(context);
            StatService.getInstance().trackInit();
            ConfigCache.getInstance().loadState();
            TaskScheduler.getInstance().markStart();
            ConfigManager.getInstance().loadPendingJson();
            ConfigManager.getInstance().loadConfigFromPrefs();
            // Runs last so records saved by earlier steps are written out.
            RecordStore.getInstance().flush();

        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 74), StringDecoder.release(new byte[]{}, 144) + e);
        }
    }

    /**
     * Only opens a new interval when none is open, so an interval already running keeps its
     * earlier start time.
     */
    public void refreshTimestamps() {
        lastTime = ReportClock.instance().now().getTime();
        if (resumeTime == 0L) {
            resumeTime = ReportClock.instance().now().getTime();
        }
    }

    /**
     * Writes the current time only when the stored long reads as the default 0.
     */
    public void recordFirstRun() {
        if (PrefsStore.getLong(StringDecoder.release(new byte[]{}, 152), 0L) == 0L) {
            PrefsStore.putLong(StringDecoder.release(new byte[]{}, 134), ReportClock.instance().now().getTime());
        }
    }

    public void flush() {
        TaskScheduler.getInstance().flush();
    }

    /**
     * Skips tryReportNow and the common fields: the map is serialized exactly as given and flushed
     * at once.
     */
    public void reportEvent(String label, HashMap<String, Object> params) {
        RecordStore.getInstance().save(label, new JSONObject(params).toString());
        RecordStore.getInstance().flush();
    }

    public void reportRaw(String label, HashMap<String, String> params) {
        ConfigManager.getInstance().reportToAnalytics(label, params);
    }

    /**
     * Builds the payload through ConfigCache and routes it through the full submitReport pipeline
     * under a fixed label.
     */
    public void reportResult(int score, String url, String stars) {
        HashMap<String, Object> payload = ConfigCache.getInstance().buildParams(score, url, stars);
        submitReport(StringDecoder2.signSalt(new byte[]{}, 167), payload);
    }

    /**
     * A true result tells submitReport to stop. The version flag being 0 drops the event after
     * logging. A stored group matching a fixed value drops any label the rules do not block. A
     * label with a rule index is handed to ReportRules.add to be held there. Only false lets the
     * normal pipeline run.
     */
    public boolean tryReportNow(String label, Map<String, Object> params) {
        if (ConfigManager.getInstance().getVersionFlag() == 0) {
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 150), StringDecoder2.signSalt(new byte[]{}, 120));
            return true;
        }
        String currentGroup = PrefsStore.getString(StringDecoder.release(new byte[]{}, 32), "");
        if (StringDecoder2.signSalt(new byte[]{}, 225).equals(currentGroup) && !ReportRules.instance().isBlocked(label)) {
            Logger2.info(StringDecoder.release(new byte[]{}, 69), label + StringDecoder2.signSalt(new byte[]{}, 158) + currentGroup + StringDecoder.release(new byte[]{}, 36));
            return true;
        }
        int idx = ReportRules.instance().indexOf(label);
        if (idx != -1) {
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 191), StringDecoder.release(new byte[]{}, 18) + label + StringDecoder2.signSalt(new byte[]{}, 202) + params);
            ReportRules.instance().add(idx, label, params);
            return true;
        }
        return false;
    }

    /**
     * False when the rules do not know the label, which makes submitReport upload the record
     * instead.
     */
    public final boolean trySendCached(String label, Map<String, Object> params) {
        if (ReportRules.instance().contains(label)) {
            RecordStore.getInstance().send(label, params);
            return true;
        }
        return false;
    }

    public void sendDirect(String label, HashMap<String, Object> params) {
        RecordStore.getInstance().send(label, params);
    }

    public void saveSessionKey(String key) {
        PrefsStore.putString(StringDecoder2.signSalt(new byte[]{}, 87), key);
    }

    /**
     * Acts only for IStart activities. For example, an interval opened at clock time 1000 and
     * resumed at 4500 reports 3500. resumeTime is cleared before reporting, so a second resume
     * with no new start reports nothing.
     */
    public void onActivityResume(Activity activity) {
        Logger2.info(StringDecoder.release(new byte[]{}, 135), StringDecoder2.signSalt(new byte[]{}, 59) + activity.getLocalClassName());
        if (activity instanceof IStart) {
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 172), StringDecoder.release(new byte[]{}, 190) + resumeTime);
            synchronized (this) {
                if (resumeTime > 0L) {
                    int dur = (int) (ReportClock.instance().now().getTime() - resumeTime);
                    resumeTime = 0L;
                    // Drops zero or negative durations, such as a resume in the same millisecond
                    // or a clock that moved back.
                    if (dur > 0) {
                        ConfigCache.getInstance().reportStatus(dur);
                    }
                }
            }
            // Flushes the queue on every IStart resume, even when no duration was reported.
            RecordStore.getInstance().flushQueue();
        }
    }

    public void onActivityStart(Activity activity) {
        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 7), StringDecoder2.signSalt(new byte[]{}, 139) + activity.getLocalClassName());
        if (activity instanceof IStart && resumeTime == 0L) {
            resumeTime = ReportClock.instance().now().getTime();
        }
    }

    /**
     * Mutates the caller's map in place. Each call adds a fresh random UUID, and two counters that
     * are each raised by 1 per call. The clock's started flag is stored as 1 or 0.
     */
    public void putCommonFields(String label, Map<String, Object> map) {
        map.put(StringDecoder2.signSalt(new byte[]{}, 4), label);
        map.put(StringDecoder.release(new byte[]{}, 145), ReportClock.instance().now().getTime());
        map.put(StringDecoder2.signSalt(new byte[]{}, 19), UUID.randomUUID().toString());
        map.put(StringDecoder2.signSalt(new byte[]{}, 40), ConfigManager.getInstance().addCount(StringDecoder.release(new byte[]{}, 18), 1));
        map.put(StringDecoder.release(new byte[]{}, 93), ConfigManager.getInstance().addCount(StringDecoder2.signSalt(new byte[]{}, 162), 1));
        map.put(StringDecoder.release(new byte[]{}, 247), ReportClock.instance().started ? 1 : 0);
        map.put(StringDecoder.release(new byte[]{}, 90), PrefsStore.getString(StringDecoder.release(new byte[]{}, 50), ""));
        map.put(StringDecoder2.signSalt(new byte[]{}, 74), ReportClock.instance().elapsedMillis());
        HashMap extraMap = ConfigManager.getInstance().configMap;
        if (extraMap != null && extraMap.size() > 0) {
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 24), StringDecoder2.signSalt(new byte[]{}, 209) + extraMap);
            // Config entries go in last, so they overwrite any common field with the same key.
            map.putAll(extraMap);
        }
    }

    /**
     * Synchronized on the instance, so whole reports are processed one at a time. Any Throwable is
     * printed and that event is lost.
     */
    public synchronized void submitReport(String label, Map<String, Object> params) {
        try {
            //检查是否可以上报
            if (tryReportNow(label, params)) {
                return;
            }
            // tryReportNow has already seen the original, possibly null, map; a new map is created
            // here because the later steps put into it.
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            // Two specific labels get extra parameters from buildReportParams before the common
            // fields are added.
            if (StringDecoder.release(new byte[]{}, 20).equals(label) || StringDecoder2.signSalt(new byte[]{}, 197).equals(label)) {
                params.putAll(ConfigManager.getInstance().buildReportParams(label, 0));
            }
            putCommonFields(label, params);
            ConfigCache.getInstance().handleResult(label, params);
            if (!trySendCached(label, params)) {
                RecordStore.getInstance().upload(label, new JSONObject(params).toString());
            }
            // Pushes the queue once 30 or more records are held, so it does not grow without bound
            // between resumes.
            if (RecordStore.getInstance().count() >= 30) {
                RecordStore.getInstance().flushQueue();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void appendSessionInfo(Map<String, Object> map) {
        ConfigManager.getInstance().updateConfig(map);
    }

    public void updateTime() {
        ConfigManager.getInstance().updateTime();
    }

    public void mergeJsonConfig(String json) {
        ConfigManager.getInstance().loadJsonConfig(json);
    }

    /**
     * When no start time is stored it reads as 0, so now minus start is the full epoch time, which
     * exceeds one day (86,400,000 ms), and the first status is returned.
     */
    public String getDayStatus() {
        long oneDay = TimeUnit.DAYS.toMillis(1);
        long now = ReportClock.instance().now().getTime();
        long startTime = PrefsStore.getLong(StringDecoder.release(new byte[]{}, 208), 0L);
        if (now - startTime >= oneDay) {
            return StringDecoder.release(new byte[]{}, 230);
        }
        return StringDecoder2.signSalt(new byte[]{}, 234);
    }
}
