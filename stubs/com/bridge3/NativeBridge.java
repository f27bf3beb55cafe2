// Stand-in for the app's own JNI bridge (com.bridge3.NativeBridge), whose native library is not in the project:
// nothing is resolved natively, and the app id handed to it is only kept.
package com.bridge3;

public class NativeBridge {
    public static String appId;

    /** Native label lookup: without the library nothing resolves. */
    public static String resolve(String tag) {
        return "";
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
