package ads.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotchUtilsTest {

    @Test
    public void withoutACutoutTheSafeAreaIsTheVisibleFrame() throws Exception {
        assertNoCutout(Robolectric.buildActivity(Activity.class).setup().visible().get());
    }

    @Test
    public void beforeTheWindowIsAttachedThereIsNoCutout() throws Exception {
        assertNoCutout(Robolectric.buildActivity(Activity.class).create().get());
    }

    private static void assertNoCutout(Activity activity) throws Exception {
        assertFalse(NotchUtils.hasNotch(activity));
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        assertEquals(visible, NotchUtils.getSafeInsets(activity));
    }
}
