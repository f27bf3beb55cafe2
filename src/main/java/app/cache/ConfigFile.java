package app.cache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The override file read at start: an INI text of {@code [section]} headers and {@code key=value} lines
 * ({@code #} and {@code ;} start comments).
 */
final class ConfigFile {
    private static final Map<String, Map<String, String>> SECTIONS = new HashMap<>();

    private ConfigFile() {
    }

    static synchronized void load(File file) throws Exception {
        SECTIONS.clear();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            Map<String, String> section = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new HashMap<>();
                    SECTIONS.put(line.substring(1, line.length() - 1).trim(), section);
                } else if (section != null && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
    }

    /** The value of a key in a section, or null when either is absent. */
    static synchronized String getValue(String section, String key) {
        Map<String, String> values = SECTIONS.get(section);
        return values == null ? null : values.get(key);
    }
}
