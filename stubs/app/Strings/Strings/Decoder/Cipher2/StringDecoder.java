package app.Strings.Strings.Decoder.Cipher2;

/**
 * Stand-in for the obfuscator's string runtime (StringDecoder): the real class turns the byte arrays of
 * hidden string literals back into text. Those bytes are not in this code, so every call returns "".
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return "";
    }

    public static String name(byte[] data, int key) {
        return "";
    }

    public static String release(byte[] data, int key) {
        return "";
    }

    public static String signSalt(byte[] data, int key) {
        return "";
    }
}
