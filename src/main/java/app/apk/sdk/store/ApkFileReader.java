package app.apk.sdk.store;

import com.xiaomi.gamecenter.channel.st.qw.EocdReader;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads a channel from an APK file when it carries no channel trailer.
 */
public final class ApkFileReader {
    private ApkFileReader() {
    }

    /** The APK's plain ZIP comment as the channel, or null when it has none. */
    public static String readChannelFallback(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = EocdReader.readEocd(file).first();
            int commentLength = ZipUtils.readUnsignedShort(eocd, 20);
            if (commentLength == 0) {
                return null;
            }
            byte[] comment = new byte[commentLength];
            eocd.position(22);
            eocd.get(comment);
            return new String(comment, StandardCharsets.UTF_8).trim();
        }
    }
}
