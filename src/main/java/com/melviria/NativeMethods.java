package com.melviria;

public final class NativeMethods {
  private NativeMethods() {}

  public static native void LdeOTJ();

  public static native void 襵欚欚襵纒(int first, int second, int third, String text);
}
