package com.h.xg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.core.callback.ResponseData;
import app.core.callback.ResponseCallback;

public abstract class PluginCallback {
  public void applyConfig(HashMap<String, String> config) {}

  public abstract int getVersion();

  public abstract boolean isEnabled();

  public abstract boolean isReady();

  public abstract boolean isSupported();

  public abstract void onActivityResult(Activity activity, int requestCode, int resultCode,
      Intent data);

  public abstract void prepare();

  public abstract void requestAuth(ResponseCallback cb);

  public abstract void sendRequest(HashMap<String, String> params, ResponseCallback cb);

  public abstract void setCallback(ResponseCallback cb);

  public abstract ResponseData getConfig();

  public abstract ResponseData getListener();

  public Boolean isRestricted() {
    return false;
  }

  public void handleParams(HashMap<String, String> map, ResponseCallback cb) {}

  public abstract void handlePermissions(int i, String[] arr, String str, String str2, ResponseCallback cb);

  public void onMessage(String str, String str2, ResponseCallback cb) {}

  public void onEvent(String event, String payload) {}

  public void onActivityDestroy(Activity activity) {}

  public void onActivityNewIntent(Activity activity, Intent intent) {}

  public void onActivitySaveState(Activity activity, Bundle bundle) {}

  public void onActivityPostCreate(Activity activity) {}

  public void onActivityPause(Activity activity) {}

  public void onActivityResume(Activity activity) {}

  public void onActivityStart(Activity activity) {}

  public void onActivityStop(Activity activity) {}

  public void onActivityRestart(Activity activity) {}

  public void onConfigChanged(Activity activity, Configuration configuration) {}

  public void runWithContext(Context context, Runnable runnable) {}

  public void onTick(int value, ResponseCallback cb) {}

  public void onTrimCache() {}

  public abstract void onResultCode(ResponseCallback cb, int code);
}
