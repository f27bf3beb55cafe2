package sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.sdk.base.util.display.DensityUtil;

/**
 * A centred dialog of a fixed width in dp; a height below 0 is a layout size (wrap or match).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, float widthDp, float heightDp, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dpToPx(context, widthDp);
            params.height = heightDp < 0 ? (int) heightDp : DensityUtil.dpToPx(context, heightDp);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
