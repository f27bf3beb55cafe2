/*
 * Stand-in for the report SDK and its report server, which this code does not hold: startSdk opens a queue kept in a
 * file of the app, and upload only adds to that queue (there is no server to send it to).
 */
package app.cache.store;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.sdk.base.util.common.Logger2;

/**
 * The report store: each report (event name and JSON body) waits in a queue that is kept in a file of the app, until
 * it can be handed to the report server. This build has no report server address, so the queue is kept, not emptied.
 */
public final class RecordStore {
    private static final String TAG = "RecordStore";
    private static final String FILE = "report_records.json";
    private static RecordStore instance;

    private final List<JSONObject> queue = new ArrayList<>();
    private File file;

    public static synchronized RecordStore getInstance() {
        if (instance == null) {
            instance = new RecordStore();
        }
        return instance;
    }

    /** Opens the store's file and loads the reports kept there. */
    public synchronized void startSdk(Context context) {
        file = new File(context.getFilesDir(), FILE);
        queue.clear();
        if (!file.isFile()) {
            return;
        }
        try {
            JSONArray saved = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < saved.length(); i++) {
                queue.add(saved.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** Queues a report. */
    public synchronized void save(String label, String json) {
        try {
            JSONObject record = new JSONObject();
            record.put("label", label);
            record.put("body", new JSONObject(json));
            queue.add(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Queues a report (same as save). */
    public void upload(String label, String json) {
        save(label, json);
    }

    /** A report that goes at once: queued and written out now. */
    public void send(String label, Map<String, Object> params) {
        save(label, new JSONObject(params).toString());
        flush();
    }

    public synchronized int count() {
        return queue.size();
    }

    /** Writes the queue to the store's file. */
    public synchronized void flush() {
        if (file == null) {
            return;
        }
        JSONArray all = new JSONArray(queue);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Hands the queue on: with no report server it is written out and kept. */
    public void flushQueue() {
        flush();
        Logger2.info(TAG, "no report server: " + count() + " reports kept");
    }
}
