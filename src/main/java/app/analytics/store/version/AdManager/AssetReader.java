package app.analytics.store.version.AdManager;

import android.content.Context;

import java.io.IOException;

/**
 * Looks up the app's bundled assets.
 */
public final class AssetReader {

    private AssetReader() {
    }

    /** Whether the app bundles an asset of that name at the top level. */
    public static boolean exists(String name, Context context) {
        try {
            String[] assets = context.getAssets().list("");
            if (assets != null) {
                for (String asset : assets) {
                    if (asset.equals(name)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
