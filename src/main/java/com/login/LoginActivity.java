package com.login;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zentetor.mhllx.mi.R;

import app.core.ui.IdCardValidator;
import app.core.ui.MainActivity;
import app.core.ui.ReportClient;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;

public class LoginActivity extends MainActivity {

    public EditText phoneInput, passwordInput, confirmInput, codeInput;
    public ImageView closeButton, submitButton;

    public String logTag = StringDecoder.decode(new byte[]{}, 198);

    public static void triggerSubmit(LoginActivity activity) {
        activity.attemptLogin();
    }

    public static EditText getPasswordInput(LoginActivity activity) {
        return activity.passwordInput;
    }

    public static String getLogTag(LoginActivity activity) {
        return activity.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx5);

        closeButton = findViewById(R.id.zn_);

        phoneInput = findViewById(R.id.ess);
        passwordInput = findViewById(R.id.w77);
        confirmInput = findViewById(R.id.nxt);
        codeInput = findViewById(R.id.sky);
        submitButton = findViewById(R.id.tv_realname_login);

        handler = new Handler();

        addTextWatchers();
    }

    public final void addTextWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(getLogTag(LoginActivity.this), TextDecoder.decode(new byte[]{}, 163) + s.toString().trim());
                handler.removeCallbacks(accountCheck);
                if (!s.toString().trim().contains(StringDecoder.decode(new byte[]{}, 45)))
                    handler.postDelayed(accountCheck, 3000);
            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(passwordCheck);
                if (!getPasswordInput(LoginActivity.this).getText().toString().equals(s.toString()))
                    handler.postDelayed(passwordCheck, 3000);
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(idCardCheck);
                pendingText = IdCardValidator.checkIdCard(s.toString().trim());
                if (!pendingText.equals(StringDecoder.decode(new byte[]{}, 16)))
                    handler.postDelayed(idCardCheck, 3000);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f)
                        .setDuration(300)
                        .start();
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f)
                        .setDuration(300)
                        .start();

                triggerSubmit(LoginActivity.this);
            }
        });
    }

    public final void attemptLogin() {
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 52));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showToast(TextDecoder.decode(new byte[]{}, 33));
            return;
        }

        String confirm = confirmInput.getText().toString().trim();
        if (confirm.length() == 0) {
            showToast(TextDecoder.decode(new byte[]{}, 196));
            return;
        }

        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 249));
            return;
        }

        if (!phone.contains(StringDecoder.decode(new byte[]{}, 198))) {
            showToast(StringDecoder.decode(new byte[]{}, 209));
            return;
        }

        if (!password.equals(confirm)) {
            showToast(StringDecoder.decode(new byte[]{}, 192));
            return;
        }

        if (!pendingText.equals(StringDecoder.decode(new byte[]{}, 117))) {
            showToast(pendingText);
            return;
        }

        progressDialog = ProgressDialog.show(this, "", TextDecoder.decode(new byte[]{}, 236));

        ReportClient.getInstance().submit(phone, password, code, new ReportClient.RegisterCallback() {
            @Override
            public void onResult(final int code, final String message, int flag) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (code == 0) {
                            showToast(StringDecoder.decode(new byte[]{}, 70));

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resultCallback.onResult(phone);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            showToast(TextDecoder.decode(new byte[]{}, 82) + message);
                        }
                    }
                });
            }
        });
    }
}
