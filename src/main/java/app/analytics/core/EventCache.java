/*
 * A lazily created singleton that takes events per channel, counts them in persistent preferences
 * and relays some to a registered callback. onEvent acts only when the channel equals one fixed
 * decoded name and params is non-null. It then increments two preference counters and forwards the
 * event if the channel is also listed in allowedKeys. setAllowedKeys and setListener ignore null
 * or empty input, so earlier values are kept.
 */
package app.analytics.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.base.util.common.Logger2;
import app.config.loader.PrefsStore;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class EventCache {
   public static EventCache instance;
   public EventRelay.Callback listener;
   public ArrayList<String> allowedKeys;

   public static EventCache getInstance() {
       if (EventCache.instance == null) {
           EventCache.instance = new EventCache();
       }
       return EventCache.instance;
   }

   public void setAllowedKeys(ArrayList<String> keys) {
       Logger2.info(StringDecoder.release(new byte[0], 32), StringDecoder.release(new byte[0], 101) + keys);
       if (keys != null && keys.size() > 0) {
           this.allowedKeys = keys;
       }
   }

   public void onEvent(String channel, HashMap<String, String> params) {
       Logger2.info(StringDecoder2.signSalt(new byte[0], 13), StringDecoder2.signSalt(new byte[0], 8) + channel + StringDecoder2.signSalt(new byte[0], 103) + params);
       if (StringDecoder.release(new byte[0], 164).equals(channel) && params != null) {
           this.countEvent(params);
           this.countIfValid(params);
           // All three conditions must hold before the event is relayed. Until setAllowedKeys
           // receives a non-empty list, nothing is forwarded.
           if (this.allowedKeys != null && this.allowedKeys.contains(channel) && this.listener != null) {
               this.listener.onEvent(channel, params);
           }
       }
   }

   public void setListener(EventRelay.Callback listener) {
       Logger2.info(StringDecoder2.signSalt(new byte[0], 173), StringDecoder2.signSalt(new byte[0], 167) + listener);
       if (listener != null) {
           this.listener = listener;
       }
   }

   public final void countIfValid(HashMap<String, String> params) {
       Logger2.info(StringDecoder2.signSalt(new byte[0], 189), StringDecoder.release(new byte[0], 210) + params);
       String event = params.get(StringDecoder.release(new byte[0], 145));
       String value = params.get(StringDecoder.release(new byte[0], 129));
       // Counting is skipped when the value is null, empty, or equal to one fixed decoded string.
       // Otherwise the stored count is read, defaulting to 0, and written back plus one.
       if (TextUtils.isEmpty(value) || StringDecoder.release(new byte[0], 237).equals(value)) {
           return;
       }
       int existing = PrefsStore.getInt(StringDecoder.release(new byte[0], 68) + event, 0);
       PrefsStore.putInt(StringDecoder2.signSalt(new byte[0], 230) + event, existing + 1);
   }


    /**
     * Increments a counter keyed by event name. Java string concatenation turns a missing name
     * into the text null, so all such events share one counter.
     */
    public final void countEvent(HashMap<String, String> params) {
        Logger2.info(StringDecoder.release(new byte[0], 70), StringDecoder.release(new byte[0], 165) + params);
        String eventName = params.get(StringDecoder.release(new byte[0], 239));

        int count = PrefsStore.getInt(StringDecoder2.signSalt(new byte[0], 228) + eventName, 0);

        PrefsStore.putInt(StringDecoder2.signSalt(new byte[0], 69) + eventName, count + 1);
    }
}
