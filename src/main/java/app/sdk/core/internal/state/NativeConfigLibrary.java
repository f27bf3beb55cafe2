package app.sdk.core.internal.state;

/**
 * Whether the native config library is loaded. It is not part of this code, so config lookups answer "".
 */
public final class NativeConfigLibrary {
    private static final NativeConfigLibrary INSTANCE = new NativeConfigLibrary();

    public static NativeConfigLibrary getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return false;
    }
}
