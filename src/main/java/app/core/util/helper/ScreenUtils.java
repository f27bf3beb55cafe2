/*
 * Return the display width or height in pixels from the activity's resources, or 0 when the
 * activity is null.
 */
package app.core.util.helper;

import android.app.Activity;

public class ScreenUtils {

    public static int getScreenWidth(Activity context){
        if(context == null){
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity context){
        if(context == null){
            return 0;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
