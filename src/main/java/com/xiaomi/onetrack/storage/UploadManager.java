/*
 * Sends stored analytics events to a server in batches and reacts to the server's reply.
 * uploadPending repeatedly takes a batch for a policy from EventStorage and sends it. For each
 * batch, sendRequest turns the events into a JSON string, gzips it, AES-encrypts it and POSTs it,
 * then parseResponse reads the reply code. Rows are deleted only after a successful reply.
 * scheduleUpload passes work to a RetryHandler that runs on a background thread, which the private
 * constructor starts.
 */
package com.xiaomi.onetrack.storage;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.IdConfigManager;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.db.ConfigUpdater;
import com.xiaomi.onetrack.http.HttpRequester;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ServerUrlProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class UploadManager {
    /**
     * Holder idiom: the JVM runs class initialisation once and thread-safely, so INSTANCE is built
     * on first use without explicit locking.
     */
    public static class InstanceHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private InstanceHolder() {}

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    public static UploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The constructor calls this, so handler is already set before getInstance can return the
     * singleton.
     */
    private void startHandlerThread() {
        HandlerThread thread = new HandlerThread(StringDecoder.name(new byte[]{}, 97));
        thread.start();
        this.handler = new RetryHandler(thread.getLooper());
    }



    /**
     * Synchronized so concurrent callers reach the handler one at a time. If handler is null, the
     * request is logged and dropped rather than queued.
     */
    public synchronized void scheduleUpload(int policy, boolean immediate) {
        if (handler != null) {
            handler.scheduleMessage(policy, immediate);
        } else {
            Logger2.error(StringDecoder2.client(new byte[]{}, 22),
                    StringDecoder2.client(new byte[]{}, 153));
        }
    }

    /**
     * Returns true only for reply code 0. optInt yields 0 when the field is absent, so a JSON
     * reply with no code also counts as success. Code -3 refetches the id configuration but still
     * returns false, so the batch stays stored. Malformed JSON is caught and also gives false.
     */
    private boolean parseResponse(String response) {
        boolean success = false;
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt(StringDecoder.name(new byte[]{}, 93));
            if (code == 0) {
                Logger2.debug(StringDecoder2.client(new byte[]{}, 125),
                        StringDecoder2.client(new byte[]{}, 198));
                ConfigUpdater.processConfigAsync(json);
                success = true;
            } else if (code == -3) {
                Logger2.error(StringDecoder.name(new byte[]{}, 220),
                        StringDecoder.name(new byte[]{}, 173));
                IdConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(StringDecoder2.client(new byte[]{89, 104, 74, 43, 69, 88, 65, 85, 99, 81,
                        78, 71, 75, 69, 56, 109, 83, 67, 48, 61, 10}, 55),
                        StringDecoder2.client(new byte[]{}, 110) + code);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.client(new byte[]{}, 29),
                    StringDecoder2.client(new byte[]{}, 39), e);
        }
        return success;
    }

    /**
     * Returns false only when a send fails, leaving that batch in storage for a later retry. It
     * returns true when no batch remains, when a batch is flagged done, or when deletion removed
     * no rows.
     */
    public boolean uploadPending(int policy) {
        Logger2.debug(StringDecoder.name(new byte[]{}, 253),
                StringDecoder2.client(new byte[]{}, 3));
        // Sends stored batches one by one until the storage marks the last one as done
        while (true) {
            EventBatch result = EventStorage.getInstance().queryEvents(policy);
            if (result == null) {
                Logger2.debug(StringDecoder2.client(new byte[]{}, 138),
                        StringDecoder2.client(new byte[]{}, 27) + policy);
                return true;
            }
            // The ids are captured before sending so that exactly the rows just sent are deleted
            // once the server accepts them.
            ArrayList<Long> ids = result.ids;
            boolean ok = sendRequest(result.data);
            Logger2.debug(StringDecoder.name(new byte[]{}, 111),
                    StringDecoder.name(new byte[]{}, 51) + ok);
            if (!ok) {
                return false;
            }
            // A count of 0 ends the loop instead of querying and sending again.
            if (EventStorage.getInstance().deleteByIds(ids) == 0) {
                Logger2.error(StringDecoder.name(new byte[]{}, 155),
                        StringDecoder.name(new byte[]{}, 119), new Throwable());
                return true;
            } else if (result.done) {
                Logger2.debug(StringDecoder.name(new byte[]{}, 104),
                        StringDecoder.name(new byte[]{}, 243) + policy);
                return true;
            }
        }
    }

    /**
     * Any failure on the way to the network, including a null buffer from compression or
     * encryption failing at raw.length, is caught and reported as false.
     */
    private boolean sendRequest(JSONArray events) {
        boolean success = false;
        try {
            String url = ServerUrlProvider.getInstance().getServerUrl();
            String json = events.toString();
            Logger2.debug(StringDecoder2.client(new byte[]{}, 3),
                    StringDecoder.name(new byte[]{}, 56) + json);
            byte[] raw = encryptData(gzipCompress(json));
            Logger2.debug(StringDecoder2.client(new byte[]{}, 7),
                    StringDecoder2.client(new byte[]{}, 103) + json.length()
                            + StringDecoder.name(new byte[]{}, 117) + raw.length);
            String result = HttpRequester.postBytes(url, raw);
            Logger2.debug(StringDecoder2.client(new byte[]{102, 119, 57, 106, 68, 71, 48, 74, 98, 66, 53,
                    98, 78, 86, 73, 55, 86, 84, 65, 61, 10}, 42),
                    StringDecoder.name(new byte[]{}, 255) + result);
            // A null or empty reply is treated as failure without parsing.
            if (!TextUtils.isEmpty(result)) {
                success = parseResponse(result);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.client(new byte[]{}, 114),
                    StringDecoder.name(new byte[]{}, 83), e);
        }
        return success;
    }

    /**
     * Returns null on any exception. Both streams are closed in finally whether or not compression
     * succeeded.
     */
    private static byte[] gzipCompress(String input) {
        GZIPOutputStream gzipOut = null;
        ByteArrayOutputStream baos = null;
        try {
            // The buffer starts at the input's byte length, a size guess only; it grows if the
            // gzip output is larger.
            baos = new ByteArrayOutputStream(input.getBytes(StringDecoder.name(new byte[]{}, 156)).length);
            gzipOut = new GZIPOutputStream(baos);
            gzipOut.write(input.getBytes(StringDecoder.name(new byte[]{}, 255)));
            // finish writes the gzip trailer. Without it, toByteArray would return a stream with
            // no trailer.
            gzipOut.finish();
            return baos.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder.name(new byte[]{}, 85),
                    StringDecoder.name(new byte[]{}, 246) + e.toString());
            return null;
        } finally {
            IOUtils.closeQuietly(baos);
            IOUtils.closeQuietly(gzipOut);
        }
    }

    // Encrypts with the key derived from the first configured key entry
    private byte[] encryptData(byte[] data) {
        // A null from gzipCompress is logged here and passed on as null.
        if (data == null) {
            Logger2.error(StringDecoder.name(new byte[]{}, 250),
                    StringDecoder2.client(new byte[]{}, 35));
            return null;
        }
        return AesCipher.encrypt(data,
                Base64Util.decode(IdConfigManager.getInstance().getIds()[0]));
    }

    private UploadManager() {
        startHandlerThread();
    }

    public static final String CONFIG_URL = null;

    public static final String KEY_ID = null;

    public static final String CHANNEL = null;

    private static final String APP_ID = null;

    private static final String APP_KEY = null;

    private static final String ENDPOINT = null;

    /**
     * Assigned once by the constructor through startHandlerThread; scheduleUpload reads it.
     */
    private RetryHandler handler;
}
