package app.core.store.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 设备/应用判断。调用方只显示“是/否”两种结果，含义未写出：这里取应用是否为可调试构建。
 */
public final class AndroidUtils {

    public static boolean exitGameListener(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
