/*
 * Offers static helpers for hex text, closing and reading streams, and three zip extractors. Each
 * method except isInsideDirectory first offers the call to PatchProxy.proxy with the shared
 * changeQuickRedirect field and returns that result when isSupported is set. The extractors follow
 * one path: check the output suffix, reject any entry whose canonical target leaves the output
 * directory via isInsideDirectory, create folders with ensureDirectory or createParentDirectory,
 * then copy bytes in 1024-byte chunks. Extractor failures are caught and reported as false, and
 * finally blocks close the streams on every exit.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 描述class IOUtils:IO工具类
 */

public class IOUtils {

    private static final String defaultPath = null;
    /**
     * Passed to every PatchProxy.proxy call in this class, each with its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an empty string for null; otherwise two characters per byte, in input order.
     */
    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1637, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking maps the signed byte into 0..255, so -1 becomes 255 and prints as "ff"; a
            // value like 10 prints as "a" and needs padding.
            String hex = Integer.toHexString(b & 0xFF);
            // Decoded text is prepended while the piece is shorter than two characters, so each
            // byte keeps a fixed width in the output.
            while (hex.length() < 2) {
                hex = StringDecoder.decode(new byte[]{}, 192) + hex;
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * A null argument is ignored; any exception thrown by close is printed, not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 1643, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void ensureDirectory(String parentDirectory, String entryName) {
        if (PatchProxy.proxy(new Object[]{parentDirectory, entryName}, null, changeQuickRedirect, true, 1638, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The directory is the parent path, a decoded separator text and the entry name joined as
        // strings; mkdirs runs only when no directory exists there yet, and its result is not
        // checked.
        File parent = new File(parentDirectory + StringDecoder.decode(new byte[]{}, 240) + entryName);
        if (!parent.isDirectory()) {
            parent.mkdirs();
        }
    }

    /**
     * Extracts every entry of the archive under out and returns true only if all entries were
     * written. On any failure it returns false, and files written before the failure stay on disk.
     */
    public static boolean unzip(File zipFile, String out) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{zipFile, out}, null, changeQuickRedirect, true, 1641, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        ZipFile zf = null;
        FileOutputStream fos = null;
        InputStream bis = null;
        try {
            // Any out that lacks the required decoded suffix is rejected before the archive is
            // opened; the IllegalArgumentException is caught below and turns into false.
            if (out == null || !out.endsWith(StringDecoder2.decode(new byte[]{}, 132))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 207));
            }
            zf = new ZipFile(zipFile);
            Enumeration<?> fileList = zf.entries();
            byte[] buffer = new byte[1024];
            while (fileList.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) fileList.nextElement();
                Logger.e(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 82) + entry.getName());
                // Entry names such as "../x" resolve outside out; the IOException aborts the whole
                // extraction instead of skipping the entry.
                if (!isInsideDirectory(out, entry.getName())) {
                    throw new IOException(entry.getName());
                }
                if (entry.isDirectory()) {
                    ensureDirectory(out, entry.getName());
                } else {
                    createParentDirectory(out, entry.getName());
                    // The target path is out plus the raw entry name, which is why out must carry
                    // the required suffix.
                    fos = new FileOutputStream(out + entry.getName());
                    bis = new BufferedInputStream(zf.getInputStream(entry));
                    int readLength = 0;
                    while ((readLength = bis.read(buffer, 0, 1024)) != -1) {
                        fos.write(buffer, 0, readLength);
                    }
                    // Each entry's streams are closed right after copying; the finally block
                    // closes the last pair again, which closeQuietly tolerates.
                    closeQuietly(bis);
                    closeQuietly(fos);
                }
            }
            return true;
        } catch (Exception ze) {
            ze.printStackTrace();
        } finally {
            closeQuietly(bis);
            closeQuietly(fos);
            if (zf != null) {
                try {
                    zf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Same as unzip, but only entries whose name matches regx are extracted. A null or invalid
     * pattern throws inside the try and yields false.
     */
    public static boolean unzipMatching(File zipFile, String out, String regx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{zipFile, out, regx}, null, changeQuickRedirect, true, 1642, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        ZipFile zf = null;
        FileOutputStream fos = null;
        InputStream bis = null;
        try {
            if (out == null || !out.endsWith(StringDecoder2.decode(new byte[]{}, 96))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 112));
            }
            Pattern pt = Pattern.compile(regx);
            zf = new ZipFile(zipFile);
            Enumeration<?> fileList = zf.entries();
            byte[] buffer = new byte[1024];
            while (fileList.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) fileList.nextElement();
                Logger.e(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 210) + entry.getName());
                // find accepts a match anywhere in the name, so a pattern "lib" also selects
                // entries that merely contain "lib"; add anchors to match whole names.
                Matcher m = pt.matcher(entry.getName());
                if (m == null || !m.find()) {
                    continue;
                }
                // Non-matching entries are skipped before this check, so an unsafe name only
                // aborts the run when the pattern selects it.
                if (!isInsideDirectory(out, entry.getName())) {
                    throw new IOException(entry.getName());
                }
                if (entry.isDirectory()) {
                    ensureDirectory(out, entry.getName());
                } else {
                    createParentDirectory(out, entry.getName());
                    fos = new FileOutputStream(out + entry.getName());
                    bis = new BufferedInputStream(zf.getInputStream(entry));
                    int readLength = 0;
                    while ((readLength = bis.read(buffer, 0, 1024)) != -1) {
                        fos.write(buffer, 0, readLength);
                    }
                    closeQuietly(bis);
                    closeQuietly(fos);
                }
            }
            return true;
        } catch (Exception ze) {
            ze.printStackTrace();
        } finally {
            closeQuietly(bis);
            closeQuietly(fos);
            if (zf != null) {
                try {
                    zf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Extracts a zip read sequentially from is into out. The caller's stream is always closed
     * before returning, whether it succeeds or fails, and failures return false without printing.
     */
    public static boolean unzipStream(InputStream is, String out) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is, out}, null, changeQuickRedirect, true, 1640, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        ZipInputStream zipIs = null;
        FileOutputStream fos = null;
        try {
            if (out == null || !out.endsWith(StringDecoder.decode(new byte[]{}, 167))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 205));
            }
            byte[] buffer = new byte[1024];
            zipIs = new ZipInputStream(is);
            ZipEntry entry;
            while ((entry = zipIs.getNextEntry()) != null) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 172) + entry.getName());
                if (!isInsideDirectory(out, entry.getName())) {
                    throw new IOException(entry.getName());
                }
                if (entry.isDirectory()) {
                    ensureDirectory(out, entry.getName());
                } else {
                    createParentDirectory(out, entry.getName());
                    fos = new FileOutputStream(out + entry.getName());
                    int readLength = 0;
                    // ZipInputStream.read stops at the end of the current entry, so each loop
                    // copies exactly one file.
                    while ((readLength = zipIs.read(buffer, 0, 1024)) != -1) {
                        fos.write(buffer, 0, readLength);
                    }
                    // Closing the entry and the file before getNextEntry keeps only one output
                    // file open at a time.
                    zipIs.closeEntry();
                    fos.close();
                }
            }
            zipIs.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(fos);
            if (zipIs != null) {
                try {
                    zipIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closes the caller's stream as well.
            closeQuietly(is);
        }
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1634, new Class[]{InputStream.class}, byte[].class);
        // Delegates with a 1024-byte buffer.
        return proxy.isSupported ? (byte[]) proxy.result : readBytes(inputStream, 1024);
    }

    /**
     * Returns null for a null stream; otherwise the stream's full contents, and the stream is
     * closed on success. Read errors are thrown to the caller.
     */
    public static byte[] readBytes(InputStream inputStream, int bufferSize) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, new Integer(bufferSize)}, null, changeQuickRedirect, true, 1635, new Class[]{InputStream.class, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (inputStream == null) {
            return null;
        }

        // A size of 0 or below would make read return 0 forever, so it is raised to 1.
        if (bufferSize < 1) {
            bufferSize = 1;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] tmp = new byte[bufferSize];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(tmp)) != -1) {
            byteArrayOutputStream.write(tmp, 0, bytesRead);
        }
        byteArrayOutputStream.close();
        inputStream.close();

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Compares canonical paths so that "." and ".." segments are resolved first. Example: with out
     * "/d/x/", entry "../y" resolves to "/d/y", which neither equals "/d/x" nor starts with
     * "/d/x/", so the result is false.
     */
    private static boolean isInsideDirectory(String out, String entryName) throws IOException {
        String basePath = new File(out).getCanonicalPath();
        String targetPath = new File(out + entryName).getCanonicalPath();
        // The trailing separator keeps a sibling such as "/d/xy" from passing as inside "/d/x".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Creates the folders leading up to a file entry; a null name does nothing.
     */
    private static void createParentDirectory(String parentDirectory, String entryName) {
        if (PatchProxy.proxy(new Object[]{parentDirectory, entryName}, null, changeQuickRedirect, true, 1639, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entryName == null) {
            return;
        }
        // If the decoded separator text does not occur in the name, nothing is created.
        int i = entryName.lastIndexOf(StringDecoder2.decode(new byte[]{}, 183));
        if (i >= 0) {
            // Keeps the name up to and including the last separator, so the file's own name is
            // dropped.
            String parentPath = entryName.substring(0, i + 1);
            File parent = new File(parentDirectory + StringDecoder.decode(new byte[]{}, 75) + parentPath);
            if (!parent.isDirectory()) {
                parent.mkdirs();
            }
        }
    }

    /**
     * Reads the stream to its end and returns the bytes, or null if any exception occurs,
     * including a null stream. The stream is closed on every path.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1636, new Class[]{InputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] result = null;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        try {
            // The loop ends on the first read returning 0 or -1, so a stream that returns 0 before
            // its end is cut short.
            while ((count = inputStream.read(buffer, 0, 8192)) > 0) {
                bout.write(buffer, 0, count);
            }
            result = bout.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(bout);
        }
        return result;
    }
}
