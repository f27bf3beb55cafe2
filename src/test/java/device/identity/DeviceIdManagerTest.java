package device.identity;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Before
    public void freshManager() {
        DeviceIdManager.instance = null;
    }

    @Test
    public void resolvedIdComesFromTheAndroidIdAndIsHandedOutAsBase64() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        DeviceIdManager manager = DeviceIdManager.getInstance();

        manager.resolveDeviceId();

        assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4".getBytes()).toString(), manager.uuid);
        assertEquals(Base64.encodeToString("a1b2c3d4".getBytes(), Base64.NO_WRAP), manager.getDeviceId());
    }

    @Test
    public void updateTakesAGivenIdAndCountsEmptyTries() {
        DeviceIdManager manager = DeviceIdManager.getInstance();

        manager.updateDeviceId("");
        assertEquals(1, manager.retryCount);

        manager.updateDeviceId("given-id");
        assertEquals(UUID.nameUUIDFromBytes("given-id".getBytes()).toString(), manager.uuid);
    }
}
