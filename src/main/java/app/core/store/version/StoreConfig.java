/*
 * Singleton holding two timestamps backed by PrefsStore: init loads or creates the install time
 * and records the current time as the last init time, and the two elapsed-time methods measure
 * from those fields. init must run first; before that both fields are 0 and elapsed times count
 * from the epoch.
 */
package app.core.store.version;

import app.config.loader.PrefsStore;
import app.instance.base.reflect.SingletonBase;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class StoreConfig extends SingletonBase {
    public long lastInitTime;
    public long installTime;

    public static StoreConfig instance() {
        return (StoreConfig) SingletonBase.getInstance(StoreConfig.class);
    }


    public void init() {
        long nowTime = System.currentTimeMillis();

        // A stored value of 0 counts as absent, so the current time is persisted and used as the
        // install time.
        if (0 == (installTime = PrefsStore.getLong(StringDecoder.release(new byte[]{}, 125), 0))) {

            long installed = nowTime;
            PrefsStore.putLong(StringDecoder2.signSalt(new byte[]{}, 172), installed);
            installTime = installed;
        }

        long lastInit = PrefsStore.getLong(StringDecoder2.signSalt(new byte[]{}, 172), 0);

        if (0 > lastInit) {

        }
        PrefsStore.putLong(StringDecoder2.signSalt(new byte[]{}, 204), nowTime);

        lastInitTime = nowTime;
    }

    public long millisSinceInstall() {
        long nowTime = System.currentTimeMillis();
        // A clock at or before the install time, such as after a clock change, gives 0 rather than
        // a negative span.
        if (nowTime > installTime) {
            return nowTime - installTime;
        }
        return 0;
    }


    public int secondsSinceLastInit() {
        long now = System.currentTimeMillis();
        if (now > lastInitTime) {
            // Dividing before the cast keeps the value in int range for decades; a clock earlier
            // than lastInitTime gives 0.
            return (int) ((now - lastInitTime) / 1000);
        }
        return 0;
    }


}
