package com.lanmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.loader.PrefsStore;
import sdk.ui.AgreementManager;

/**
 * The consent page. Its onCreate and its confirmation dialog colour the agreement text with hidden colours, so they
 * stop at Color.parseColor; the buttons' agree and refuse answers are reached through onClick on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    private final StringBuilder told = new StringBuilder();

    @After
    public void tearDown() {
        AgreementManager.getInstance(null).listener = null;
    }

    private AgreementActivity page() {
        AgreementManager.getInstance(null).listener = new AgreementManager.Listener() {
            @Override
            public void onAgreed() {
                told.append("agreed");
            }

            @Override
            public void onRefused() {
                told.append("refused");
            }
        };
        return Robolectric.buildActivity(AgreementActivity.class).get();
    }

    private static View button(AgreementActivity page, int tag) {
        View view = new View(page);
        view.setTag(tag);
        return view;
    }

    private static void assertStopsAtHiddenColour(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            StackTraceElement top = t.getStackTrace()[0];
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().equals("android.graphics.Color") && frame.getMethodName().equals("parseColor")) {
                    assertTrue(t.toString(), t instanceof StringIndexOutOfBoundsException
                            || t instanceof IllegalArgumentException);
                    return;
                }
            }
        }
        throw new AssertionError("not the hidden colour", e);
    }

    @Test
    public void onCreateStopsAtTheHiddenColourOfTheAgreementText() {
        try {
            Robolectric.buildActivity(AgreementActivity.class).setup();
            fail("the hidden colour cannot be parsed");
        } catch (RuntimeException e) {
            assertStopsAtHiddenColour(e);
        }
    }

    @Test
    public void agreeStoresTheAnswerTellsTheFlowAndCloses() {
        AgreementActivity page = page();
        page.onClick(button(page, 2));
        assertTrue(PrefsStore.getBoolean("agreement_agreed", false));
        assertEquals("agreed", told.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void refuseWithoutConfirmationStoresTheAnswerTellsTheFlowAndCloses() {
        PrefsStore.putInt("agreement_status", 4);
        AgreementActivity page = page();
        page.onClick(button(page, 3));
        assertFalse(PrefsStore.getBoolean("agreement_agreed", true));
        assertEquals("refused", told.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeUnderTheDefaultFlowAsksForConfirmationWhichStopsAtTheHiddenColour() {
        AgreementActivity page = page();
        try {
            page.onClick(button(page, 1));
            fail("the confirmation dialog's text has hidden colours");
        } catch (RuntimeException e) {
            assertStopsAtHiddenColour(e);
        }
        assertEquals("", told.toString());
        assertFalse(page.isFinishing());
    }
}
