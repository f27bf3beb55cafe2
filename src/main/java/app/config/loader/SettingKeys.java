package app.config.loader;

/**
 * The prefix of the alternative setting names. Its text is not in the code, so it is empty here.
 */
public final class SettingKeys {

    public static String keyPrefix = "";

    private SettingKeys() {
    }
}
