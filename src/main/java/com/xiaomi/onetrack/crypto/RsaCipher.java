/*
 * Encrypts bytes with an RSA public key, which is either a built-in key held as Base64 text or
 * caller-supplied X.509-encoded key bytes. Both paths build an RSAPublicKey from an
 * X509EncodedKeySpec, initialize a Cipher in encrypt mode and return the output of doFinal. Any
 * exception is logged and null is returned, so callers must check for null rather than catch.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2;
import app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92;

public class RsaCipher {

    public static final String defaultKey;

    private static final String keyAlgorithm;

    private static final String transformation;
    private static final String keyFormat;
    private static final String provider;

    static {
        keyAlgorithm = null;
        transformation = null;
        keyFormat = null;
        provider = null;
        defaultKey = null;
    }

    /**
     * Although it declares Exception, every failure is caught here, so fetchConfig receives null
     * and not an exception.
     */
    public static byte[] encryptWithDefaultKey(byte[] data) throws Exception {
        try {
            RSAPublicKey rsaKey = decodePublicKey(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 49));
            Cipher cipher = Cipher.getInstance(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 132),
                    u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 50));
            // RSA can encrypt only inputs smaller than the key size allows. Oversized data makes
            // doFinal throw, and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, rsaKey);
            return cipher.doFinal(data);
        } catch (Exception ex) {
            Logger2.logException(Logger2.buildTag(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 31)),
                    u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 20), ex);
        }
        return null;
    }

    /**
     * Expects raw DER bytes, not Base64. The cast throws ClassCastException if the factory yields
     * a non-RSA key.
     */
    private static RSAPublicKey parsePublicKey(byte[] encodedKey) throws Exception {
        // 指定算法类型
        KeyFactory keyFactory = KeyFactory.getInstance(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 186));
        // 指定公钥的编码规则，X-509 Encode
        X509EncodedKeySpec publicKeyKeySpec = new X509EncodedKeySpec(encodedKey);
        PublicKey publicKey = keyFactory.generatePublic(publicKeyKeySpec);
        return (RSAPublicKey) publicKey;
    }

    /**
     * Unlike encryptWithDefaultKey, it asks for a cipher without naming a provider, so the
     * platform's default provider is used. Failures are logged and return null.
     */
    public static byte[] encryptWithKey(byte[] key, byte[] data) {
        try {
            RSAPublicKey pubKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 144));
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            return cipher.doFinal(data);
        } catch (Exception ex) {
            Logger2.logException(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 146),
                    u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 200), ex);
        }
        return null;
    }

    /**
     * Takes Base64 text and decodes it before building the X.509 spec. The factory lookup depends
     * on the Android API level: a named provider is requested only below Android P.
     */
    private static RSAPublicKey decodePublicKey(String key)
            throws Exception {
        KeyFactory keyFactory;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 196));
        } else {
            keyFactory = KeyFactory.getInstance(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 22),
                    u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 252));
        }
        PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64Util.decode(key)));
        return (RSAPublicKey) publicKey;
    }
}
