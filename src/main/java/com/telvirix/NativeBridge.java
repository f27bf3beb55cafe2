package com.telvirix;

import android.content.Context;

import com.device.util.DeviceInfo;

import app.promo.dialog.AppContext;
import app.config.loader.ManifestSettings;

public class NativeBridge {
  public static Context getContext() {
    return AppContext.getInstance().getAppContext();
  }

  public static String getData(String key) {
    return ManifestSettings.readSetting(AppContext.getInstance().getAppContext(), key);
  }

  public static String getPid() {
    return DeviceInfo.getPlatformId();
  }

  public static void init(String name) {
    System.loadLibrary(name);
  }
}
