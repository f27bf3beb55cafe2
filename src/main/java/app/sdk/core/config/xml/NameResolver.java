package app.sdk.core.config.xml;

/**
 * Turns the name of an XML config into the name of its file.
 */
public final class NameResolver {
    private static final NameResolver INSTANCE = new NameResolver();

    private NameResolver() {
    }

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    /** The file name: the config name with the ".xml" extension; "" for no name. */
    public String resolveName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.endsWith(".xml") ? name : name + ".xml";
    }
}
