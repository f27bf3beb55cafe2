package app.core.util.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentetor.mhllx.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.config.loader.Prefs;

/** The exit notice: modal; its button keeps the "seen" flag and closes it. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void buttonStoresTheFlagAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitDialog dialog = new ExitDialog(activity, android.R.style.Theme_Dialog);
        dialog.show();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.o_i).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Prefs.getFlag(StringDecoder.name(new byte[]{}, 159), StringDecoder2.signSalt(new byte[]{}, 172)));
    }
}
