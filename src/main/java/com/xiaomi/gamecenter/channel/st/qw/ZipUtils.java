package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * ZIP format helpers.
 */
public final class ZipUtils {
    private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ZipUtils() {
    }

    /** Reads the little endian unsigned short at the given offset. */
    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN).getShort(offset) & 0xffff;
    }

    /** Whether an APK Signing Block ends right before the central directory that the EOCD at eocdOffset names. */
    public static boolean containsSigningBlock(RandomAccessFile file, long eocdOffset) throws IOException {
        byte[] field = new byte[4];
        file.seek(eocdOffset + 16);
        file.readFully(field);
        long centralDirOffset = ByteBuffer.wrap(field).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
        if (centralDirOffset < SIGNING_BLOCK_MAGIC.length) {
            return false;
        }
        byte[] magic = new byte[SIGNING_BLOCK_MAGIC.length];
        file.seek(centralDirOffset - magic.length);
        file.readFully(magic);
        return java.util.Arrays.equals(magic, SIGNING_BLOCK_MAGIC);
    }
}
