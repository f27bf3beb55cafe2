package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void bytesWrittenAreReadBack() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad.txt");
        assertFalse(FileUtils.fileExists(file.getPath()));
        assertTrue(FileUtils.writeBytes("ad record".getBytes(), file));
        assertTrue(FileUtils.fileExists(file.getPath()));
        assertEquals("ad record", FileUtils.readFile(file));
        assertArrayEquals("ad record".getBytes(), IoUtils.readStream(new ByteArrayInputStream("ad record".getBytes())));
    }

    @Test
    public void failedWriteLeavesNoFile() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing-dir/ad.txt");
        assertFalse(FileUtils.writeBytes(new byte[]{1}, file));
        assertFalse(file.exists());
        assertFalse(FileUtils.writeBytes(null, file));
        assertNull(FileUtils.readFile(null));
        assertFalse(FileUtils.fileExists(""));
    }
}
