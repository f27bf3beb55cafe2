package com.pritavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.app.DeeplinkActivity;
import com.bellevan.SignupActivity;
import com.unity3d.player.UnityPlayer;
import com.zentetor.mhllx.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics.impl.SplashLauncher;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.cache.sync.core.MessageDialog;
import app.config.loader.Prefs;
import app.config.loader.PrefsStore;
import app.core.ui.ReportClient;
import app.sdk.base.config.loader.AdSdkConfig;
import app.sdk.impl.AdSdkProvider;
import app.sdk.impl.server.GameServer;
import device.identity.DeviceIdManager;

/**
 * The game manager's jobs of keys, pay by type, sign-up, update window and device id, each from the launcher's
 * intent through Unity's calls on the game activity. Unity's object and method names are hidden strings, so each
 * reply is checked by its payload.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerJobsTest {
    private static final String APK = "http://127.0.0.1/new.apk";

    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void startFromLauncher() throws Exception {
        // a fresh game manager: no keys choice, pay choice or pay set-up left from another test
        Field instance = AdSdkProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?x=1"))
                .setClassName(RuntimeEnvironment.getApplication(), DeeplinkActivity.class.getName());
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launch).create().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashLauncher.SPLASH_TIMEOUT_MS));
        controller = Robolectric.buildActivity(UnityGameActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
        activity = controller.get();
        idle(0);
        ShadowLog.clear();
    }

    @After
    public void finishGame() {
        GameServer.setAnswer("price", null);
        GameServer.setAnswer("getVerForNet", null);
        AdSdkConfig.getInstance().setHideUpdateWin(false);
        AdSdkConfig.getInstance().setForceUpdate(false);
        ReportClient.getInstance().setResult(ReportClient.CODE_NOT_SIGNED_IN, "");
        controller.pause().stop().destroy();
    }

    private static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private boolean keysReachTheGame() {
        return activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_VOLUME_UP));
    }

    private void pauseAndResume() {
        controller.pause().resume();
        idle(1);
    }

    @Test
    public void keysTheGameTurnedOffStayOffAcrossAPauseAndOnesItTurnedOnComeBack() {
        activity.setKeyEnable(false);
        pauseAndResume();
        assertFalse(keysReachTheGame());

        activity.setKeyEnable(true);
        pauseAndResume();
        assertTrue(AdSdkProvider.getInstance().getKeyEnable());
    }

    @Test
    public void payType13OpensTheChooserAndTheChannelTheGamePutFirstPaysOnTheSdk() {
        GameServer.setAnswer("price", "600");
        activity.orderPay(7, 13, 0, "gems");
        idle(0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof MessageDialog);
        assertTrue(chooser.isShowing());
        List<Button> channels = buttons(chooser);
        assertEquals(activity.getString(R.string.pay_wx), channels.get(0).getText().toString());
        assertEquals(activity.getString(R.string.pay_zfb), channels.get(1).getText().toString());
        chooser.dismiss();

        // the game's choice goes straight to its channel, which pays on the game-centre stand-in: unpaid
        activity.setPayWxFirst();
        activity.orderPay(1, 7, "gems", "13", 600, "order-7", "CNY", "");
        assertEquals("[order-7]", UnityGameActivityTest.unityMessages().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void aPassedSignUpReachesUnityAsASuccess() {
        activity.openAuth();
        Intent form = Shadows.shadowOf(activity).getNextStartedActivity();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, form).setup().get();
        ((CheckBox) signup.findViewById(R.id.web)).setChecked(true);
        ((EditText) signup.findViewById(R.id.ess)).setText("player");
        ((EditText) signup.findViewById(R.id.ex1)).setText("Li Lei");
        ((EditText) signup.findViewById(R.id.w77)).setText("secret1");
        ((EditText) signup.findViewById(R.id.nxt)).setText("secret1");
        ((EditText) signup.findViewById(R.id.sky)).setText("110101199003074514");
        ReportClient.getInstance().setResult(0, "");
        ShadowLog.clear();
        signup.findViewById(R.id.tv_realname_register).performClick();
        idle(3);

        List<String> replies = UnityGameActivityTest.unityMessages();
        assertEquals(1, replies.size());
        // the reader's reply: result, the posted result, and the age (none from the form)
        assertTrue(replies.get(0), replies.get(0).startsWith("0") && replies.get(0).endsWith("0"));
        assertEquals(1, activity.authState());
    }

    private static List<Button> buttons(Dialog dialog) {
        List<Button> found = new ArrayList<>();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button) {
                found.add((Button) child);
            }
        }
        return found;
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseButtonsDownloadInstallAndDismiss() throws Exception {
        GameServer.setAnswer("getVerForNet", "{\"version\":999999,\"url\":\"" + APK + "\",\"type\":0}");
        activity.getVerForNet();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<Button> buttons = buttons(dialog);
        assertEquals(activity.getString(R.string.update_later), buttons.get(1).getText().toString());

        // update: the download starts and its file is kept where the install button looks
        buttons.get(0).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, Shadows.shadowOf(downloads).getRequestCount());
        String kept = Prefs.getString(StringDecoder2.signSalt(new byte[]{}, 47), APK, "");
        assertTrue(kept, kept.endsWith("new.apk"));

        // once downloaded, update installs the file (FileProvider's roots, cached per JVM, are this test's)
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File file = new File(kept);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        activity.getVerForNet();
        idle(0);
        buttons(ShadowDialog.getLatestDialog()).get(0).performClick();
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // later closes the dialog only
        activity.getVerForNet();
        idle(0);
        Dialog again = ShadowDialog.getLatestDialog();
        buttons(again).get(1).performClick();
        assertFalse(again.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theUpdateWindowFollowsTheVersionAndTheGamesHideAndForceChoices() {
        GameServer.setAnswer("getVerForNet", "{\"version\":1,\"url\":\"" + APK + "\",\"type\":0}");
        activity.getVerForNet();
        assertEquals(1, UnityGameActivityTest.unityMessages().size());
        assertNull(ShadowDialog.getLatestDialog());

        GameServer.setAnswer("getVerForNet", "{\"version\":999999,\"url\":\"" + APK + "\",\"type\":0}");
        activity.hideUpdateWin();
        activity.getVerForNet();
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(UnityGameActivityTest.unityMessages().isEmpty());

        // forced: shown although hidden, and it can't be cancelled; its other button is exit
        AdSdkProvider.getInstance().setForceUpdate(true);
        activity.getVerForNet();
        idle(0);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertFalse(Shadows.shadowOf(forced).isCancelable());
        assertEquals(activity.getString(R.string.h36), buttons(forced).get(1).getText().toString());
        // a recreated game activity reads the same choice
        assertTrue(AdSdkConfig.getInstance().isForceUpdate());
    }

    @Test
    public void getUuidAnswersTheResolvedIdBesideAnIntStoredUnderTheSameKey() {
        // another part keeps an int under the key the id store reads
        PrefsStore.putInt(StringDecoder2.signSalt(new byte[]{}, 249), 3);
        DeviceIdManager.getInstance().deviceId = null;
        String uuid = activity.getUuid();
        String id = new String(Base64.decode(uuid, Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceIdManager.getInstance().deviceId);
    }
}
