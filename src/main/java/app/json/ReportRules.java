package app.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which reports go how: names that are blocked, names that are held back (collected until sent together) and names
 * that go at once. No list is configured in this build, so every report takes the ordinary way.
 */
public final class ReportRules {
    private static ReportRules instance;

    private final List<String> blocked = new ArrayList<>();
    private final List<String> heldBack = new ArrayList<>();
    private final List<String> direct = new ArrayList<>();
    private final List<List<Map<String, Object>>> held = new ArrayList<>();

    public static synchronized ReportRules instance() {
        if (instance == null) {
            instance = new ReportRules();
        }
        return instance;
    }

    /** Starts with empty holds, one per held-back name. */
    public synchronized void load() {
        held.clear();
        for (int i = 0; i < heldBack.size(); i++) {
            held.add(new ArrayList<Map<String, Object>>());
        }
    }

    public synchronized boolean isBlocked(String label) {
        return blocked.contains(label);
    }

    /** The index of a held-back name, -1 if the name is not held back. */
    public synchronized int indexOf(String label) {
        return heldBack.indexOf(label);
    }

    public synchronized void add(int index, String label, Map<String, Object> params) {
        while (held.size() <= index) {
            held.add(new ArrayList<Map<String, Object>>());
        }
        held.get(index).add(params == null ? new HashMap<String, Object>() : params);
    }

    /** Whether reports of that name go at once. */
    public synchronized boolean contains(String label) {
        return direct.contains(label);
    }
}
