package app.core.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class MainActivity extends Activity {
    public String pendingText = "";
    public Handler handler;
    public ProgressDialog progressDialog;
    public static MessageCallback resultCallback;

    public interface MessageCallback {
        void onResult(String text);
    }

    public Runnable accountCheck = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecoder2.release(new byte[]{}, 182));
        }
    };
    public Runnable passwordCheck = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecoder2.release(new byte[]{}, 144));
        }
    };
    public Runnable idCardCheck = new Runnable() {
        @Override
        public void run() {
            showToast(pendingText);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    public void showToast(String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT);
                toast.setGravity(android.view.Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

}
