package com.dalviren.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.base.BaseTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.sync.core.OrderManager;
import app.cache.sync.core.PageInfo;
import app.cache.sync.core.Router;

/**
 * Pay type 13 offers the two sub-channels (10 and 11) loaded in the Router: both in a chooser dialog, one directly,
 * none not at all.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {

    /** A sub-channel as the Router holds it, recording the orders it is asked to pay. */
    static final class Channel extends BaseTask {
        final int code;
        final List<PageInfo> started = new ArrayList<>();

        Channel(int code) {
            this.code = code;
        }

        @Override
        public String getUrl() {
            return "";
        }

        @Override
        public boolean isAvailable(Context context) {
            Router.channelType().register(this);
            markLoaded();
            return true;
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public int getRequestCode() {
            return code;
        }

        @Override
        public void startRequest(Activity activity, PageInfo pageInfo) {
            started.add(pageInfo);
        }
    }

    private Activity activity;
    private PayPlugin plugin;

    @Before
    public void setUp() throws Exception {
        tasks().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new PayPlugin();
    }

    private static PageInfo order() {
        PageInfo order = new PageInfo();
        order.setOffset(7);
        order.setLevel(600);
        order.setHeadline("gems");
        order.setBody("60 gems");
        return order;
    }

    private Channel load(int code) {
        Channel channel = new Channel(code);
        channel.isAvailable(activity);
        return channel;
    }

    @Test
    public void notLoadedAnswersUnavailable() {
        final PageInfo[] answer = {null};
        plugin.setCallback(pageInfo -> answer[0] = pageInfo);
        PageInfo order = order();
        plugin.startRequest(activity, order);
        assertSame(order, answer[0]);
        assertEquals(-2, order.getStatus());
    }

    @Test
    public void withNeitherSubChannelNothingIsOffered() {
        assertTrue(plugin.isAvailable(activity));
        assertSame(plugin, Router.channelType().getTask(PayPlugin.TYPE_CODE));
        plugin.startRequest(activity, order());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withOneSubChannelTheOrderGoesStraightToIt() throws Exception {
        plugin.isAvailable(activity);
        Channel alt = load(11);
        plugin.startRequest(activity, order());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, alt.started.size());
        PageInfo sent = alt.started.get(0);
        assertEquals(7, sent.getOffset());
        assertEquals(600, sent.level);
        assertEquals(11, sent.getCount());
        assertEquals("gems", sent.getHeadline());
        assertEquals("60 gems", sent.getBody());

        tasks().remove(11);
        Channel main = load(10);
        plugin.startRequest(activity, order());
        assertEquals(1, main.started.size());
        assertEquals(10, main.started.get(0).getCount());
    }

    @Test
    public void withBothSubChannelsTheChooserPlacesTheOrderAndClosesOnTheChannelsAnswer() {
        plugin.isAvailable(activity);
        load(10);
        Channel alt = load(11);
        plugin.startRequest(activity, order());
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        List<Button> buttons = buttons(chooser.findViewById(android.R.id.content), new ArrayList<>());
        assertEquals(2, buttons.size());

        HashMap<String, String> before = OrderManager.getInstance().getOrderTempInfo();
        buttons.get(1).performClick();   // confirm: channel 11
        HashMap<String, String> placed = OrderManager.getInstance().getOrderTempInfo();
        assertFalse(placed == before);
        assertTrue(placed.toString(), placed.containsValue("60 gems"));
        buttons.get(0).performClick();   // cancel: channel 10
        assertFalse(OrderManager.getInstance().getOrderTempInfo() == placed);
        assertTrue(chooser.isShowing());

        alt.onResponse(order());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isShowing());
    }

    private static SparseArray<?> tasks() throws Exception {
        Field field = Router.class.getDeclaredField("tasks");
        field.setAccessible(true);
        return (SparseArray<?>) field.get(Router.channelType());
    }

    private static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                buttons(group.getChildAt(i), found);
            }
        }
        return found;
    }
}
