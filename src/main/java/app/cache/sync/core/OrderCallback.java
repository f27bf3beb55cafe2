/*
 * Tracks a running spent amount and decides whether a new order of a given amount should be
 * blocked with a message dialog. load opens a private SharedPreferences file, reads the stored
 * count into label and runs release, which zeroes the count when the calendar month has changed.
 * tryConsume refreshes label from the shared Tracker if one exists, works out a tier once, and
 * compares the amount and the running total against fixed limits for that tier. When a limit is
 * hit, reportAndShow shows the message on the main thread. onPayOrder adds completed orders to the
 * count and to the Tracker.
 */
package app.cache.sync.core;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardadex.ConfigLoader;
import com.zentetor.mhllx.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.cache.common.base.config.AdSdkConfigHolder;
import app.config.loader.AdManagerProvider;
import app.cache.common.lib.stats.counter.Tracker;
import app.core.util.helper.ScreenUtils;
import app.sdk.base.util.common.Logger2;
import app.config.loader.MainThreadRunner;
import app.config.loader.PrefsStore;
import app.core.model.core.PayOrder;
import app.promo.dialog.AppContext;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * load must run before addUsage, onPayOrder, release or getLabel, because prefs stays null until
 * then. tryConsume does not read prefs.
 */
public class OrderCallback {
    /**
     * Stays -1 until tryConsume first reads the tier from PrefsStore. After that the value is kept
     * for the life of the object.
     */
    public int tier = -1;
    /**
     * Running total in the same units as order amounts. The Tracker count overwrites it whenever a
     * Tracker is present.
     */
    public int label = 0;
    public SharedPreferences prefs = null;

    public void load(String name) {
        Application application = AppContext.getInstance().getApplication();
        Context context = application.getApplicationContext();
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        this.label = this.prefs.getInt(StringDecoder2.signSalt(new byte[]{}, 169), 0);

        // Runs only after prefs is set, because release reads the saved timestamp from it.
        this.release();
    }

    public void addUsage(int amount) {
        // Only the in-memory total is updated here. The two writes below store values taken from
        // it.
        this.label += amount;

        this.prefs.edit()
                .putInt(StringDecoder2.signSalt(new byte[]{}, 173), this.getUsedAmount())
                .apply();
        this.prefs.edit()
                .putInt(StringDecoder.signSalt(new byte[]{}, 86), this.getLabel() + amount)
                .apply();
    }

    /**
     * The dialog is built inside a main-thread Runnable because views and windows must be created
     * on the UI thread. The top activity is looked up each time the Runnable runs.
     */
    public final void reportAndShow(final String content) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(AppContext.getInstance().getTopActivity(), R.style.szm);

                // The back key can close the dialog, but a tap outside it cannot.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();

                    if (lp != null) {
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }

                LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getTopActivity());
                LinearLayout mChevyDialogContent =
                        (LinearLayout) inflater.inflate(R.layout.o_v, null);

                TextView tvContent = (TextView) mChevyDialogContent.findViewById(R.id.tv_content);
                TextView tvOK = (TextView) mChevyDialogContent.findViewById(R.id.tv_OK);

                int width = ScreenUtils.getScreenWidth(AppContext.getInstance().getTopActivity());

                // The content is four fifths of the screen width, so a 1080-pixel screen gives
                // 864. The -2 height is WRAP_CONTENT.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(4 * width / 5, -2);
                dialog.setContentView(mChevyDialogContent, params);
                tvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                tvContent.setText(content);
                dialog.show();
            }
        });
    }

    /**
     * Returns true only when a message dialog was shown, meaning the order of this amount is
     * refused. It returns false when the config check fails or the amount is within limits.
     */
    public boolean tryConsume(int amount) {
        String s = ConfigLoader.getConfigValue(StringDecoder.signSalt(new byte[]{}, 216));
        // By Java precedence this reads as (s non-null and not equal to the decoded value) OR the
        // SDK config is enabled. Either condition on its own turns the check on.
        if (s != null && !s.equalsIgnoreCase(StringDecoder.signSalt(new byte[]{}, 65)) || AdSdkConfigHolder.getInstance()
                .isEnabled()) {
            try {
                Tracker tracker = AdManagerProvider.tracker;
                // If reading the Tracker throws, the exception is swallowed and the local label is
                // kept.
                if (tracker != null) {
                    this.label = tracker.getCount();
                }
            } catch (Throwable ignored) {
            }
            if (this.tier == -1) {
                String key;
                String defValue;
                // Whether one PrefsStore entry is empty decides which key and default the tier is
                // read from. The chosen string must parse as an int.
                if (TextUtils.isEmpty(PrefsStore.getString(StringDecoder2.signSalt(new byte[]{}, 245), ""))) {
                    key = StringDecoder2.signSalt(new byte[]{}, 11);
                    defValue = StringDecoder.signSalt(new byte[]{}, 144);
                } else {
                    key = StringDecoder.signSalt(new byte[]{}, 211);
                    defValue = StringDecoder2.signSalt(new byte[]{}, 60);
                }
                this.tier = Integer.parseInt(PrefsStore.getString(key, defValue));
            }
            String reason =
                    StringDecoder2.signSalt(new byte[]{}, 126)
                            + this.label
                            + StringDecoder2.signSalt(new byte[]{}, 26)
                            + this.tier;
            Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 240), reason);
            String content;
            // Negative tiers and tiers 0 to 7 always show a message, each with its own text,
            // whatever the amount.
            if (this.tier < 0) {
                content = StringDecoder2.signSalt(new byte[]{}, 5);
            } else {
                if (this.tier < 8) {
                    content = StringDecoder.signSalt(new byte[]{}, 218);
                } else if (this.tier < 16) {
                    // Within the single and total limits: nothing to show
                    if (amount <= 5000 && this.label + amount <= 20000) {
                        return false;
                    }

                    // The remaining allowance is clamped at zero and divided by 100 for display.
                    // Label 15000 gives rest 5000, which is formatted as 50.
                    int rest = 20000 - this.label;
                    if (rest < 0) {
                        rest = 0;
                    }
                    DecimalFormat format = new DecimalFormat(StringDecoder2.signSalt(new byte[]{}, 211));
                    String price = format.format(rest / 100f);

                    content = StringDecoder.signSalt(new byte[]{}, 173)
                            + price
                            + StringDecoder2.signSalt(new byte[]{}, 72);
                } else {
                    // Tier 18 and above is never limited. Tiers 16 and 17 get limits of 10000 per
                    // order and 40000 in total, with the same clamp and scaling as above.
                    if (this.tier >= 18 || amount <= 10000 && this.label + amount <= 40000) {
                        return false;
                    }

                    int rest = 40000 - this.label;
                    if (rest < 0) {
                        rest = 0;
                    }
                    DecimalFormat format = new DecimalFormat(StringDecoder.signSalt(new byte[]{}, 155));
                    String price = format.format(rest / 100f);

                    content = StringDecoder2.signSalt(new byte[]{}, 173)
                            + price
                            + StringDecoder2.signSalt(new byte[]{}, 127);
                }
            }

            reportAndShow(content);

            return true;
        } else {
            return false;
        }
    }

    public int getUsedAmount() {
        return this.label;
    }

    /**
     * release runs first, so a month change resets the count before the new amount is added.
     */
    public void onPayOrder(PayOrder o) {

        this.release();


        // Only orders with status 0 are counted. Orders with any other status leave the totals
        // unchanged.
        if (o.getStatus() == 0) {
            this.addUsage(o.getAmount());
            // This timestamp is what release compares against to detect a new month.
            this.prefs.edit()
                    .putLong(StringDecoder.signSalt(new byte[]{}, 88), System.currentTimeMillis())
                    .apply();
            try {
                Tracker tracker = AdManagerProvider.tracker;
                if (tracker != null) {
                    tracker.record(o.getAmount());
                    // After recording the amount, label takes the Tracker's count instead of the
                    // locally summed value.
                    this.label = AdManagerProvider.tracker.getCount();
                }
            } catch (Throwable ignored) {

            }
        }
    }

    // Resets the stored counter when the month differs from the saved timestamp's month
    public void release() {
        Calendar calendar = Calendar.getInstance();
        long current = System.currentTimeMillis();
        calendar.setTimeInMillis(current);
        // Only Calendar.MONTH is compared, so the year is ignored. When no timestamp is saved, the
        // current time is used as the default, so no reset happens.
        int cm = calendar.get(Calendar.MONTH);

        calendar.setTimeInMillis(this.prefs.getLong(StringDecoder.signSalt(new byte[]{}, 29), current));
        int lcm = calendar.get(Calendar.MONTH);

        if (cm != lcm) {
            this.prefs.edit()
                    .putInt(StringDecoder.signSalt(new byte[]{}, 91), 0)
                    .apply();
            this.label = 0;
        }
    }

    /**
     * Reads the stored int directly from prefs rather than returning the in-memory label.
     */
    public int getLabel() {
        return this.prefs.getInt(StringDecoder.signSalt(new byte[]{}, 196), 0);
    }
}
