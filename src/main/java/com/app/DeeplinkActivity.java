/*
 * Reads an incoming launch intent and turns its extras, plus the query parameters of a matching
 * URI, into a string map that it passes to AdSdkProvider. If the intent brought an existing task
 * to the front, RelaunchHandler takes over and the activity finishes. Otherwise the activity
 * attaches to SplashLauncher, sets launch mode 2, copies the extras and data URI, and starts the
 * splash. Permission results for request code 1 store a denial timestamp and call SplashLauncher
 * back.
 */
package com.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.List;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.core.base.base.base.ActivityTracker;
import app.core.base.base.util.LaunchSettings;
import app.core.base.base.util.RelaunchHandler;
import app.sdk.base.util.common.Logger2;
import app.config.loader.PrefsStore;
import app.analytics.impl.SplashLauncher;

/**
 * DeeplinkActivity<br>
 *
 * Deeplink 인텐트의 파라미터를 파싱해 전달하고 스플래시를 시작
 */
public class DeeplinkActivity extends Activity {
    private final String TAG = StringDecoder2.decode(new byte[]{}, 78);

    /**
     * Stays null unless the launch intent has a data URI, and is passed to SplashLauncher.launch
     * in either case.
     */
    private Uri intentData;
    private final String TASK_DATA = StringDecoder2.decode(new byte[]{}, 139);
    /**
     * Stays null when the launch intent has no extras.
     */
    private Bundle intentBundle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.write(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 211));
        ActivityTracker.retCode();


        Intent intent = getIntent();
        // Parsing runs before the brought-to-front check, so deeplink parameters reach
        // AdSdkProvider even when this activity finishes right away.
        HashMap<String, String> deepLinkParams = parserIntentForScheme(intent);
        if (deepLinkParams != null && deepLinkParams.size() > 0) {
            app.sdk.impl.AdSdkProvider.getInstance().setDeeplinkParams(deepLinkParams);
        }
        //이미 실행 중인 Activity가 앞으로 불려왔을 때
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The return after finish keeps a relaunch from attaching to SplashLauncher or
            // starting the splash a second time.
            RelaunchHandler.handle(null, intent);
            finish();
            return;
        }

        SplashLauncher.getInstance().attach(this);

        LaunchSettings.setMode(2);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Holds a separate Bundle with the same mappings, so later changes to the intent's
                // own extras do not show up here.
                intentBundle = new Bundle(bundle);
            }
            // A non-null data string means the intent carries a URI; otherwise intentData stays
            // null.
            if (getIntent().getDataString() != null) {
                intentData = getIntent().getData();
            }
        }

        SplashLauncher.getInstance().launch(this, intentData, intentBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back does not reach the default handling while
        // the splash runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger2.debug(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 106) + requestCode);
        switch (requestCode) {
            case 1: {
                // Reads grantResults at the same index as permissions, so both arrays must be the
                // same length.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Every denied permission writes the same key, so the last write wins; two
                        // denials leave one timestamp.
                        PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 16), System.currentTimeMillis());
                    }
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 183) + permissions[i] + StringDecoder2.decode(new byte[]{}, 33) + grantResults[i]);
                }
                // Only the LaunchSettings call depends on the SDK level; SplashLauncher is called
                // back on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    LaunchSettings.onPermissionsChecked(StringDecoder2.decode(new byte[]{}, 238));
                }
                SplashLauncher.getInstance().onPermissionsResult(this);
            }
        }
    }

    /**
     * getActivityList<br>
     * <p/>
     * 현재 실행 되고 있는 액티비티 리스트 출력 및 저장
     */
    public void getActivityList() {
        ActivityManager am = (ActivityManager) getSystemService(StringDecoder.decode(new byte[]{}, 224));
        // Asks for at most 10 running tasks.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
        if (taskInfo != null) {
            StringBuffer mActivities = new StringBuffer();
            for (int i = 0; i < taskInfo.size(); i++) {
                Log.d(StringDecoder2.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 165) + taskInfo.get(i).baseActivity.toShortString() + StringDecoder2.decode(new byte[]{}, 199) + taskInfo.get(i).id);
                String name = taskInfo.get(i).baseActivity.toShortString();
                if (!TextUtils.isEmpty(name)) {
                    // A separator follows every non-empty name except the one at the last index,
                    // so names A, B and an empty last name give A, separator, B, separator.
                    if (i == taskInfo.size() - 1) {
                        mActivities.append(name);
                    } else {
                        mActivities.append(name + StringDecoder.decode(new byte[]{}, 125));
                    }
                }
            }

            // Nothing is written when every task name was empty.
            if (mActivities.length() > 0) {
                PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 205), mActivities.toString());
            }
        }
    }

    /**
     * Returns null only for a null intent and otherwise returns a map, which may be empty. Extras
     * go in first and query parameters second, so a query key that matches an extra's key replaces
     * the extra's value.
     */
    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) return null;

        HashMap<String, String> map = new HashMap<String, String>();

        String action = intent.getAction();
        Logger2.write(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 181) + intent);

        Bundle bundle = intent.getExtras();

        if (null != bundle) {
            for (String key : bundle.keySet()) {
                Logger2.write(StringDecoder.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 84) +
                        key + StringDecoder.decode(new byte[]{}, 221) + bundle.get(key));

                Object obj = bundle.get(key);
                // Null extras are left out of the map, not stored as a "null" string.
                if (obj == null) continue;

                if (obj instanceof String) {
                    map.put(key, bundle.getString(key));
                } else if (obj instanceof Long) {
                    map.put(key, String.valueOf(bundle.getLong(key)));
                } else if (obj instanceof Integer) {
                    map.put(key, String.valueOf(bundle.getInt(key)));
                } else if (obj instanceof Boolean) {
                    map.put(key, String.valueOf(bundle.getBoolean(key)));
                } else {
                    // Any other type goes through String.valueOf(Object), so an array, for
                    // example, becomes its default object string.
                    map.put(key, String.valueOf(bundle.get(key)));
                }
            }
        } else {
            Logger2.write(StringDecoder.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 42));
        }

        Uri uri = intent.getData();
        Logger2.write(StringDecoder2.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 254) + uri);

        // Query parameters are read only when the intent has a non-empty action and a data URI.
        if (!TextUtils.isEmpty(action) && uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            Logger2.write(StringDecoder.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 41) + host + StringDecoder.decode(new byte[]{}, 1) + scheme);

            // TextUtils.equals treats null as a value and does not throw, and the host is checked
            // for null before startsWith.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 165), scheme) && host != null && host.startsWith(StringDecoder.decode(new byte[]{}, 151))) {
                for (String queryKey : uri.getQueryParameterNames()) {
                    // For a repeated key, getQueryParameter returns the first decoded value, so
                    // ?a=1&a=2 maps a to 1.
                    String value = uri.getQueryParameter(queryKey);
                    map.put(queryKey, value);
                    Logger2.write(StringDecoder.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 140) + queryKey + StringDecoder2.decode(new byte[]{}, 181) + value);
                }
            }
        }

        return map;
    }


}
