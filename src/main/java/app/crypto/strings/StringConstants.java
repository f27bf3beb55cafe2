package app.crypto.strings;

/**
 * A default label whose text is not in the code, so it is empty here.
 */
public final class StringConstants {

    public static String text = "";

    private StringConstants() {
    }
}
