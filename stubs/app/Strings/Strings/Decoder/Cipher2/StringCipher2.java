package app.Strings.Strings.Decoder.Cipher2;

/**
 * Stand-in for the obfuscator's string runtime (StringCipher2): the real class turns the byte arrays of
 * hidden string literals back into text. Those bytes are not in this code, so every call returns "".
 */
public final class StringCipher2 {
    private StringCipher2() {
    }

    public static String release(byte[] data, int key) {
        return "";
    }
}
