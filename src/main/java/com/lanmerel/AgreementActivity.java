/*
 * Shows a user-agreement consent screen with tappable policy links and records the user's choice
 * through AgreementManager before finishing. onCreate builds the layout: it shows up to three page
 * labels according to the configured pages and fills a linked text from createSpannableString(0).
 * It tags the close, positive and negative buttons 1, 2 and 3 so that onClick can route their
 * clicks. Depending on the stored agreement status, closing or refusing either refuses at once
 * through closeDialog or first opens a confirmation dialog built by createMyDialog. Agreeing or
 * refusing calls agree() or refuse(), notifies the manager's listener if one is set, then finishes
 * the activity.
 */
package com.lanmerel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.zentetor.mhllx.mi.R;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import sdk.platform.common.config.parser.ConfigParser;
import app.config.store.UserConfig;
import app.sdk.core.report.event.ReportHelper;
import app.config.loader.AndroidUtils;
import app.sdk.base.util.common.Logger2;
import sdk.ui.AgreementManager;
import sdk.ui.dialog.CustomDialog;

/**
 * 用户协议主页
 */
public class AgreementActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Main content view; it is made INVISIBLE while the confirmation dialog is open and VISIBLE
     * again when the user returns from it.
     */
    private View rootView = null;
    private Button closeBtn;
    private Button positiveBtn;
    private Button negativeBtn;
    /**
     * Copied from ConfigParser.getFlag() in onCreate; values 1 to 3 pick the age tip image, and
     * the value is passed to getText when that image is clicked.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, defaulting to 0, and passed to every open*Page call so each
     * link opens the pages for that index.
     */
    public int companyIndex = 0;
    /**
     * Kept in a field because the dialog's own button listeners must cancel it; it is assigned
     * before show() so they never see null.
     */
    private Dialog cancelDialog;
    private ImageView ageAppropriateTips;
    private final String TAG = StringDecoder2.release(new byte[]{}, 104);

    /**
     * Records the refusal, then calls onRefused only when a listener is registered, then closes
     * the activity.
     */
    private void closeDialog() {
        AgreementManager.getInstance(this).refuse();
        if (AgreementManager.getInstance(this).listener != null){
            AgreementManager.getInstance(this).listener.onRefused();
        }
        finish();
    }

    /**
     * 返回带有文字点击直接跳转的富文本信息
     */
    private SpannableStringBuilder createSpannableString(int level) {
        // A non-empty extra page selects the text variant that carries a third link, both here and
        // in the level 1 branch.
        String pages = ConfigParser.getInstance().getExtraPage();
        String msg = TextUtils.isEmpty(pages) ? getResources().getString(R.string.s9f) : getResources().getString(R.string.mw7);
        // These are character offsets into the chosen string resource and must match where the
        // link words sit, so editing the text means updating them. At level 0 the links cover 7 to
        // 13, 14 to 20 and 21 to 29.
        int childPosition = 21;
        int childLinkLength = 8;
        int linkLength = 6;
        int personalInfoPosition;
        int sharePosition;
        // Level 1 is the confirmation dialog's text; its links cover 2 to 6, 7 to 11 and 12 to 18.
        if (level == 1) {
            if (TextUtils.isEmpty(pages)) {
                msg = getResources().getString(R.string.ddj);
            } else {
                msg = getResources().getString(R.string.ugc);
            }
            personalInfoPosition = 2;
            childPosition = 12;
            childLinkLength = 6;
            sharePosition = 7;
            linkLength = 4;
        } else {
            personalInfoPosition = 7;
            sharePosition = 14;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(msg);
        if (TextUtils.isEmpty(pages)) {
            // setSpan throws IndexOutOfBoundsException if an end offset passes the text length, so
            // a shorter resource string crashes here.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.release(new byte[]{}, 14))), personalInfoPosition, personalInfoPosition + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.release(new byte[]{}, 168))), sharePosition, sharePosition + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.release(new byte[]{}, 208))), personalInfoPosition, personalInfoPosition + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.release(new byte[]{}, 112))), sharePosition, sharePosition + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.release(new byte[]{}, 194))), childPosition, childPosition + childLinkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Clicking reports an event and opens the web page for companyIndex. updateDrawState
        // replaces the link colour and removes the underline. Links only react because the
        // TextView gets LinkMovementMethod before the text is set.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ReportHelper.reportOnly(StringDecoder2.release(new byte[]{}, 145));
                UserConfig.sharedInstance().openWebPage(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.release(new byte[]{}, 175)));
                ds.setUnderlineText(false);
            }
        }, personalInfoPosition, personalInfoPosition + linkLength, 0);

        // Second link opens the share page; unlike the first link, it reports after opening rather
        // than before.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserConfig.sharedInstance().openSharePage(AgreementActivity.this, companyIndex);
                ReportHelper.reportOnly(StringDecoder2.release(new byte[]{}, 3));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.release(new byte[]{}, 14)));
                ds.setUnderlineText(false);
            }
        }, sharePosition, sharePosition + linkLength, 0);

        // The third link is added only when extra pages exist, matching the text variant picked
        // earlier; otherwise its offsets are never used.
        if (!TextUtils.isEmpty(pages)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UserConfig.sharedInstance().openPage(AgreementActivity.this, companyIndex);
                    ReportHelper.reportOnly(StringDecoder2.release(new byte[]{}, 94));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.release(new byte[]{}, 40)));
                    ds.setUnderlineText(false);
                }
            }, childPosition, childPosition + childLinkLength, 0);
        }
        return spannableString;
    }

    /**
     * 设置需要填写的内容
     */
    private Dialog createMyDialog(Context context, String title, String positiveText, String negativeText, View.OnClickListener okListener, View.OnClickListener cancelListener, View.OnClickListener closeClickListener) {
        // Each listener is attached only when it is non-null, so passing null leaves that button
        // with no click handler.
        Dialog mMyDialog = new CustomDialog(context, 330f, -2f, R.layout.akb, R.style.bwd);
        mMyDialog.setContentView(R.layout.akb);
        TextView txt_msg = mMyDialog.findViewById(R.id.t8m);
        Button btn_ok = mMyDialog.findViewById(R.id.btn_positive);
        Button btn_cancel = mMyDialog.findViewById(R.id.btn_negative);
        // The cast throws ClassCastException if the layout's close view is not an
        // AppCompatImageView.
        ImageView closebtn = (AppCompatImageView) mMyDialog.findViewById(R.id.ura);
        txt_msg.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog always uses the level 1 text, with its shorter link offsets.
        txt_msg.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btn_ok.setText(positiveText);
        btn_cancel.setText(negativeText);

        if (okListener != null) {
            btn_ok.setOnClickListener(okListener);
        }
        if (cancelListener != null) {
            btn_cancel.setOnClickListener(cancelListener);
        }

        if (closeClickListener != null) {
            closebtn.setOnClickListener(closeClickListener);
        }

        return mMyDialog;
    }

    /**
     * A status of -1 is mapped to 6, so an unset status follows the same paths as 6: a
     * confirmation dialog on close and a visible negative button.
     */
    private int getAgreementFlag() {
        int agreementFlag = UserConfig.sharedInstance().getAgreementStatus();
        if (agreementFlag == -1) {
            agreementFlag = 6;
        }
        return agreementFlag;
    }
    /**
     * 显示取消确认对话框
     */
    private void showCancelDialog(int agreementFlag) {
        ReportHelper.reportOnly(StringDecoder.release(new byte[]{}, 30));
        cancelDialog = createMyDialog(this, "",getString(R.string.roy) , getString(R.string.f1w), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportHelper.reportOnly(StringDecoder.release(new byte[]{}, 226));
                cancelDialog.cancel();
                AgreementManager.getInstance(AgreementActivity.this).agree();
                if( AgreementManager.getInstance(AgreementActivity.this).listener != null){
                    AgreementManager.getInstance(AgreementActivity.this).listener.onAgreed();
                }
                finish();
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportHelper.reportOnly(StringDecoder.release(new byte[]{}, 143));
                // Statuses 3 and 6 refuse outright; any other status that reaches here (2 or 5)
                // just dismisses the dialog and shows the main screen again.
                if (agreementFlag != 3 && agreementFlag != 6) {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    cancelDialog.cancel();
                    closeDialog();
                }
            }
        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportHelper.reportOnly(StringDecoder2.release(new byte[]{}, 253));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Back and outside touches cannot dismiss the dialog, so only its three buttons can leave
        // it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden only after show(); INVISIBLE keeps the layout's space, so the screen keeps its
        // size when it is shown again.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the three buttons get tags in onCreate; the age tip image has none and falls to the
        // else branch. The cast unboxes the tag, so a non-Integer tag would throw.
        if (null != view.getTag()) {
            int which = (int) view.getTag();
            switch (which) {
                case 1://关闭按钮
                    ReportHelper.reportOnly(StringDecoder2.release(new byte[]{}, 9));
                    int agreementFlag = getAgreementFlag();
                    // Close button: statuses 2, 3, 5 and 6 ask for confirmation and any other
                    // refuses at once. For example, an unset status of -1 becomes 6 and opens the
                    // dialog.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    ReportHelper.reportOnly(StringDecoder.release(new byte[]{}, 111));
                    //同意按钮
                    AgreementManager.getInstance(this).agree();
                    if( AgreementManager.getInstance(this).listener != null){
                        AgreementManager.getInstance(this).listener.onAgreed();
                    }
                    finish();
                    break;
                case 3:
                    ReportHelper.reportOnly(StringDecoder.release(new byte[]{}, 21));
                    int agreementFlag2 = getAgreementFlag();
                    // Negative button: only statuses 5 and 6 confirm. The button is shown only for
                    // 4, 5 and 6, so status 4 refuses immediately.
                    if (agreementFlag2 == 5 || agreementFlag2 == 6) {
                        showCancelDialog(agreementFlag2);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            if(view.getId() == R.id.pwi){
                // TextUtils.isEmpty is true for null as well as for an empty string, so nothing is
                // launched in either case.
                String url = ConfigParser.getInstance().getText(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    ConfigParser.getInstance().launch(this, url);
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the app targets API 28 or higher but runs on API 26 or 27, no orientation is
        // requested and only a debug line is logged; on other devices the configured orientation
        // is applied.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger2.debug(StringDecoder.release(new byte[]{}, 47),StringDecoder2.release(new byte[]{}, 61));
        } else {
            setRequestedOrientation(ConfigParser.getInstance().getOrientation());
        }
        // Initialised before the layout is built and before the later ConfigParser getters in this
        // method.
        ConfigParser.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s0t);
        rootView = findViewById(R.id.b6q);
        // Full width with content height, centred, so the activity sits like a dialog over
        // whatever lies behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView twoTextView = findViewById(R.id.avh);
        TextView oneTextView = findViewById(R.id.fab);
        TextView threeTextView = findViewById(R.id.w6_);
        // All labels start hidden and each is shown when any page contains its marker. With no
        // pages configured, only the first label is shown.
        twoTextView.setVisibility(View.GONE);
        oneTextView.setVisibility(View.GONE);
        threeTextView.setVisibility(View.GONE);
        String[] pages = ConfigParser.getInstance().getPages();
        if (pages != null && pages.length > 0) {
            // One page may match several markers, and repeated matches just set the same text
            // again.
            for (int i = 0; i < ConfigParser.getInstance().getPages().length; i++) {
                String page = ConfigParser.getInstance().getPages()[i];
                if (page.contains(StringDecoder2.release(new byte[]{}, 56))) {
                    oneTextView.setVisibility(View.VISIBLE);
                    oneTextView.setText(getResources().getString(R.string.yjl) + getResources().getString(R.string.zsb));
                }
                if (page.contains(StringDecoder2.release(new byte[]{}, 61))) {
                    twoTextView.setVisibility(View.VISIBLE);
                    twoTextView.setText(getResources().getString(R.string.flv) + getResources().getString(R.string.et4));
                }
                if (page.contains(StringDecoder2.release(new byte[]{}, 117))) {
                    threeTextView.setVisibility(View.VISIBLE);
                    threeTextView.setText(getResources().getString(R.string.xq6) + getResources().getString(R.string.fyl));
                }
            }
        } else {
            oneTextView.setVisibility(View.VISIBLE);
            oneTextView.setText(getResources().getString(R.string.yjl) + getResources().getString(R.string.zsb));
        }
        // Missing extra gives index 0.
        companyIndex = getIntent().getIntExtra(StringDecoder2.release(new byte[]{}, 74), 0);
        TextView textView = findViewById(R.id.fda);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.ipn);
        // Tags 1 (close), 3 (negative) and 2 (positive) are the cases of the switch in onClick.
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.sc3);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.ny7);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.pwi);
        Logger2.debug(StringDecoder.release(new byte[]{}, 77),StringDecoder2.release(new byte[]{}, 80) + ConfigParser.getInstance().getFlag());
        flag = ConfigParser.getInstance().getFlag();
        // Flags 1, 2 and 3 each show their own image; any other value hides the tip, so it cannot
        // be clicked.
        switch (flag){
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.mqk));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.fmv));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.jxm));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int agreementFlag = getAgreementFlag();
        // The negative button appears only for statuses 4, 5 and 6, which includes an unset status
        // mapped to 6.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
        AndroidUtils.init(this);
        ReportHelper.reportOnly(StringDecoder2.release(new byte[]{}, 203));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed, so the screen can only be left through its buttons; other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
