package app.crypto.strings;

/**
 * A constant text of the app that the obfuscator hid: its bytes are not in the code, so it is "" like every other
 * hidden string of this build.
 */
public final class StringConstants {
    public static String text = "";

    private StringConstants() {
    }
}
