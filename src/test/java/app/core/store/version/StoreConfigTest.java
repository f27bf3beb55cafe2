package app.core.store.version;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreConfigTest {

    @Test
    public void appStartRecordsInstallAndInitTime() {
        StoreConfig config = StoreConfig.instance();
        assertTrue(config.installTime > 0);
        assertTrue(config.lastInitTime >= config.installTime);
        assertTrue(config.millisSinceInstall() < 60_000);
        assertTrue(config.secondsSinceLastInit() < 60);
    }
}
