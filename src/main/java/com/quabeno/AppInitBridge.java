/*
 * Fills the PayExtension hooks with logging only: init and release each write a decoded message
 * under the tag, and reportAndShow always returns 0.
 */
package com.quabeno;

import android.app.Application;
import android.content.Context;

import com.pay.extension.PayExtension;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.sdk.base.util.common.Logger2;

public class AppInitBridge extends PayExtension {
    /**
     * Decoded once per instance and shared by both log calls.
     */
    public String tag = StringDecoder2.signSalt(new byte[0], 50);

    @Override
    public void init(Application application) {
        Logger2.write(this.tag, StringDecoder2.signSalt(new byte[0], 32));
    }

    @Override
    public int reportAndShow() {
        return 0;
    }

    @Override
    public void release(Application application, Context context) {
        Logger2.write(this.tag, StringDecoder2.signSalt(new byte[0], 186));
    }
}
