package app.ui.util;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class TimeFormatter {

    /**
     * 将总秒数拆分为时、分、秒，并与解码得到的分隔文字拼接。
     * @param totalSeconds 总秒数
     * @return 格式化后的时间字符串
     */
    public static String formatDuration(int totalSeconds) {
        int seconds = totalSeconds % 3600;
        int hours = 0;
        int minutes;

        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;
            if (seconds != 0) {
                if (seconds >= 60) {
                    minutes = seconds / 60;
                    seconds %= 60;
                } else {
                    minutes = 0;
                }
            } else {
                seconds = 0;
                minutes = 0;
            }


        } else {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;

        }


        String hoursLabel = StringDecoder.release(new byte[]{}, 159);
        String minutesLabel = StringDecoder.release(new byte[]{}, 254);
        String secondsLabel = StringDecoder2.release(new byte[]{}, 23);

        return hours + hoursLabel + minutes + minutesLabel + seconds + secondsLabel;
    }
}
