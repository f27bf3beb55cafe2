package com.message;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.share.model.ShareItem;

/**
 * Shows a shared message: its text, else its address.
 */
public class MessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the launcher's extra key (MessageLauncher.postLaunch)
        ShareItem item = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, 106));
        TextView textView = new TextView(this);
        if (item != null) {
            textView.setText(item.content != null ? item.content : item.url);
        }
        setContentView(textView);
    }
}
