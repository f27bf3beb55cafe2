package app.analytics.store.version.AdManager;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

/**
 * Whether the app ships an asset of a name (top level of the assets).
 */
public final class AssetReader {
    private AssetReader() {
    }

    public static boolean exists(String name, Context context) {
        try {
            String[] names = context.getAssets().list("");
            return names != null && Arrays.asList(names).contains(name);
        } catch (IOException e) {
            return false;
        }
    }
}
