package sysinfo.Pgl;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the security SDK ("Pgl") that owns these handlers: its codec of encoded class and method names.
 * The names come from its hidden strings, which are not in this code; the stand-in decodes nothing and gives the
 * text's own bytes.
 */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] adItem(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
