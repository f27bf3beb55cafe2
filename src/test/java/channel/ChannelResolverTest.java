package channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.gamecenter.channel.st.ChannelTrailer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelResolverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File apk(String name, String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            zip.setComment(comment);
        }
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
        }
        return file;
    }

    @Test
    public void apkChannelOfTenOrMoreCharactersIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChannelResolver resolver = ChannelResolver.getInstance();
        assertSame(resolver, ChannelResolver.getInstance());
        // an APK without a channel trailer, whose ZIP comment (the fallback reader's source) is too long a channel
        app.getApplicationInfo().sourceDir = apk("plain.apk", "channel-name-too-long").getPath();
        resolver.channel = null;
        resolver.rawChannel = null;

        assertEquals("", resolver.getChannel(app));
        assertEquals("", resolver.resolveChannel(app));
    }

    @Test
    public void trailerToolRefusesBadInputAndLeavesTheApkUntouched() throws Exception {
        File apk = apk("app.apk", "");
        byte[] before = Files.readAllBytes(apk.toPath());

        assertThrows(Exception.class, () -> ChannelTrailer.writeChannel(apk, ""));
        assertThrows(Exception.class, () -> ChannelTrailer.removeChannel(new File(tmp.getRoot(), "missing.apk")));
        assertThrows(Exception.class, () -> ChannelTrailer.writeChannel(apk, "chan"));
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));

        assertArrayEquals(new byte[]{10, -1}, ChannelTrailer.hexToBytes("0aFF"));
        assertNull(ChannelTrailer.hexToBytes("abc"));
    }

    @Test
    public void jarCheckLeavesTheFileClosed() throws Exception {
        File jar = apk("check.apk", "");
        assertTrue(ChannelTrailer.isJarValid(jar));
        assertEquals(0, openHandles(jar));
    }

    /** How many of this process's open file descriptors point at the file. */
    private static long openHandles(File file) throws IOException {
        String path = file.getCanonicalPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().equals(path);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }
}
