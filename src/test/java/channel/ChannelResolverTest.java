package channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.xiaomi.gamecenter.channel.st.ChannelConstants;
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
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelResolverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File apk(String name, boolean withTrailer) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        byte[] data = bytes.toByteArray();
        if (withTrailer) {
            // ZIP comment = channel bytes, their length (LE short), magic; the EOCD's comment length says so
            byte[] channel = {9, 8, 7, 6};
            int commentLength = channel.length + 2 + 6;
            data[data.length - 2] = (byte) commentLength;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(data);
            out.write(channel);
            out.write(new byte[]{(byte) channel.length, 0});
            out.write(ChannelConstants.MAGIC);
            data = out.toByteArray();
        }
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Test
    public void resolverFallsThroughToTheApkAndStopsOnTheHiddenFileMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChannelResolver resolver = ChannelResolver.getInstance2();
        assertSame(resolver, ChannelResolver.getInstance2());

        for (File apk : new File[]{apk("plain.apk", false), apk("trailer.apk", true)}) {
            app.getApplicationInfo().sourceDir = apk.getPath();
            resolver.channel = null;
            resolver.rawChannel = null;
            // both channel SDKs find nothing; the trailer reader opens the APK with a hidden file mode and fails
            assertEquals("", resolver.getChannel(app));
            assertEquals("", resolver.resolveChannel(app));
            assertThrows(IllegalArgumentException.class, () -> ChannelTrailer.readChannel(apk));
        }
    }

    @Test
    public void trailerToolRefusesBadInputAndLeavesTheApkUntouched() throws Exception {
        File apk = apk("app.apk", false);
        byte[] before = Files.readAllBytes(apk.toPath());

        assertThrows(Exception.class, () -> ChannelTrailer.writeChannel(apk, ""));
        assertThrows(Exception.class, () -> ChannelTrailer.removeChannel(new File(tmp.getRoot(), "missing.apk")));
        assertThrows(Exception.class, () -> ChannelTrailer.writeChannel(apk, "chan"));
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));

        assertArrayEquals(new byte[]{10, -1}, ChannelTrailer.hexToBytes("0aFF"));
        assertNull(ChannelTrailer.hexToBytes("abc"));
    }
}
