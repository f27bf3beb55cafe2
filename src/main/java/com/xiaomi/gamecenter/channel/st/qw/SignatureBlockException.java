package com.xiaomi.gamecenter.channel.st.qw;

/**
 * The APK carries an APK Signing Block, which a changed ZIP comment would break.
 */
public class SignatureBlockException extends Exception {
    public SignatureBlockException(String message) {
        super(message);
    }
}
