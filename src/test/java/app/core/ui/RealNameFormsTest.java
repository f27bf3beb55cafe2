package app.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bellevan.SignupActivity;
import com.login.LoginActivity;
import com.zentetor.mhllx.mi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The real-name forms. Their ID check compares IdCardValidator's answer with a hidden "valid" marker, so under the
 * string stand-in that step cannot tell a good ID from a bad one; the forms are taken through their empty-field and
 * mismatch checks and on to the account client.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameFormsTest {
    private final List<String> signedIn = new ArrayList<>();

    @After
    public void tearDown() {
        MainActivity.resultCallback = null;
        ReportClient.getInstance().setResult(ReportClient.CODE_NOT_SIGNED_IN, "");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean submitted() {
        return ShadowDialog.getLatestDialog() != null;
    }

    @Test
    public void signupRejectsWrongEntriesAndRegistersAGoodOne() {
        MainActivity.resultCallback = signedIn::add;
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.web)).setChecked(true);

        // an empty name
        type(activity, R.id.ess, "player");
        type(activity, R.id.w77, "secret1");
        type(activity, R.id.nxt, "secret1");
        type(activity, R.id.sky, "110101199003074514");
        activity.findViewById(R.id.tv_realname_register).performClick();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(submitted());

        // passwords that differ
        type(activity, R.id.ex1, "Li Lei");
        type(activity, R.id.nxt, "secret2");
        activity.findViewById(R.id.tv_realname_register).performClick();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(submitted());

        // a good entry goes to the account client, which answers "not signed in"
        type(activity, R.id.nxt, "secret1");
        activity.findViewById(R.id.tv_realname_register).performClick();
        assertTrue(submitted());
        idle(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(signedIn.isEmpty());
        assertFalse(activity.isFinishing());

        // answered "done": the account is handed back and the form closes
        ReportClient.getInstance().setResult(0, "");
        activity.findViewById(R.id.tv_realname_register).performClick();
        idle(3);
        assertEquals(List.of("player"), signedIn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signupAgreedToInItsPromptRegistersAndStaysOpenForTheAnswer() {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(activity, R.id.ess, "player");
        type(activity, R.id.w77, "secret1");
        type(activity, R.id.nxt, "secret1");
        type(activity, R.id.ex1, "Li Lei");
        type(activity, R.id.sky, "110101199003074514");

        activity.findViewById(R.id.tv_realname_register).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(((CheckBox) activity.findViewById(R.id.web)).isChecked());
        assertNotSame(prompt, ShadowDialog.getLatestDialog());

        // the account client's "not signed in" is shown on the form, which stays open
        idle(3);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginRejectsWrongEntriesAndSignsInAGoodOne() {
        MainActivity.resultCallback = signedIn::add;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // an empty ID number
        type(activity, R.id.ess, "13800000000");
        type(activity, R.id.w77, "secret1");
        type(activity, R.id.nxt, "secret1");
        activity.findViewById(R.id.tv_realname_login).performClick();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());

        // passwords that differ
        type(activity, R.id.sky, "110101199003074514");
        type(activity, R.id.nxt, "secret2");
        activity.findViewById(R.id.tv_realname_login).performClick();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());

        // a good entry: "not signed in", then "done"
        type(activity, R.id.nxt, "secret1");
        activity.findViewById(R.id.tv_realname_login).performClick();
        idle(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(signedIn.isEmpty());

        ReportClient.getInstance().setResult(0, "");
        activity.findViewById(R.id.tv_realname_login).performClick();
        idle(3);
        assertEquals(List.of("13800000000"), signedIn);
        assertTrue(activity.isFinishing());
    }
}
