/*
 * Static helpers that send named analytics events through EventReporter and fetch a URL in the
 * background. report copies the caller's map, logs the event name and forwards it. reportLevel
 * turns increasing progress levels into milestone events, using the static startTime and logLevel
 * shared across calls. These events carry the CPU ABI and the elapsed time, and one milestone also
 * triggers a once-only event guarded by a stored preference.
 */
package app.sdk.core.report.event;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.quavatec.EventReporter;

import java.util.HashMap;
import java.util.Map;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.common.net.http.client.HttpClientManager;
import app.core.store.version.TaskExecutor;
import app.sdk.base.util.common.Logger2;
import app.config.loader.PrefsStore;
import app.core.store.version.StoreConfig;

public final class ReportHelper {
  public static long startTime;
  public static int logLevel = -1;

  public interface FetchCallback {
    void onResponse(String resp);
  }

  public static void report(String event, Map<String, String> map) {
    report(event, map, false);
  }

  /**
   * The caller's map is copied into a new HashMap, so later edits to it do not change what was
   * reported. A null map sends an empty parameter set, and null values are copied as they are.
   */
  public static void report(String event, Map<String, String> map, boolean necessity) {
    Map<String, String> params = new HashMap<>();
    if (map != null) {
      for (String key : map.keySet()) {
        String value = map.get(key);
        params.put(key, value);
      }
    }
    Logger2.write(StringDecoder2.signSalt(new byte[]{}, 35),
        StringDecoder.decode(new byte[]{}, 248) + event);
    EventReporter.onEvent(event, params);
  }

  public static void reportParam(String event, String param) {
    // This builds a one-entry map keyed by the event name itself; reportOnly passes the event as
    // both key and value.
    ArrayMap<String, String> data = new ArrayMap<>(1);
    data.put(event, param);
    report(event, data);
  }

  public static long getStartTime() {
    return startTime;
  }

  public static void reportLevel(int level) {
    // Only a level strictly above the last accepted one is handled, starting from -1. For calls 1,
    // 3, 2, the call with 2 is dropped, so each level fires at most once.
    if (level <= logLevel) {
      return;
    }
    logLevel = level;
    if (getStartTime() == 0) {
      startTime = System.currentTimeMillis();
    }
    // Levels other than 1, 2 or 3 leave the name empty. logLevel still advances, though, so after
    // level 5 the lower levels are ignored and nothing is sent.
    String eventName = "";
    int i = logLevel;
    if (i != 1) {
      if (i != 2) {
        if (i == 3) {
          eventName = StringDecoder2.signSalt(new byte[]{}, 244);
        }
      } else {
        eventName = StringDecoder.decode(new byte[]{}, 145);
      }
    } else {
      eventName = StringDecoder2.signSalt(new byte[]{}, 128);
    }
    if (eventName.length() > 0) {
      ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
      arrayMap.put(StringDecoder.decode(new byte[]{}, 203), Build.CPU_ABI);
      // elapsed time since the start, capped at 10 minutes and rounded down to 100 ms
      long currentTimeMillis = System.currentTimeMillis() - startTime;
      if (currentTimeMillis > 600000) {
        currentTimeMillis = 600000;
      } else if (currentTimeMillis < 0) {
        currentTimeMillis = -1;
      } else {
        currentTimeMillis = (currentTimeMillis / 100) * 100;
      }
      arrayMap.put(StringDecoder2.signSalt(new byte[]{}, 125), "" + currentTimeMillis);
      // For one particular milestone, an extra event is sent first with the same parameters;
      // report copies the map, so sharing it is fine.
      if (eventName.equals(StringDecoder2.signSalt(new byte[]{}, 77))) {
        report(StringDecoder2.signSalt(new byte[]{}, 155), arrayMap);
      }
      report(eventName, arrayMap);
      if (TextUtils.equals(eventName, StringDecoder2.signSalt(new byte[]{}, 159))) {
        // The once-only event is sent only while the stored int reads 0. An int preference is set
        // to 1 before reporting, with the install age in milliseconds as its parameter.
        if (PrefsStore.getInt(StringDecoder2.signSalt(new byte[]{}, 142), 0) == 0) {
          Map<String, String> hashMap = new HashMap<>();
          hashMap.put(StringDecoder2.signSalt(new byte[]{}, 31),
              "" + StoreConfig.instance().millisSinceInstall());
          PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 215), 1);
          report(StringDecoder2.signSalt(new byte[]{}, 100), hashMap);
        }
      }
    }
  }

  public static void reportOnly(String event) {
    reportParam(event, event);
  }

  public static void fetch(String url, FetchCallback callback) {
    Logger2.write(StringDecoder2.signSalt(new byte[]{}, 152),
        StringDecoder.decode(new byte[]{}, 7) + url);
    // The GET runs on TaskExecutor, so the callback runs on that executor's thread, not the
    // caller's.
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        final app.common.net.http.client.HttpResult resp =
            HttpClientManager.getInstance().get(url);
        // Any code other than 200 counts as failure and yields an empty string, so callers cannot
        // tell a failure from an empty body. A null callback is allowed in both branches.
        if (resp.getCode() == 200) {
          Logger2.write(StringDecoder.decode(new byte[]{}, 75),
              StringDecoder2.signSalt(new byte[]{}, 164) + resp.getBody());
          if (callback != null) {
            callback.onResponse(resp.getBody());
          }
        } else {
          if (callback != null) {
            callback.onResponse("");
          }
          Logger2.write(StringDecoder.decode(new byte[]{}, 52),
              StringDecoder2.signSalt(new byte[]{}, 242));
        }
      }
    });
  }
}
