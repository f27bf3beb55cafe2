package app.ui.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zentetor.mhllx.mi.R;

import app.promo.dialog.AppContext;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class DialogWorker extends Worker {
    public DialogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        StringDecoder2.release(new byte[]{}, 136);
    }

    // 在指定的 worker 上显示对话框
    public static void launchDialog(DialogWorker worker, Context context) {
        worker.showDialog(context);
    }

    @Override
    public Result doWork() {
        String tag = StringDecoder2.release(new byte[]{}, 148);
        String message = StringDecoder.release(new byte[]{}, 151);
        Logger2.debug(tag, message);

        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                    DialogWorker.launchDialog(DialogWorker.this, AppContext.getInstance().getContext());
            }
        });
        
        return Result.success();
    }



    /**
     * 创建并显示一个对话框。
     * @param context 用于加载布局和资源的上下文。
     */
    public final void showDialog(Context context) {
        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // 1. 创建对话框实例
        final Dialog alertDialog = new Dialog(activity, R.style.ihf);

        // 2. 加载自定义布局
        LayoutInflater inflater = LayoutInflater.from(context);

        View dialogView = inflater.inflate(R.layout.sfg, null);

        // 3. 获取视图组件
        TextView messageTextView = dialogView.findViewById(R.id.z1a);
        View confirmButton = dialogView.findViewById(R.id.jna);
        // 6. 设置初始值
        messageTextView.setText(context.getString(R.string.jq9));

        // 7. 设置点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对被点击的按钮执行透明度属性动画
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                // 执行退出App的操作
                System.exit(0);
            }
        });

        // 8. 设置对话框属性
        alertDialog.setContentView(dialogView);
        alertDialog.setCancelable(false); // 按返回键无法取消
        alertDialog.setCanceledOnTouchOutside(false); // 点击外部无法取消

        alertDialog.show();

        // 9. 设置对话框布局参数，控制大小
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度为屏幕宽度的80%
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        // 高度自适应内容
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

}
