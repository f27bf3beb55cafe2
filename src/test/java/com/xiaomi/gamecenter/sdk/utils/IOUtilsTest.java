package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IOUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    zip.write(name.getBytes());
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private File zipFile(String... names) throws IOException {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(zip(names));
        }
        return file;
    }

    @Test
    public void unzipCreatesTheEntriesInsideTheTargetOnly() throws Exception {
        String out = tmp.newFolder("out").getPath() + "/";

        assertTrue(IOUtils.unzip(zipFile("res/", "res/raw/"), out));
        assertTrue(new File(out, "res/raw").isDirectory());

        assertFalse(IOUtils.unzip(zipFile("../escaped/"), out));
        assertFalse(new File(tmp.getRoot(), "escaped").exists());

        assertTrue(IOUtils.unzipMatching(zipFile("keep/", "skip/"), out, "^keep"));
        assertTrue(new File(out, "keep").isDirectory());
        assertFalse(new File(out, "skip").exists());

        boolean[] closed = {false};
        InputStream in = new ByteArrayInputStream(zip("lib/")) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                super.close();
            }
        };
        assertTrue(IOUtils.unzipStream(in, out));
        assertTrue(new File(out, "lib").isDirectory());
        assertTrue(closed[0]);
    }

    @Test
    public void unzipOfAFileStopsOnTheHiddenPathSeparator() throws Exception {
        String out = tmp.newFolder("files").getPath() + "/";
        // the parent path of a file entry is cut at a hidden separator: the unzip fails before writing
        assertFalse(IOUtils.unzip(zipFile("a/b.txt"), out));
        assertFalse(new File(out, "a/b.txt").exists());
    }

    @Test
    public void streamReadsReturnAllBytesAndClose() throws Exception {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        FileInputStream in = new FileInputStream(file);
        assertArrayEquals(data, IOUtils.readBytes(in, 7));
        assertThrows(IOException.class, in::read);
        assertArrayEquals(data, IOUtils.readAllBytes(new ByteArrayInputStream(data)));
        assertNull(IOUtils.readBytes(null));
        IOUtils.closeQuietly(() -> {
            throw new IOException("close fails");
        });
    }
}
