package app.Strings.Strings.Decoder.Cipher2;

/**
 * Stand-in for the obfuscator's string runtime (StringDecoder2): the real class turns the byte arrays of
 * hidden string literals back into text. Those bytes are not in this code, so every call returns "".
 */
public final class StringDecoder2 {
    private StringDecoder2() {
    }

    public static String client(byte[] data, int key) {
        return "";
    }

    public static String decode(byte[] data, int key) {
        return "";
    }

    public static String release(byte[] data, int key) {
        return "";
    }

    public static String signSalt(byte[] data, int key) {
        return "";
    }
}
