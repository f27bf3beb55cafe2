package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.st.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the ZIP End of Central Directory record.
 */
public final class EocdReader {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private EocdReader() {
    }

    /**
     * Returns the EOCD record with its comment (little endian, positioned at its start) and the record's offset
     * in the file.
     */
    public static Pair<ByteBuffer, Long> readEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            throw new IOException("not a zip file");
        }
        int tailSize = (int) Math.min(length, EOCD_SIZE + 0xffff);
        byte[] tail = new byte[tailSize];
        file.seek(length - tailSize);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int pos = tailSize - EOCD_SIZE; pos >= 0; pos--) {
            if (buffer.getInt(pos) == EOCD_SIGNATURE
                    && ZipUtils.readUnsignedShort(buffer, pos + 20) == tailSize - EOCD_SIZE - pos) {
                ByteBuffer eocd = ByteBuffer.wrap(tail, pos, tailSize - pos).slice().order(ByteOrder.LITTLE_ENDIAN);
                return new Pair<>(eocd, length - tailSize + pos);
            }
        }
        throw new IOException("no end of central directory record");
    }
}
