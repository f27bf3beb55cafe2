package com.zentetor.mhllx.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's resources (issue 3): each layout whose view classes are already in the build is inflated, and each view
 * the code looks up is there with the class the code casts it to, under the parent type the code needs.
 * The ratio frame layout views (dve, u74) are plain FrameLayouts for now; the check is "is a FrameLayout", which
 * still holds once they become the ratio class. cq0 and mkp hold com.dranevia.ui.RippleButton and are inflated by
 * their area's tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(int layout) {
        View root = LayoutInflater.from(context).inflate(layout, null);
        assertNotNull(root);
        return root;
    }

    private static <T extends View> T find(View root, int id, Class<T> type) {
        View v = root.findViewById(id);
        assertNotNull("view " + id + " missing", v);
        assertTrue("view " + id + " is " + v.getClass().getName() + ", expected " + type.getName(), type.isInstance(v));
        return type.cast(v);
    }

    private static void parentIs(View root, int id, Class<? extends ViewGroup> parentType) {
        View parent = (View) root.findViewById(id).getParent();
        assertTrue("parent of " + id + " is " + parent.getClass().getName(), parentType.isInstance(parent));
    }

    // ---------------------------------------------------------------- analytics module dialog, limit dialog, misc

    @Test
    public void moduleDialogLayoutsHoldTitleMessageButtonInACentredContainer() {
        for (int layout : new int[]{R.layout.qvu, R.layout.dy7}) {
            View root = inflate(layout);
            assertTrue(root instanceof RelativeLayout);
            find(root, R.id.yts, TextView.class);
            find(root, R.id.soy, TextView.class);
            assertEquals("OK", find(root, R.id.l0r, Button.class).getText().toString());
            assertSame(root, find(root, R.id.ll_container, LinearLayout.class).getParent());
        }
    }

    @Test
    public void limitDialogRootIsLinearLayout() {
        View root = inflate(R.layout.o_v);
        assertTrue(root instanceof LinearLayout);
        find(root, R.id.tv_content, TextView.class);
        find(root, R.id.tv_OK, TextView.class);
    }

    @Test
    public void smallDialogLayouts() {
        assertTrue(find(inflate(R.layout.mi_template_msg), R.id.gpx, ViewGroup.class) != null);
        find(inflate(R.layout.bee), R.id.o_i, Button.class);
        View sfg = inflate(R.layout.sfg);
        find(sfg, R.id.z1a, TextView.class);
        find(sfg, R.id.jna, Button.class);
        find(inflate(R.layout.amq), R.id.b1f, Button.class);
    }

    // ---------------------------------------------------------------- activities

    @Test
    public void loginAndSignupForms() {
        View login = inflate(R.layout.wx5);
        find(login, R.id.zn_, ImageView.class);
        for (int id : new int[]{R.id.ess, R.id.w77, R.id.nxt, R.id.sky}) {
            find(login, id, EditText.class);
        }
        find(login, R.id.tv_realname_login, ImageView.class);

        View signup = inflate(R.layout.gid);
        find(signup, R.id.zn_, ImageView.class);
        for (int id : new int[]{R.id.ess, R.id.w77, R.id.nxt, R.id.ex1, R.id.sky}) {
            find(signup, id, EditText.class);
        }
        find(signup, R.id.tv_realname_register, ImageView.class);
        find(signup, R.id.web, CheckBox.class);
        // SignupActivity sets spans on its own text at 6-10 and 11-15
        assertTrue(find(signup, R.id.tv_agreement, TextView.class).getText().length() >= 15);
    }

    @Test
    public void agreementPageAndDialog() {
        View page = inflate(R.layout.s0t);
        assertSame(page, page.findViewById(R.id.b6q));
        for (int id : new int[]{R.id.avh, R.id.fab, R.id.w6_}) {
            assertEquals(View.GONE, find(page, id, TextView.class).getVisibility());
        }
        find(page, R.id.fda, TextView.class);
        find(page, R.id.ipn, Button.class);
        find(page, R.id.sc3, Button.class);
        find(page, R.id.ny7, Button.class);
        find(page, R.id.pwi, ImageView.class);

        View dialog = inflate(R.layout.akb);
        find(dialog, R.id.t8m, TextView.class);
        find(dialog, R.id.btn_positive, Button.class);
        find(dialog, R.id.btn_negative, Button.class);
        find(dialog, R.id.ura, AppCompatImageView.class);
    }

    @Test
    public void agreementTextsAreLongEnoughForTheirSpans() {
        // AgreementActivity.createSpannableString: the last span ends at 20 (s9f), 29 (mw7), 11 (ddj), 18 (ugc)
        assertTrue(context.getString(R.string.s9f).length() >= 20);
        assertTrue(context.getString(R.string.mw7).length() >= 29);
        assertTrue(context.getString(R.string.ddj).length() >= 11);
        assertTrue(context.getString(R.string.ugc).length() >= 18);
    }

    @Test
    public void tipBannerMessageSitsInARelativeLayout() {
        View root = inflate(R.layout.jvd);
        find(root, R.id.grs, View.class);
        find(root, R.id.xlo, TextView.class);
        parentIs(root, R.id.xlo, RelativeLayout.class);
    }

    @Test
    public void webPageLayout() {
        View root = inflate(R.layout.cey);
        find(root, R.id.a6d, View.class);
        find(root, R.id.bkp, RelativeLayout.class);
        find(root, R.id.uxa, TextView.class);
        find(root, R.id.sw4, TextView.class);
        find(root, R.id.tz5, TextView.class);
        WebView web = find(root, R.id.c72, WebView.class);
        View titleBar = find(root, R.id.sd5, View.class);
        assertSame(root, web.getParent());
        assertSame(root, titleBar.getParent());
        // the two callbacks reached only through android:onClick
        assertTrue(find(root, R.id.isl, ImageButton.class).hasOnClickListeners());
        ViewGroup bar = (ViewGroup) titleBar;
        boolean freeget = false;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof Button && child.hasOnClickListeners()) {
                freeget = true;
            }
        }
        assertTrue(freeget);
    }

    // ---------------------------------------------------------------- ad layouts

    @Test
    public void bannerLayout() {
        View root = inflate(R.layout.ao2);
        RelativeLayout content = find(root, R.id.m4z, RelativeLayout.class);
        assertNotNull(content.getLayoutParams());
        assertNotNull(find(root, R.id.dve, FrameLayout.class).getLayoutParams());
        find(root, R.id.jei, ImageView.class);
        find(root, R.id.b9u, ImageView.class);
        find(root, R.id.fet, View.class);
    }

    @Test
    public void fullScreenLayouts() {
        for (int layout : new int[]{R.layout.jkr, R.layout.x03}) {
            View root = inflate(layout);
            ViewGroup desc = find(root, R.id.m4z, ViewGroup.class);
            parentIs(root, R.id.m4z, FrameLayout.class);
            assertSame(desc, find(root, R.id.r_z, View.class).getParent());
            assertTrue(desc instanceof FrameLayout);
            find(desc, R.id.btn_layout, View.class);
            find(root, R.id.jei, ImageView.class);
            find(root, R.id.title_text, TextView.class);
            find(root, R.id.dve, FrameLayout.class);
            find(root, R.id.t1x, TextView.class);
            find(root, R.id.em0, TextView.class);
        }
    }

    @Test
    public void feedLayouts() {
        View media = inflate(R.layout.a9d);
        find(media, R.id.u74, FrameLayout.class);
        find(media, R.id.ou9, ImageView.class);

        View text = inflate(R.layout.i_u);
        assertTrue(text instanceof RelativeLayout);
        find(text, R.id.tv_tittle, TextView.class);
        find(text, R.id.fzp, ImageView.class);
        find(text, R.id.tv_desc, TextView.class);
        find(text, R.id.tv_btn, TextView.class);
    }

    @Test
    public void cardLayout() {
        View root = inflate(R.layout.ise);
        find(root, R.id.m4z, RelativeLayout.class);
        find(root, R.id.em0, TextView.class);
        find(root, R.id.title_text, TextView.class);
        find(root, R.id.t1x, TextView.class);
        assertNotNull(find(root, R.id.dve, FrameLayout.class).getLayoutParams());
        find(root, R.id.jei, ImageView.class);
    }

    @Test
    public void nativeSplashLayout() {
        View root = inflate(R.layout.yj5);
        find(root, R.id.rf2, TextView.class);
        find(root, R.id.ih5, TextView.class);
        find(root, R.id.byd, ImageView.class);
        parentIs(root, R.id.byd, RelativeLayout.class);
        find(root, R.id.x69, LinearLayout.class);
        find(root, R.id.dve, FrameLayout.class);
        assertNotNull(find(root, R.id.phj, View.class).getLayoutParams());
        assertEquals(View.GONE, find(root, R.id.mkj, TextView.class).getVisibility());
        assertEquals(View.GONE, find(root, R.id.em0, TextView.class).getVisibility());
    }

    @Test
    public void templateLayoutsHoldTheRequiredViews() {
        int[] layouts = {R.layout.be8, R.layout.o1x, R.layout.hcc, R.layout.m5y, R.layout.tre, R.layout.nk_,
                R.layout.l5n, R.layout.cai, R.layout.zg3, R.layout.dke, R.layout.h9s, R.layout.at8};
        for (int layout : layouts) {
            View root = inflate(layout);
            find(root, R.id.jei, View.class);
            find(root, R.id.dve, FrameLayout.class);
            find(root, R.id.m4z, View.class);
            find(root, R.id.em0, TextView.class);
            find(root, R.id.title_text, TextView.class);
            find(root, R.id.t1x, TextView.class);
        }
        // covers for types 2 and 5
        find(inflate(R.layout.o1x), R.id.lkx, View.class);
        find(inflate(R.layout.tre), R.id.lkx, View.class);
        // types 3, 19-23: spg is a FrameLayout in a LinearLayout
        View hcc = inflate(R.layout.hcc);
        find(hcc, R.id.spg, FrameLayout.class);
        parentIs(hcc, R.id.spg, LinearLayout.class);
        // types 9-14: p2p above m4z, m4z in a RelativeLayout
        for (int layout : new int[]{R.layout.zg3, R.layout.dke, R.layout.h9s}) {
            View root = inflate(layout);
            find(root, R.id.p2p, View.class);
            parentIs(root, R.id.m4z, RelativeLayout.class);
        }
        // type 15 (dialog)
        View at8 = inflate(R.layout.at8);
        find(at8, R.id.fzp, ImageView.class);
        find(at8, R.id.b3b, RelativeLayout.class);
        find(at8, R.id.xad, RelativeLayout.class);
        parentIs(at8, R.id.b3b, LinearLayout.class);
        parentIs(at8, R.id.xad, LinearLayout.class);
        parentIs(at8, R.id.dve, RelativeLayout.class);
    }

    @Test
    public void imageAdLayoutsHoldTheRequiredViews() {
        int[] layouts = {R.layout.bj4, R.layout.tq3, R.layout.ums, R.layout.ihk, R.layout.jbv, R.layout.ofe, R.layout.lk7};
        for (int layout : layouts) {
            View root = inflate(layout);
            find(root, R.id.jei, ImageView.class);
            find(root, R.id.dve, FrameLayout.class);
            find(root, R.id.t1x, TextView.class);
            find(root, R.id.em0, TextView.class);
            find(root, R.id.fzp, ImageView.class);
            find(root, R.id.title_text, TextView.class);
            find(root, R.id.x69, LinearLayout.class);
            find(root, R.id.m4z, View.class);
        }
        find(inflate(R.layout.bj4), R.id.my9, ImageView.class);
        find(inflate(R.layout.ihk), R.id.my9, ImageView.class);
        View lk7 = inflate(R.layout.lk7);
        parentIs(lk7, R.id.dve, RelativeLayout.class);
    }

    // ---------------------------------------------------------------- drawables, attrs

    @Test
    public void templateAdLogoDecodesToABitmap() {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.mi_adlogo);
        assertNotNull(logo);
        assertNotNull(logo.copy(Bitmap.Config.RGB_565, true));
    }

    @Test
    public void everyDrawableLoads() {
        int[] drawables = {R.drawable.vhv, R.drawable.j68, R.drawable.native_close, R.drawable.native_msg_gif_border,
                R.drawable.id5, R.drawable.dqf, R.drawable.mi_adlogo, R.drawable.u9t, R.drawable.mqk, R.drawable.fmv,
                R.drawable.jxm};
        for (int d : drawables) {
            assertNotNull(context.getDrawable(d));
        }
    }

    @Test
    public void autoSizeAttrsAreInTheOrderTheCodeReadsThem() {
        // obtainStyledAttributes needs its id array in ascending order
        assertTrue(R.attr.textViewMargin < R.attr.maxTextSize);
        assertTrue(R.attr.maxTextSize < R.attr.minTextSize);
    }
}
