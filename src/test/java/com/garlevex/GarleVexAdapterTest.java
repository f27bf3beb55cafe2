package com.garlevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GarleVexAdapterTest {

    @Test
    public void adEventIsSentWithNumbersAsNumbers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("count", "07");
        params.put("slot", "banner");
        int from = UMConfigure.RECORDS.size();
        new GarleVexAdapter().trackEventWithParams(RuntimeEnvironment.getApplication(), "ad_show", params);
        String call = UMConfigure.RECORDS.get(from);
        assertTrue(call, call.startsWith("onEventObject[ad_show, {"));
        assertTrue(call, call.contains("count=7"));
        assertTrue(call, call.contains("slot=banner"));
    }

    @Test
    public void payRecordsGoToTheGameAgent() {
        int from = UMConfigure.RECORDS.size();
        GarleVexAdapter adapter = new GarleVexAdapter();
        adapter.pay(6.0, 60.0, 2);
        adapter.pay(6.0, "gems", 1, 6.0, 2);
        assertEquals("pay[6.0, 60.0, 2]", UMConfigure.RECORDS.get(from));
        assertEquals("pay[6.0, gems, 1, 6.0, 2]", UMConfigure.RECORDS.get(from + 1));
    }
}
