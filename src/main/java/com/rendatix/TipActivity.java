package com.rendatix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;

import app.config.xml.io.parser.ScreenConfig;
import app.sdk.base.util.common.Logger2;
import app.config.loader.Prefs;
import app.sdk.base.util.display.DensityUtil;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class TipActivity extends Activity{

    public TextView messageView;

    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ApplicationInfo applicationInfo = getApplicationInfo();
        int appTargetSdkVersion = applicationInfo.targetSdkVersion;
        int orientation = ScreenConfig.getInstance().getOrientation();
        if (appTargetSdkVersion < Build.VERSION_CODES.P || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setRequestedOrientation(orientation);
        } else {
            Logger2.debug(StringDecoder.release(new byte[0], 187), StringDecoder.release(new byte[0], 228));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.horizontalMargin = 0.0f;
        layoutParams.y = 0;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.verticalMargin = 0.0f;
        } else {
            layoutParams.y = getStatusBarHeight();
        }
        window.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jvd);
        findViewById(R.id.grs).setOnClickListener(v -> TipActivity.this.finish());
        message = getIntent().getStringExtra(StringDecoder2.release(new byte[0], 212));
        messageView = findViewById(R.id.xlo);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger2.info(StringDecoder.release(new byte[0], 125), StringDecoder.release(new byte[0], 94));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParam.leftMargin = DensityUtil.dpToPx(this, 10.0f);
            textParam.rightMargin = DensityUtil.dpToPx(this, 10.0f);
            textParam.topMargin = DensityUtil.dpToPx(this, 2.0f);
            messageView.setLayoutParams(textParam);
        }
        messageView.setText(message);
        Prefs.put(StringDecoder.release(new byte[0], 236), StringDecoder.release(new byte[0], 92), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_OUTSIDE != event.getAction()) {
            return super.onTouchEvent(event);
        }
        finish();
        return true;
    }

    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(StringDecoder2.release(new byte[0], 178), StringDecoder.release(new byte[0], 227), StringDecoder.release(new byte[0], 16));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = DensityUtil.dpToPx(this, 30.0f);
        }
        return result;
    }
}
