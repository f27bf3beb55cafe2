package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * Encapsulating files related operations.
 */
public final class FileUtils {

    public static final String TAG = StringDecoder2.decode(new byte[]{}, 207);

    /**
     * Check a file whether exists.
     *
     * @param filePath: The path used to check.
     * @return true if the file exists.
     */
    public static boolean fileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }

    /**
     * Write a string to the file.
     * @param text: The string which would write.
     * @param textFile: The file to save text in.
     * @return true if success.
     */
    public static boolean writeString(String text, File textFile) {
        if (text == null) {
            return false;
        }

        String plainText = text + StringDecoder.decode(new byte[]{1}, 11);
        return writeBytes(plainText.getBytes(), textFile);
    }

    /**
     * Get original content from File.
     * @param originFile: The output file which content to read.
     * @return the original data in the file. If some errors happened, return null.
     */
    public static String readFile(File originFile) {
        if (null == originFile) {
            return null;
        }
        FileInputStream inputStream = null;
        String originString = null;
        try {
            inputStream = new FileInputStream(originFile);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            originString = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

        return originString;
    }

    /**
     * Write some bytes to a file.
     *
     * @param data       the bytes need to be write to.
     * @param outputFile is the file with some bytes.
     * @return true if the bytes were written.
     */
    public static boolean writeBytes(byte[] data, File outputFile) {
        if (null == data) {
            return false;
        }
        FileOutputStream outStream = null;

        try {
            outStream = new FileOutputStream(outputFile);
            outStream.write(data);
            outStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, StringDecoder2.decode(new byte[]{}, 134), e);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        } finally {
            IoUtils.closeQuietly(outStream);
        }
        return false;
    }
}
