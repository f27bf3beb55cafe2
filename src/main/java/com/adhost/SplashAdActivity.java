package com.adhost;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import ads.nativead.ui.OnCloseListener;
import ads.sdk.core.nativead.splash.SplashAdView;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.agent.AdView;
import app.video.ad.layout.VideoAdViewImpl;

/**
 * Native splash page: shows, full page, the ad (and its native data) whose id it is started with; ends when the ad closes.
 */
public class SplashAdActivity extends Activity implements AdView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // same extra key as EmbeddedAdController puts the ad id under
        int adId = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 13), -1);
        AdItem item = AdContainerManager.getInstance().findById(adId);
        VideoAdViewImpl data = item == null ? null : AdContainerManager.getInstance().findNativeData(item);
        if (data == null) {
            finish();
            return;
        }
        SplashAdView view = new SplashAdView(this, data);
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        view.bindAd(this);
    }

    @Override
    public void addAdView(View v, String key) {
        setContentView(v);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
