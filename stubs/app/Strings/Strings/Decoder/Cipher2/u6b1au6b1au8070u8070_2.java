package app.Strings.Strings.Decoder.Cipher2;

/**
 * Stand-in for the obfuscator's string runtime (u6b1au6b1au8070u8070_2): the real class turns the byte arrays of
 * hidden string literals back into text. Those bytes are not in this code, so every call returns "".
 */
public final class u6b1au6b1au8070u8070_2 {
    private u6b1au6b1au8070u8070_2() {
    }

    public static String 襵欚欚襵纒(byte[] data, int key) {
        return "";
    }
}
