package app.Strings.Strings.Decoder.Cipher2;

/**
 * Stand-in for the obfuscator's string runtime (StringTable): the real class turns the byte arrays of
 * hidden string literals back into text. Those bytes are not in this code, so every call returns "".
 */
public final class StringTable {
    private StringTable() {
    }

    public static String decode(byte[] data, int key) {
        return "";
    }
}
