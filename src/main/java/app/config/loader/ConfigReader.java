package app.config.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's config files: a file of the given name shipped in the assets and one written to the app's files
 * directory.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    /** The texts of the config files of that name, the asset's first; empty when there is none. */
    public static List<String> readConfigList(Context context, String name) {
        List<String> texts = new ArrayList<>();
        if (name == null || name.isEmpty()) {
            return texts;
        }
        try (InputStream in = context.getAssets().open(name)) {
            texts.add(read(in));
        } catch (IOException e) {
            // no such asset
        }
        File file = new File(context.getFilesDir(), name);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                texts.add(read(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return texts;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
