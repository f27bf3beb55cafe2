/*
 * Runs a sign-up screen: onCreate looks up the input views and creates a Handler, then
 * bindListeners wires debounced text checks, two buttons and clickable agreement links. Each text
 * watcher cancels and re-posts a check Runnable held in inherited fields on the shared handler, so
 * a check runs three seconds after the last edit; the ID-code watcher also stores
 * IdCardValidator's verdict in pendingText. submitRegistration validates the fields in a fixed
 * order and reads that stored verdict. It then calls ReportClient.register and, on a zero result,
 * hands the account to MainActivity.resultCallback and closes the screen. Both buttons first
 * require the agreement check box to be ticked, offering to tick it in a dialog.
 */
package com.bellevan;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;

import app.Strings.Strings.Decoder.Cipher2.BaseActivity;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.promo.dialog.AppContext;
import app.core.ui.IdCardValidator;
import app.core.ui.MainActivity;
import app.core.ui.ReportClient;

public class SignupActivity extends MainActivity {

    /**
     * Tag for the Log.i call in the account watcher; its text comes from StringDecoder.release
     * when the activity is constructed.
     */
    public String logTag = StringDecoder.release(new byte[]{}, 176);

    public ImageView backButton;

    public EditText accountInput;

    public EditText passwordInput;

    public EditText confirmPasswordInput;

    public EditText nameInput;

    public EditText codeInput;

    /**
     * Tapping it leads to submitRegistration, behind the agreement check.
     */
    public ImageView realNameButton;

    /**
     * Its text must be at least 15 characters long, because setupAgreementLinks places spans up to
     * index 15.
     */
    public TextView agreementText;

    /**
     * Read by both button handlers; leaving and submitting are gated on it being checked.
     */
    public CheckBox agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gid);
        backButton = findViewById(R.id.zn_);
        accountInput = findViewById(R.id.ess);
        passwordInput = findViewById(R.id.w77);
        confirmPasswordInput = findViewById(R.id.nxt);
        nameInput = findViewById(R.id.ex1);
        codeInput = findViewById(R.id.sky);
        realNameButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.web);
        // The handler must exist before bindListeners, because every text watcher and the
        // registration callback post to it; created here, it uses the main thread's looper.
        handler = new Handler();
        // Runs last, after every view is found, because it dereferences each of them.
        bindListeners();
    }

    public final void setupAgreementLinks() {
        // Spans are set on a plain-text copy, so any styling already on the TextView's text is
        // dropped and replaced by these two links.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementText.getText().toString());
        // Both spans override updateDrawState without calling super, so the links get the red
        // colour but not the default underline.
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The span only forwards the tap; opening the page is left to the AppContext
                // singleton.
                AppContext.getInstance().openPrivacyPolicy();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                // 设置链接颜色为红色
                ds.setColor(Color.RED);
            }
        };
        
        ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AppContext.getInstance().openUserAgreement();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                // 设置链接颜色为红色
                ds.setColor(Color.RED);
            }
        };
        
        // 设置位置6-9为可点击链接（索引从0开始）
        spannableStringBuilder.setSpan(privacyClickableSpan, 6, 10, 
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        // 设置位置11-14为可点击链接（索引从0开始）
        spannableStringBuilder.setSpan(userAgreementClickableSpan, 11, 15, 
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        // 设置TextView可点击
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // setSpan end indexes are exclusive, so each link covers four characters; a text shorter
        // than 15 characters makes setSpan throw IndexOutOfBoundsException. Without the
        // LinkMovementMethod set above, the spans would draw red but ignore taps.
        agreementText.setText(spannableStringBuilder);
    }

    public final void submitRegistration() {
        // Each field is trimmed and checked for emptiness in screen order, so only the first empty
        // field's message is shown before returning.
        String account = accountInput.getText().toString().trim();
        if (account.length() == 0) {
            this.showToast(BaseActivity.signSalt(new byte[]{},22));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            this.showToast(StringDecoder.release(new byte[]{},26));
            return;
        }

        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            this.showToast(StringDecoder.release(new byte[]{},44));
            return;
        }

        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            this.showToast(StringDecoder.release(new byte[]{},31));
            return;
        }

        String code = codeInput.getText().toString().trim();
        if(code.length() == 0) {
            this.showToast(StringDecoder.release(new byte[]{},46));
            return;
        }

        // Content checks follow the emptiness checks: the account must contain the signSalt(…,
        // 226) string, then the two trimmed passwords must match exactly.
        if(!account.contains(BaseActivity.signSalt(new byte[]{},226))) {
            this.showToast(BaseActivity.signSalt(new byte[]{},188));
            return;
        }

        if(!password.equals(confirmPassword)) {
            this.showToast(StringDecoder.release(new byte[]{},13));
            return;
        }

        // pendingText holds the verdict IdCardValidator.checkIdCard stored on the last edit of the
        // code field; any value other than the expected one is itself shown as the error.
        if(!this.pendingText.equals(StringDecoder.release(new byte[]{},138))) {
            this.showToast(this.pendingText);
            return;
        }

        // Stored in an inherited field so the callback can dismiss it; the dialog title is empty.
        progressDialog = ProgressDialog.show(this,"", BaseActivity.signSalt(new byte[]{},21));
        // Inside the callback, code is the int result, which shadows the local ID string of the
        // same name.
        ReportClient.getInstance().register(account, password, name, code, new ReportClient.RegisterCallback() {
            @Override
            public void onResult(int code, String message, int flag) {
                // Dismissed at once; the outcome is then handled 1000 ms later through the
                // handler, which also runs that work on the main thread whatever thread
                // ReportClient calls back on.
                progressDialog.dismiss();
                
                // 添加延迟处理
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Zero means success: a toast shows, and after a second 1000 ms delay the
                        // account goes to MainActivity.resultCallback and the screen closes, about
                        // two seconds after the result. Any other code shows a prefixed copy of
                        // the returned message and leaves the form open for another try.
                        if(code == 0) {
                            SignupActivity.this.showToast(BaseActivity.signSalt(new byte[]{},108));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // resultCallback is static and dereferenced without a check,
                                    // so it must be set before a registration succeeds.
                                    MainActivity.resultCallback.onResult(account);
                                    SignupActivity.this.finish();
                                }
                            }, 1000);
                        }
                        else SignupActivity.this.showToast(StringDecoder.release(new byte[]{},7) + message);
                    }
                }, 1000);
            }
        });
    }


    public final void bindListeners() {
        // 添加账户输入框监听
        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 空实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 空实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing and re-posting makes this a debounce: typing three letters quickly
                // posts three times, but only the last post survives and runs 3000 ms after the
                // final keystroke. When the text contains the StringDecoder.release(…, 73) string
                // nothing is posted, and any pending check stays cancelled.
                Log.i(logTag, BaseActivity.signSalt(new byte[]{},224) + s.toString().trim());
                // 移除之前的检测任务
                handler.removeCallbacks(accountCheck);

                // 延迟3秒执行账户检测
                if(!s.toString().trim().contains(StringDecoder.release(new byte[]{},73)))
                handler.postDelayed(accountCheck, 3000);
            }

        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 空实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 空实现
            }

            // The check is posted only when the confirmation differs from the password; this
            // comparison is untrimmed, so a trailing space counts as a difference here though
            // submitRegistration trims both. A match leaves any pending check cancelled.
            @Override
            public void afterTextChanged(Editable s) {
                // 移除之前的检测任务
                handler.removeCallbacks(passwordCheck);

                // 延迟3秒执行密码检测
                if(!SignupActivity.this.passwordInput.getText().toString().equals(s.toString()))
                    handler.postDelayed(passwordCheck, 3000);
            }

        });

        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 空实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 空实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 移除之前的检测任务
                handler.removeCallbacks(idCardCheck);
                // The verdict is stored on every edit rather than after the delay, so
                // submitRegistration sees the result for the current text; idCardCheck is only
                // posted when the verdict differs from the signSalt(…, 98) value.
                SignupActivity.this.pendingText = IdCardValidator.checkIdCard(s.toString().trim());
                // 延迟3秒执行身份证检测
                if(!SignupActivity.this.pendingText.equals(BaseActivity.signSalt(new byte[]{},98)))
                handler.postDelayed(idCardCheck, 3000);
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap feedback: the view fades from transparent to opaque over 300 ms while the
                // click is handled.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                alpha.setDuration(300);
                alpha.start();
                if(!SignupActivity.this.agreeCheckBox.isChecked()) {
                    // The dialog can't be closed by Back or an outside tap; the neutral button
                    // only closes it and keeps the screen, while the positive one ticks the box
                    // and then finishes the activity.
                    new AlertDialog.Builder(SignupActivity.this).setTitle(StringDecoder.release(new byte[]{},107)).setMessage(BaseActivity.signSalt(new byte[]{},25)).setCancelable(false).setNeutralButton(BaseActivity.signSalt(new byte[]{},56), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(StringDecoder.release(new byte[]{},190), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SignupActivity.this.agreeCheckBox.setChecked(true);
                            dialog.dismiss();
                            SignupActivity.this.finish();
                        }
                    }).create().show();
                }
                else SignupActivity.this.finish();
            }
        });

        realNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                alpha.setDuration(300);
                alpha.start();
                if(!SignupActivity.this.agreeCheckBox.isChecked()) {
                    // Same gate as the back button, but confirming ticks the box and submits
                    // instead of closing.
                    new AlertDialog.Builder(SignupActivity.this).setTitle(BaseActivity.signSalt(new byte[]{},118)).setMessage(BaseActivity.signSalt(new byte[]{},26)).setCancelable(false).setNeutralButton(StringDecoder.release(new byte[]{},100), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(StringDecoder.release(new byte[]{},94), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SignupActivity.this.agreeCheckBox.setChecked(true);
                            dialog.dismiss();
                            submitRegistration();
                        }
                    }).create().show();
                }
                else submitRegistration();
            }
        });

        // Reached only through bindListeners, so the links are built once in onCreate, after all
        // listeners are attached.
        setupAgreementLinks();
    }

    /**
     * Static helpers that take the activity explicitly and reach its fields or methods for callers
     * holding an instance.
     */
    public static CheckBox getAgreeCheckBox(SignupActivity activity) { return activity.agreeCheckBox; }

    /**
     * Calls submitRegistration directly, skipping the agreement check box gate that realNameButton
     * applies.
     */
    public static void triggerSubmit(SignupActivity activity) { activity.submitRegistration(); }

    public static EditText getPasswordInput(SignupActivity activity) { return activity.passwordInput; }

    public static String getLogTag(SignupActivity activity) { return activity.logTag; }
}
