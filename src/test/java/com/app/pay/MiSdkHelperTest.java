package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.GameCenterPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.cache.common.base.config.AdSdkConfigHolder;
import app.cache.sync.core.OrderCallback;
import app.core.model.core.PayOrder;

@RunWith(RobolectricTestRunner.class)
public class MiSdkHelperTest {
    private final List<PayOrder> results = new ArrayList<>();
    private Activity activity;
    private MiSdkHelper helper;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new MiSdkHelper(results::add);
    }

    @After
    public void tearDown() {
        GameCenterPlatform.getInstance().setPayResult(GameCenterPlatform.CODE_CANCEL);
        GameCenterPlatform.getInstance().setAccount(null);
        AdSdkConfigHolder.getInstance().setEnabled(false);
    }

    private PayOrder pay(String orderId, int amount) {
        PayOrder order = new PayOrder(orderId, amount);
        helper.pay(activity, order);
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    @Test
    public void paymentAnswersUnpaidUnlessTheServiceIsSetToPaid() {
        PayOrder unpaid = pay("o1", 600);
        assertEquals(1, results.size());
        assertEquals(2, unpaid.getStatus());

        GameCenterPlatform.getInstance().setPayResult(GameCenterPlatform.CODE_OK);
        PayOrder paid = pay("o2", 600);
        assertEquals(2, results.size());
        assertEquals(paid, results.get(1));
        assertEquals(0, paid.getStatus());
    }

    @Test
    public void notSignedInSignsInAgainAndRetriesOnceThenFails() {
        GameCenterPlatform.getInstance().setPayResult(GameCenterPlatform.CODE_LOGIN_FAILED);

        // the sign-in fails too: the order fails
        PayOrder noAccount = pay("o1", 600);
        assertEquals(1, results.size());
        assertEquals(1, noAccount.getStatus());

        // signed in, the retry is answered "not signed in" again: it fails instead of waiting for ever
        GameCenterPlatform.getInstance().setAccount("user-1");
        PayOrder retried = pay("o2", 600);
        assertEquals(2, results.size());
        assertEquals(1, retried.getStatus());

        // other codes fail
        GameCenterPlatform.getInstance().setPayResult(-18006);
        assertEquals(1, pay("o3", 600).getStatus());
    }

    @Test
    public void minorsLimitFollowsTheAgeTiers() {
        AdSdkConfigHolder.getInstance().setEnabled(true);
        OrderCallback limit = new OrderCallback();
        limit.load("limit-test");

        limit.tier = 7;
        assertTrue(limit.tryConsume(1));

        limit.tier = 12;
        assertFalse(limit.tryConsume(5000));
        assertTrue(limit.tryConsume(5001));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PayOrder paid = new PayOrder("o1", 4000);
        paid.setStatus(0);
        limit.onPayOrder(paid);
        assertEquals(4000, limit.getUsedAmount());
        assertFalse(limit.tryConsume(5000));
        limit.label = 16000;
        assertTrue(limit.tryConsume(4001));

        limit.tier = 16;
        assertFalse(limit.tryConsume(10000));
        assertTrue(limit.tryConsume(10001));
        limit.label = 35000;
        assertTrue(limit.tryConsume(5001));

        limit.tier = 18;
        assertFalse(limit.tryConsume(1000000));
    }
}
