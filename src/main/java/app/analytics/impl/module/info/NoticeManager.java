/*
 * Parses a JSON feed of notices once, keeps them in a map plus a list of their priorities sorted
 * highest first, and then shows them one at a time as dialogs over the top activity. showNext
 * takes the highest remaining priority, picks a notice with that priority and drops it from the
 * pending state. On the main thread it checks that notice's show rule against counters kept in
 * PrefsStore. When the rule blocks the notice, showNext calls itself for the next one; when it
 * allows it, showNotice builds the dialog after a delay. The dialog button either shuts the app
 * down through finishAll or moves on to the next notice, and all of this state lives on the shared
 * singleton.
 */
package app.analytics.impl.module.info;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.store.settings.ui.UiConfig;
import app.promo.dialog.AppContext;
import app.analytics.store.version.api.AdSdkConfig;
import app.core.store.version.api.events.AnalyticsSpi;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.config.loader.PrefsStore;
import app.config.loader.MainThreadRunner;
import app.Strings.Strings.Decoder.Cipher2.StringCipher;
import app.Strings.Strings.Decoder.Cipher2.StringMask;

public class NoticeManager {
    /**
     * Used both as the log tag and, through getSdkTag, as the PrefsStore namespace that holds the
     * show-rule flags, dates and counters.
     */
    public static String logTag = StringCipher.decode(new byte[]{}, 216);
    public static NoticeManager instance;
    /**
     * Keyed by one field of each feed item; showNext removes entries by the notice's getUrl value.
     */
    public HashMap<String, Notice> notices = new HashMap<>();
    /**
     * Set after the first parse attempt, even when the result was empty or not valid JSON, so
     * later results passed to showNext are not parsed again.
     */
    public boolean parsed;
    public Dialog dialog;
    public TextView contentView;
    public TextView messageView;
    public Button actionButton;
    public Object[] priorityArray;
    /**
     * Sorted highest first by parseNotices, then rebuilt without its first element on each
     * showNext call.
     */
    public Integer[] priorities;
    /**
     * Stays set between showNext calls; the main-thread runnables read it through getCurrentNotice
     * when they run.
     */
    public Notice currentNotice;
    /**
     * Filled in feed order during parsing, then replaced in showNext by a copy of the sorted
     * priorities.
     */
    public List<Integer> priorityList = new ArrayList<>();

    public static String getSdkTag() {
        return logTag;
    }

    /**
     * Does nothing when AdSdkConfig.analyticsSpi is null.
     */
    public static void report(Context context, HashMap<String, String> map) {
        AnalyticsSpi analyticsSpi = AdSdkConfig.analyticsSpi;
        if (analyticsSpi != null) {
            analyticsSpi.track(context, StringMask.decode(new byte[]{}, 119), map);
        }
    }

    /**
     * Creates the instance on the first call; there is no locking around the null check.
     */
    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Static accessors let the anonymous Runnable and click listener read the manager's fields at
     * the moment they run.
     */
    public static Dialog getDialog(NoticeManager manager) {
        return manager.dialog;
    }

    public static Notice getCurrentNotice(NoticeManager manager) {
        return manager.currentNotice;
    }

    public static void finish(NoticeManager manager) {
        manager.finishAll();
    }

    /**
     * Casts each element in turn, so any element that is not an Integer throws ClassCastException;
     * empty input gives an empty array.
     */
    public Integer[] toIntegers(Object[] objects) {
        Integer[] integers = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            integers[i] = (Integer) objects[i];
        }
        return integers;
    }

    /**
     * True only when the text is non-empty, parses as JSON, contains the marker text and at least
     * one notice is still pending, so it turns false once showNext has taken every notice.
     */
    public boolean isValid(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                // Matches the marker anywhere in the re-serialized JSON, not just as a top-level
                // key.
                if (jsonObject.toString().contains(StringMask.decode(new byte[]{}, 173))) {
                    if (!notices.isEmpty()) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.write(logTag, StringCipher.decode(new byte[]{}, 106));
        }

        return false;
    }

    public final void parseNotices(String result) {
        if (!parsed) {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.toString().contains(StringMask.decode(new byte[]{-121, -24, -113, -26, -120, -58, -87, -35, -76, -41, -78}, 235))) {
                        JSONObject feedData = jsonObject.optJSONObject(StringMask.decode(new byte[]{}, 236));
                        JSONArray dataArray = feedData.optJSONArray(StringMask.decode(new byte[]{}, 89));
                        Logger2.info(logTag, StringCipher.decode(new byte[]{}, 230) + dataArray.length());
                        for (int i = 0; i < dataArray.length(); i++) {
                            Notice notice = new Notice();
                            JSONObject dataItemJO = dataArray.optJSONObject(i);
                            notice.setUrl(dataItemJO.optString(StringCipher.decode(new byte[]{}, 53), StringMask.decode(new byte[]{}, 34)));
                            notice.setName(dataItemJO.optString(StringCipher.decode(new byte[]{}, 5), ""));
                            notice.setDesc(dataItemJO.optString(StringCipher.decode(new byte[]{}, 158), StringCipher.decode(new byte[]{}, 121)));
                            // A non-numeric value throws NumberFormatException; the catch below
                            // handles only JSONException, so it propagates and parsed is not set.
                            notice.setShowLimit(Integer.parseInt(dataItemJO.optString(StringMask.decode(new byte[]{}, 195), StringMask.decode(new byte[]{}, 191))));
                            int priority = Integer.parseInt(dataItemJO.optString(StringMask.decode(new byte[]{}, 11), StringCipher.decode(new byte[]{}, 110)));
                            notice.setPriority(priority);
                            // Only items with priority 1003 take a button type from the feed;
                            // every other item keeps the button type Notice holds by default.
                            if (priority == 1003) {
                                int buttonType = Integer.parseInt(dataItemJO.optString(StringCipher.decode(new byte[]{}, 47), StringMask.decode(new byte[]{}, 67)));
                                notice.setButtonType(buttonType);
                            }
                            notice.setShowRule(Integer.parseInt(dataItemJO.optString(StringMask.decode(new byte[]{}, 12), StringMask.decode(new byte[]{}, 157))));
                            // An item whose key repeats an earlier one replaces it in the map, but
                            // its priority is still added to priorityList, so the list can hold
                            // more entries than the map.
                            notices.put(dataItemJO.optString(StringMask.decode(new byte[]{}, 196), StringMask.decode(new byte[]{}, 58)), notice);
                            priorityList.add(Integer.parseInt(dataItemJO.optString(StringCipher.decode(new byte[]{}, 191), StringCipher.decode(new byte[]{}, 114))));
                        }
                        priorityArray = priorityList.toArray();
                        priorities = toIntegers(priorityArray);
                        Logger2.info(logTag, StringMask.decode(new byte[]{}, 167) + priorityArray.length + StringMask.decode(new byte[]{}, 213) + priorities.length);

                        // sort in descending order
                        for (int i = 0; i < priorities.length; i++) {
                            for (int j = i + 1; j < priorities.length; j++) {
                                if (priorities[i] < priorities[j]) {
                                    int temp = priorities[i];
                                    priorities[i] = priorities[j];
                                    priorities[j] = temp;
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Marked as parsed whether or not anything was read, so notices come from the first
            // result only.
            parsed = true;
        }

    }

    /**
     * Finishes every task of the app on API 21 and above, then the top activity, then ends the
     * process, so nothing after a call to this method runs.
     */
    public final void finishAll() {
        Activity activity = AppContext.getInstance().getTopActivity();
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(StringMask.decode(new byte[]{}, 7));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = mActivityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    Logger2.info(logTag, StringCipher.decode(new byte[]{}, 155) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
        // Ends the process; pending main-thread work and any dialog go with it.
        System.exit(0);
    }

    /**
     * Each call shows at most one notice; a blocked notice makes it recurse until one is shown or
     * the checks below fail.
     */
    public void showNext(final String result) {
        // Dismisses the previous dialog before anything else, including when no next notice turns
        // out to be shown.
        if (dialog != null) {
            dialog.dismiss();
        }
        parseNotices(result);
        // Stops when validation fails, including when no notices remain in the map.
        if (!isValid(result)) {
            return;
        }

        if (priorities.length > 0) {
            priorityList = new ArrayList<>(Arrays.asList(priorities));
            // Scans all pending notices; when several share the top priority, the one seen last in
            // HashMap iteration order wins. With priorities [7,5,3] it picks the notice with 7 and
            // leaves [5,3].
            for (Map.Entry<String, Notice> entry : notices.entrySet()) {
                if (entry.getValue().getPriority() == priorityList.get(0)) {
                    currentNotice = entry.getValue();
                }
            }
            Logger2.info(logTag, StringCipher.decode(new byte[]{}, 4) + priorityList);
            priorityList.remove(0);
            if (currentNotice != null) {
                notices.remove(currentNotice.getUrl());
            }
            // The shortened list becomes the priorities array that the next call reads from.
            priorities = toIntegers((priorityList.toArray()));
            Logger2.info(logTag, StringCipher.decode(new byte[]{}, 10) + priorities);

            if (currentNotice != null) {
                Logger2.info(logTag, StringMask.decode(new byte[]{}, 206) + currentNotice.getUrl() + StringCipher.decode(new byte[]{}, 46) + currentNotice.getShowRule());
                // The switch runs on the main thread; a show rule other than 1001, 1002 or 1003
                // matches no case, so nothing is shown and the chain stops there.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (getCurrentNotice(NoticeManager.this).getShowRule()) {
                            // A per-url boolean records the first show; the first time it is
                            // stored as true and the notice is shown after 1000 ms, and on later
                            // runs this notice is skipped.
                            case 1001: {//只首次強制顯示
                                boolean isFirstShow = PrefsStore.getBoolean(getSdkTag(), StringCipher.decode(new byte[]{}, 121) + getCurrentNotice(NoticeManager.this).getUrl(), false);
                                if (!isFirstShow) {
                                    PrefsStore.putBoolean(getSdkTag(), StringCipher.decode(new byte[]{}, 200) + getCurrentNotice(NoticeManager.this).getUrl(), true);
                                    MainThreadExecutor.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(NoticeManager.this.getCurrentNotice(NoticeManager.this), result);
                                        }
                                    }, 1000);
                                } else {
                                    NoticeManager.this.showNext(result);
                                }
                                break;
                            }
                            case 1002: {//每天强制显示一次
                                // -1 means this url has no stored date yet.
                                int preDate = PrefsStore.getInt(getSdkTag(), StringMask.decode(new byte[]{}, 75) + getCurrentNotice(NoticeManager.this).getUrl(), -1);
                                Calendar c = Calendar.getInstance();
                                int curDate = c.get(Calendar.DAY_OF_YEAR);
                                // Compares day of year only: stored 45 and today 46 shows the
                                // notice and stores 46, while the same day skips it. Day 45 of the
                                // next year also equals the stored 45.
                                if ((preDate == -1) || (preDate != curDate)) {
                                    PrefsStore.putInt(getSdkTag(), StringCipher.decode(new byte[]{}, 49) + getCurrentNotice(NoticeManager.this).getUrl(), curDate);
                                    Logger2.info(getSdkTag(), StringCipher.decode(new byte[]{}, 180) + PrefsStore.getInt(getSdkTag(), StringCipher.decode(new byte[]{}, 67), 0));
                                    MainThreadExecutor.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(NoticeManager.this.getCurrentNotice(NoticeManager.this), result);
                                        }
                                    }, 1000);
                                } else {
                                    NoticeManager.this.showNext(result);
                                }
                                break;
                            }
                            case 1003: {//累計顯示次數
                                // A per-url counter starting at 0; with a show limit of 3 the
                                // notice is shown at counts 0, 1 and 2 and skipped from 3 on.
                                int count = PrefsStore.getInt(getSdkTag(), StringCipher.decode(new byte[]{}, 74) + getCurrentNotice(NoticeManager.this).getUrl(), 0);
                                if (count < NoticeManager.this.getCurrentNotice(NoticeManager.this).getShowLimit()) {
                                    PrefsStore.putInt(getSdkTag(), StringCipher.decode(new byte[]{}, 100) + NoticeManager.this.getCurrentNotice(NoticeManager.this).getUrl(), count + 1);
                                    Logger2.info(getSdkTag(), StringMask.decode(new byte[]{}, 227) + PrefsStore.getInt(getSdkTag(), StringMask.decode(new byte[]{}, 105) + NoticeManager.this.getCurrentNotice(NoticeManager.this).getUrl(), 0));
                                    MainThreadExecutor.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(NoticeManager.this.getCurrentNotice(NoticeManager.this), result);
                                        }
                                    }, 1000);
                                } else {
                                    NoticeManager.this.showNext(result);
                                }
                                break;
                            }
                        }

                    }
                });

            }

        }
    }

    public void showNotice(final Notice notice, final String result) {
        // The JELLY_BEAN_MR1 check guards isDestroyed, which needs API 17; on older versions or
        // without a top activity nothing is shown.
        final Activity activity = AppContext.getInstance().getTopActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            HashMap<String, String> item = new HashMap<>();
            item.put(StringCipher.decode(new byte[]{}, 241), notice.getUrl());
            item.put(StringMask.decode(new byte[]{}, 39), StringCipher.decode(new byte[]{}, 129));
            // Reports the notice url to analytics before the dialog is built.
            NoticeManager.report(activity, item);
            UiConfig.getInstance().prepare(activity);
            // Not cancelable by back press or outside touch, so only the action button closes it.
            dialog = new Dialog(activity, R.style.mbt);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            RelativeLayout dialogView;
            // UiConfig.prepare runs first, and its layout type chooses between the two dialog
            // layouts.
            if (UiConfig.getInstance().getLayoutType() == 0) {
                dialogView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.qvu, null);
            } else {
                dialogView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dy7, null);
            }
            contentView = dialogView.findViewById(R.id.yts);
            messageView = dialogView.findViewById(R.id.soy);
            actionButton = dialogView.findViewById(R.id.l0r);
            contentView.setText(notice.getName());
            messageView.setText(notice.getDesc());
            // Makes the text view scroll when the content is longer than its height.
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Button types other than 1 and 2 keep the text set in the layout.
            if (notice.getButtonType() == 1) {
                actionButton.setText(R.string.h36);
            } else if (notice.getButtonType() == 2) {
                actionButton.setText(R.string.ktv);
            }
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 shuts the app down; type 2 moves on, and because showNotice is only
                    // called from the delayed runnables in showNext, getDialog still returns this
                    // dialog when cancel runs.
                    if (notice.getButtonType() == 1) {
                        finish(NoticeManager.this);
                    } else if (notice.getButtonType() == 2) {
                        NoticeManager.this.showNext(result);
                    }
                    getDialog(NoticeManager.this).cancel();
                }
            });
            // The dialog view fills the window; the container below supplies the visible, centered
            // box.
            dialog.setContentView(dialogView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Replaces the container's layout params with full width, wrapped height and centering
            // in the parent.
            LinearLayout ll = dialogView.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll.setLayoutParams(params);

            dialog.show();
        }
    }

}
