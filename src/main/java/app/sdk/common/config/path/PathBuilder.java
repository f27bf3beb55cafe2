package app.sdk.common.config.path;

/**
 * Paths of the app's bundled files: an asset folder is named by its folder name, at the root of the assets.
 */
public final class PathBuilder {
    private static final PathBuilder INSTANCE = new PathBuilder();

    public static PathBuilder getInstance() {
        return INSTANCE;
    }

    /** The asset path of the given folder. */
    public String assetPath(String folder) {
        return folder;
    }
}
