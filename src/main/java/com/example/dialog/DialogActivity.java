/*
 * Shows a dialog-style activity that is centered, full width and as tall as its content. It closes
 * only when the R.id.b1f view is clicked. The back key does nothing, and touches that reach the
 * activity are not consumed.
 */
package com.example.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zentetor.mhllx.mi.R;

import app.config.xml.io.parser.ScreenConfig;

public class DialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.b1f) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation from ScreenConfig is applied on every SDK level except O (API 26). It is
        // applied, along with registration, before super.onCreate.
        if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT) {
            setRequestedOrientation(ScreenConfig.getInstance().getOrientation());
        }
        ScreenConfig.getInstance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amq);
        findViewById(R.id.b1f).setOnClickListener(this);
        // Sizing the window after setContentView gives it MATCH_PARENT width and WRAP_CONTENT
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }
}
