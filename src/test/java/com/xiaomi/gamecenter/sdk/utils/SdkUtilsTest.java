package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.PluginVersionCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Test
    public void helpersComputeTheirValues() {
        for (int i = 0; i < 200; i++) {
            int r = SdkUtils.randomBelow(3);
            assertTrue(r >= 1 && r <= 3);
        }
        assertEquals("3", SdkUtils.formatAmount(300));
        assertTrue(SdkUtils.generateUuidHash().matches("[0-9a-f]{32}"));
        assertNull(SdkUtils.getPackageSignatureInfo(RuntimeEnvironment.getApplication(), "no.such.package"));
    }

    @Test
    public void checksByHiddenNamesAnswerNo() {
        Context context = RuntimeEnvironment.getApplication();
        // reflection targets and the plugin version numbers are hidden strings
        assertFalse(SdkUtils.isEnvironmentReady(context));
        assertFalse(SdkUtils.isUidAllowed(context));
        assertFalse(SdkUtils.hasPositiveVersion(context));
        assertThrows(NumberFormatException.class, PluginVersionCode::getVersionCode);
    }
}
