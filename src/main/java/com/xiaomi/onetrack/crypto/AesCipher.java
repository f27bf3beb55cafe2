/*
 * Provides symmetric encryption helpers on javax.crypto. A 128-bit key generator is set up once in
 * the static initialiser. Byte-level encrypt and decrypt methods are wrapped by string methods
 * that pass text through URL-safe, unwrapped Base64 or through hex before or after the cipher
 * call. Algorithm and transformation names come from StringDecoder and StringDecoder2 at each
 * call. Every cipher method catches its own exceptions, logs them through Logger2 and returns
 * null, so callers must check for null.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class AesCipher {

    private static final String extraText;
    private static KeyGenerator keyGenerator;
    private static final String spareText;
    private static final String reservedText;

    static {

        try {
            // The generator is created once for the class and shared by every generateAesKey call,
            // and init(128) fixes the size of each key it makes.
            keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, 125));
            keyGenerator.init(128);
        } catch (Exception e) {
            // A failure here is only logged, so the class still finishes loading.
            Logger2.error(Logger2.makeTag(StringDecoder.decode(new byte[]{}, 251)), StringDecoder.decode(new byte[]{}, 106), e);
        }

        reservedText = StringDecoder2.decode(new byte[]{}, 68);
        spareText = StringDecoder.decode(new byte[]{}, 209);
        extraText = StringDecoder.decode(new byte[]{}, 238);
    }

    public static byte[] generateAesKey() {
         // Each call returns the encoded bytes of a fresh random key from the shared generator.
         return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 160));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 66));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Logs the exception, then logs a second line with the data and key lengths before
            // returning null.
            Logger2.error(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 189), e);
            Logger2.error(StringDecoder2.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 176) + data.length + StringDecoder2.decode(new byte[]{}, 213) + key.length);
            return null;
        }
    }

    /**
     * Turns each pair of hex digits into one byte as the high digit times 16 plus the low digit,
     * so "1f" gives 1*16 + 15 = 31. An odd trailing digit is dropped because the loop runs
     * hex.length()/2 times. Null or empty input gives null, and a non-hex digit throws
     * NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            int highIndex = i * 2;
            int lowIndex = highIndex + 1;
            // Values above 127 wrap in the cast: "ff" is 255 and is stored as byte -1.
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(highIndex, lowIndex), 16) * 16) + Integer.parseInt(hex.substring(lowIndex, highIndex + 2), 16));
        }
        return bytes;
    }

    public static String decryptFromBase64(String data, String key) {
        // The flags must match those in encryptToBase64, because URL-safe Base64 uses '-' and '_'
        // where the standard alphabet uses '+' and '/'.
        byte[] decrypted = decryptBytes(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP), key);
        // The text is rebuilt with the platform default charset, matching the getBytes call in
        // encryptToBytes.
        return decrypted == null ? null : new String(decrypted);
    }

    private static byte[] encryptToBytes(String data, String key) {
        // Both strings become bytes in the platform default charset, so the byte length of the key
        // string is the key size.
        return encrypt(data.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder2.decode(new byte[]{}, 103));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 128));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(StringDecoder.decode(new byte[]{}, 159)), StringDecoder.decode(new byte[]{}, 107), e);
            return null;
        }
    }

    /**
     * A null key becomes a null byte array, which SecretKeySpec rejects; that exception is caught
     * here and becomes null.
     */
    private static byte[] decryptBytes(byte[] data, String key) {
        try {
            byte[] keyBytes = stringToBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 140));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 19));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(StringDecoder2.decode(new byte[]{}, 58)), StringDecoder.decode(new byte[]{}, 29), e);
            return null;
        }
    }

    private static byte[] stringToBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    public static String decryptFromHex(String data, String key) {
        // hexToBytes runs outside the try block of decryptBytes, so a bad hex digit throws out of
        // this method instead of giving null.
        byte[] decrypted = decryptBytes(hexToBytes(data), key);
        return decrypted == null ? null : new String(decrypted);
    }

    public static String encryptToBase64(String data, String key) {
        return Base64.encodeToString(encryptToBytes(data, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encryptToHex(String data, String key) {
        // decryptFromHex reverses this through hexToBytes, which accepts either letter case
        // because Integer.parseInt with radix 16 does.
        return HashUtil.toHexString(encryptToBytes(data, key), true);
    }

    // Sorts the characters of the input plus the salt, then hashes the result.
    public static String hashSorted(String input) {
        // This string stays empty and the catch block returns it, so a failure gives an empty
        // string instead of an exception.
        String result = "";
        try {
            // Reading KeyStoreCipher.salt here initialises that class on the first call.
            char[] charArray = (input + KeyStoreCipher.salt).toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char c = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = c;
                    }
                }
            }
            return HashUtil.formattedDigestOrEmpty(new String(charArray));
        } catch (Exception unused) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 40), result + StringDecoder2.decode(new byte[]{}, 56));
            return result;
        }
    }
}
