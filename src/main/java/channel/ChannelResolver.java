/*
 * Works out the app's distribution channel by trying three sources in order: HumeSDK, TurboHelper,
 * then a channel block read from the installed APK file. resolveChannel caches the trimmed result
 * in channel. Each reader also stores the untrimmed value it accepted in rawChannel, which
 * getChannel returns. Readers reject over-long values and cut a "name_number" value down to its
 * name. Both fields stay cached for the life of the singleton obtained from SingletonBase.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.kwai.monitor.payload.TurboHelper;
import com.xiaomi.gamecenter.channel.st.ChannelTrailer;

import java.io.File;

import app.apk.sdk.store.ApkFileReader;
import app.sdk.base.util.common.Logger2;
import app.instance.base.reflect.SingletonBase;

/**
 * 获取渠道信息
 */
public class ChannelResolver extends SingletonBase {
    public static ChannelResolver getInstance() {
        // Delegates to SingletonBase keyed by this class; the cast relies on it returning a
        // ChannelResolver.
        return (ChannelResolver) getInstance(ChannelResolver.class);
    }

    /**
     * Trimmed channel: null means not resolved yet, and an empty string means resolved with
     * nothing found.
     */
    public String channel = null;
    /**
     * Untrimmed value set by whichever reader accepted one; an empty string means getChannel found
     * none.
     */
    public String rawChannel = null;

    public String getChannel(Context context) {
        // Resolution runs on the first call. If no reader set rawChannel, it becomes "" so later
        // calls return at once instead of resolving again.
        if (rawChannel == null) {
            resolveChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }

    /**
     * Each source is tried only while the previous one gave an empty value. The marker values
     * "error_csj" and "error_kuaishou" are non-empty, so they stop the chain and become the
     * channel. The literal string "null" is mapped to empty.
     */
    public String resolveChannel(Context context) {
        if (channel == null) {

            channel = readCsjChannel(context);
            String TAG = "";
            Logger2.info(TAG, "csj_channel: " + channel);

            if (TextUtils.isEmpty(channel)) {
                channel = readKuaishouChannel(context);
            }
            Logger2.info(TAG, "kuaishou_channel: " + channel);

            if (TextUtils.isEmpty(channel)) {
                channel = readApkChannel(context);
            }
            Logger2.info(TAG, "gdt_channel: " + channel);

            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }

            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }

        }

        Logger2.info("", "channel: " + channel);
        return channel;
    }

    /**
     * Returns null when ApplicationInfo is missing or any Throwable is caught; readApkChannel then
     * returns "" without reading a file.
     */
    public static String getSourceDir(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            sourceDir = info.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sourceDir;
    }

    /**
     * A value longer than 30 characters is replaced by "error_csj" and does not set rawChannel.
     * For example, "store_12" sets rawChannel to "store_12" and returns "store". "a_b" stays whole
     * because parseInt fails, and "a_1_2" stays whole because it splits into three parts.
     */
    public final String readCsjChannel(Context context) {
        String channel = "";
        if (context != null) {
            try {
                channel = com.bytedance.applog.convert.hume.readapk.HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    channel = "";
                    return channel;
                } else {
                    if (channel.length() > 0) {
                        if (channel.length() > 30) {
                            channel = "error_csj";
                            return channel;
                        }
                        rawChannel = channel;
                        if (channel.contains("_")) {
                            String[] channelArr = channel.split("_");
                            if (channelArr.length == 2) {
                                try {
                                    Integer.parseInt(channelArr[1]);
                                    channel = channel.split("_")[0];
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return channel;
    }


    public final String readChannelFromFile(File file) {
        String channel = "";
        try {
            channel = ChannelTrailer.readChannel(file);
            // Only a null result triggers ApkFileReader; an empty string from ChannelTrailer skips
            // the fallback and ends up as "".
            if (channel == null) {
                channel = ApkFileReader.readChannelFallback(file);
            }

            if (TextUtils.isEmpty(channel)) {
                channel = "";
                return channel;
            } else {
                // This limit is stricter than the other readers' 30-character limit and yields an
                // empty string, not a marker. A 10-character value such as "abcdefghij" is
                // discarded, so resolveChannel ends with "".
                if (channel.length() >= 10) {
                    channel = "";
                    return channel;
                }
                rawChannel = channel;
                if (channel.contains("_")) {
                    String[] channelArr = channel.split("_");
                    if (channelArr.length == 2) {
                        try {
                            Integer.parseInt(channelArr[1]);
                            channel = channel.split("_")[0];
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }


    public final String readApkChannel(Context context) {
        String channel = "";
        String path = getSourceDir(context);
        if (path != null) {
            channel = readChannelFromFile(new File(path));

        }
        return channel;
    }

    /**
     * Applies the same rules as readCsjChannel to the TurboHelper value, except that a value over
     * 30 characters becomes "error_kuaishou".
     */
    public final String readKuaishouChannel(Context context) {

        String channel = "";
        if (context != null) {
            try {
                channel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(channel)) {

                    channel = "";
                    return channel;
                } else {
                    if (channel.length() > 0) {
                        if (channel.length() > 30) {
                            channel = "error_kuaishou";
                            return channel;
                        }
                        rawChannel = channel;
                        if (channel.contains("_")) {
                            String[] channelArr = channel.split("_");
                            if (channelArr.length == 2) {
                                try {
                                    Integer.parseInt(channelArr[1]);
                                    channel = channel.split("_")[0];
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

}
