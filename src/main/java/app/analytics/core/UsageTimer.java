/*
 * Measures foreground time in whole seconds using the elapsed-realtime clock and persists running
 * totals. resume records the start. accumulateTime, which flushTime also reaches, adds the whole
 * seconds since that stamp to four counts: a session count, an all-time total, a today total when
 * a stored date string matches today's, and a first-day total while within 24 hours of a stored
 * time.
 */
package app.analytics.core;

import com.device.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.loader.PrefsStore;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public  class UsageTimer {

    public long elapsedSeconds;
    public long totalSeconds;
    public long todaySeconds;
    public long recentSeconds;
    public long resumeTimestamp;

    public void start() {

    }

    public final String formatToday() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder2.signSalt(new byte[0], 126), Locale.CHINA);
        long currentTime = System.currentTimeMillis();
        return sdf.format(new Date(currentTime));
    }


    public boolean isToday() {
        String today = formatToday();
        String lastDate = PrefsStore.getString(StringDecoder.release(new byte[0], 1), "");
        return lastDate.equals(today);
    }

    public boolean isWithinOneDay() {
        long installTime = PrefsStore.getLong(StringDecoder.release(new byte[0], 138), 0L);
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - installTime;
        // The window is 86,400,000 ms. A stored time of 0 or a time in the future puts the
        // difference outside (0, window], so the result is false.
        if (timeDiff > 0 && timeDiff <= 24 * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }


    public void flushTime() {
        accumulateTime();
    }

    public void stop() {

    }

    public void resume() {
        this.resumeTimestamp = DeviceInfo.getElapsedRealtime();
    }

    public void accumulateTime() {
        if (this.resumeTimestamp > 0) {
            long now = DeviceInfo.getElapsedRealtime();
            long diff = now - this.resumeTimestamp;
            long seconds = diff / 1000;
            if (seconds > 0) {

                this.elapsedSeconds += seconds;

                this.totalSeconds += seconds;
                PrefsStore.putLong(StringDecoder2.signSalt(new byte[0], 249), this.totalSeconds);

                if (isToday()) {
                    this.todaySeconds += seconds;
                    PrefsStore.putLong(StringDecoder2.signSalt(new byte[0], 164), this.todaySeconds);
                }

                if (isWithinOneDay()) {
                    this.recentSeconds += seconds;
                    PrefsStore.putLong(StringDecoder2.signSalt(new byte[0], 188), this.recentSeconds);
                }
            }
            // The stamp advances by only the counted whole seconds, so leftover milliseconds carry
            // into the next call. For example, 2,700 ms since resume counts 2 s and moves the
            // stamp forward 2,000 ms, leaving 700 ms.
            this.resumeTimestamp += seconds * 1000;
        }
    }


}
