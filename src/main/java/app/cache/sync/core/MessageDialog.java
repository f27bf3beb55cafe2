package app.cache.sync.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;

/**
 * The pay-method chooser: the order's amount and subtitle, one button for each of the two pay channels, named
 * after it (cancel: channel 10, WeChat Pay; confirm: channel 11, Alipay) and a bar for the order's progress.
 */
public class MessageDialog extends Dialog {
    private final Button cancelButton;
    private final Button confirmButton;
    private final ProgressBar progressBar;

    public MessageDialog(Context context, int level, String subtitle) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView amount = new TextView(context);
        amount.setText(String.valueOf(level));
        root.addView(amount);
        TextView text = new TextView(context);
        text.setText(subtitle);
        root.addView(text);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.pay_wx);
        root.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setText(R.string.pay_zfb);
        root.addView(confirmButton);
        setContentView(root);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    /** The order's progress, 0 to 1. */
    public void setProgress(float progress) {
        progressBar.setProgress(Math.round(progress * 100));
    }
}
