package app.Strings.Strings.Decoder.Cipher2;

/**
 * Stand-in for the obfuscator's string runtime (u8975u6b1au6b1au8975u7e92): the real class turns the byte arrays of
 * hidden string literals back into text. Those bytes are not in this code, so every call returns "".
 */
public final class u8975u6b1au6b1au8975u7e92 {
    private u8975u6b1au6b1au8975u7e92() {
    }

    public static String 襵欚欚襵纒(byte[] data, int key) {
        return "";
    }
}
