/*
 * Keeps events in daily text files under a subdirectory of the app's files directory, one
 * encrypted, Base64-encoded JSON line per record. Writers call saveRecord or enqueueRecord. upload
 * checks the flags and a marker file, sets uploading and posts an UploadTask, which reads today's
 * file, passes the records on, deletes the files and clears uploading again. The volatile
 * hasRecords and uploading flags are shared by these paths, and every method that formats the date
 * and touches record files is synchronized on the class.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.task.TaskRunner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class RecordFileStore {
    private static String FILE_NAME_FORMAT = StringDecoder2.decode(new byte[]{}, 232);
    /**
     * SimpleDateFormat is not thread-safe; it is only used inside the class-synchronized methods,
     * so its calls never overlap.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            StringDecoder2.decode(new byte[]{}, 126));

    private static boolean enabled = false;

    /**
     * Starts true so the first upload after process start tries to read a file even if nothing was
     * written in this session; volatile so canUpload sees changes made on other threads.
     */
    private static volatile boolean hasRecords = true;
    private static volatile boolean uploading = false;

    public static final long STATUS_NONE = 0;
    public static final long STATUS_ACTIVE = 1;
    public static final long STATUS_PAUSED = 2;

    private static final String ENABLE_MARKER_NAME = StringDecoder2.decode(new byte[]{}, 112);
    private static final String DISABLE_MARKER_NAME = StringDecoder2.decode(new byte[]{}, 168);
    public static final String TAG = StringDecoder.decode(new byte[]{}, 73);
    public static final String SUB_TAG = StringDecoder.decode(new byte[]{}, 18);

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Writes on the calling thread, unlike enqueueRecord, which posts the work to TaskRunner.
     */
    public static void saveRecord(String state, String event) {
        appendRecord(state, event);
    }

    private static synchronized void appendRecord(String state, String event) {
        FileWriter writer = null;
        BufferedWriter bw = null;
        String dateStr = DATE_FORMAT.format(new Date());
        // The name depends on today's date, so records from different days land in different
        // files, and readRecords only ever reads today's.
        String fileName = String.format(FILE_NAME_FORMAT, dateStr);
        File file = new File(getStorageDir(), fileName);
        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    File filenew = new File(file.getParentFile().getAbsolutePath());
                    filenew.mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject js = new JSONObject();
            js.put(StringDecoder2.decode(new byte[]{}, 240), state);
            js.put(StringDecoder2.decode(new byte[]{}, 245), event);
            // Each record becomes one JSON object with two keys, which is encrypted,
            // Base64-encoded and written as one line in append mode. hasRecords is set only after
            // the write call returns. On any exception the record is dropped and only logged.
            byte[] content = EventStorage.encrypt(js.toString());
            writer = new FileWriter(file, true);
            bw = new BufferedWriter(writer);
            bw.write(Base64Util.encode(content));
            bw.newLine();
            hasRecords = true;
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 91),
                    StringDecoder2.decode(new byte[]{}, 43) + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the buffered writer first flushes the pending line into the underlying file
            // writer.
            IOUtils.closeQuietly(bw);
            IOUtils.closeQuietly(writer);
        }
    }

    public static boolean setUploading(boolean flag) {
        uploading = flag;
        return flag;
    }


    private static String getStorageDir() {
        return AppConfig.getContext().getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder.decode(new byte[]{}, 64);
    }

    public static void setEnabled(boolean enabledNew) {
        enabled = enabledNew;
    }


    /**
     * 标记文件存在时返回false
     *
     */
    public static boolean isNotMarked() {
        File disableMarkerFile = new File(AppConfig.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 146));
        return !disableMarkerFile.exists();
    }

    public static boolean canUpload() {
        return !uploading && hasRecords;
    }

    /**
     * Posts the pair in a SaveRecordTask to TaskRunner instead of writing on the calling thread.
     */
    public static void enqueueRecord(String state, String event) {
        TaskRunner.post(new SaveRecordTask(state, event));
    }

    /**
     * Returns without doing anything when an upload is running, no records are expected, the
     * callback is null or the marker file exists.
     */
    public static synchronized void upload(EventCallback callback) {
        if (!canUpload()) {
            // 不需要上传
            return;
        }

        if (callback == null) {
            // 不需要上传
            return;
        }

        if (!isNotMarked()) {
            return;
        }
        // Set before posting, so a second call that arrives before UploadTask finishes is rejected
        // by canUpload; UploadTask clears the flag when it ends.
        uploading = true;
        TaskRunner.post(new UploadTask(callback));
    }

    /**
     * Creates the marker for the requested state and removes the opposite one. createNewFile does
     * nothing if the file already exists, and an IOException is only logged.
     */
    public static void updateMarkerFiles(boolean enableUpload) {
        File enableMarkerFile = new File(AppConfig.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 80));
        File disableMarkerFile = new File(AppConfig.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 24));
        try {
            if (enableUpload) {
                enableMarkerFile.createNewFile();
                if (disableMarkerFile.exists()) {
                    disableMarkerFile.delete();
                }
            } else {
                disableMarkerFile.createNewFile();
                if (enableMarkerFile.exists()) {
                    enableMarkerFile.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 225) + enableUpload + StringDecoder2.decode(new byte[]{}, 227), e);
        }
    }

    /**
     * With isAll false, today's file is kept (the name is compared case-insensitively) and all
     * other plain files are removed; subdirectories are never deleted. hasRecords becomes false
     * only when the directory is missing or is empty afterwards.
     */
    public static synchronized void deleteRecords(boolean isAll) {
        try {
            File dirFile = new File(getStorageDir());
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                hasRecords = false;
                return;
            }

            String dateStr = DATE_FORMAT.format(new Date());
            String fileName = String.format(FILE_NAME_FORMAT, dateStr);
            File[] files = dirFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && (isAll || !files[i].getName().equalsIgnoreCase(fileName))) {
                    files[i].delete();
                }
            }

            File[] filesNew = dirFile.listFiles();
            if (filesNew.length == 0) {
                hasRecords = false;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 215),
                    StringDecoder.decode(new byte[]{}, 191) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads only today's file. It returns null when the file does not exist, but an empty list
     * when the file exists and has no lines.
     */
    public static synchronized List<JSONObject> readRecords() {
        BufferedReader br = null;
        Reader reader = null;
        String line = null;
        String dateStr = DATE_FORMAT.format(new Date());
        String fileName = String.format(FILE_NAME_FORMAT, dateStr);
        File file = new File(getStorageDir(), fileName);
        if (!file.exists()) {
            return null;
        }

        List<JSONObject> result = new ArrayList<JSONObject>();
        try {
            reader = new FileReader(file);
            br = new BufferedReader(reader);
            while ((line = br.readLine()) != null) {
                // A line that fails to decode or parse ends the loop through the catch, and the
                // records read before it are still returned.
                String decrypted = EventStorage.decrypt(Base64Util.decode(line));
                result.add(new JSONObject(decrypted));
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 32),
                    StringDecoder.decode(new byte[]{}, 193) + e.toString());
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(br);
            IOUtils.closeQuietly(reader);
        }
        // 只取最新的100条
        if (result.size() > 100) {
            // Keeps the newest 100. With 130 lines this is subList(30, 130), which covers indices
            // 30 to 129 and is a view backed by the original list.
            result = result.subList(result.size() - 100, result.size());
        }

        // This method never clears hasRecords; only deleteRecords does.
        if (result.size() > 0) {
            hasRecords = true;
        }

        return result;
    }
}
