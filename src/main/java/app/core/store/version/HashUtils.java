/*
 * Turns byte arrays into hex text and hashes strings, taking the string's bytes in the platform
 * default charset. digestHex formats each digest byte with Integer.toHexString, while
 * digestWithHexTable goes through bytesToHex and byteToHex, which look up characters in
 * HEX_DIGITS. Digest algorithm names are produced by the decoders, and both digest methods return
 * a fallback rather than throwing.
 */
package app.core.store.version;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

import java.security.MessageDigest;

public final class HashUtils {

    /**
     * 用来将字节转换成 16 进制表示的字符
     */
    public static final String[] HEX_DIGITS = {
            StringDecoder2.signSalt(new byte[]{}, 99),
            StringDecoder.release(new byte[]{}, 25),
            StringDecoder.release(new byte[]{}, 160),
            StringDecoder2.signSalt(new byte[]{}, 5),
            StringDecoder2.signSalt(new byte[]{}, 203),
            StringDecoder.release(new byte[]{}, 8),
            StringDecoder.release(new byte[]{}, 189),
            StringDecoder.release(new byte[]{}, 185),
            StringDecoder2.signSalt(new byte[]{}, 84),
            StringDecoder2.signSalt(new byte[]{}, 29),
            StringDecoder.release(new byte[]{}, 85),
            StringDecoder.release(new byte[]{}, 82),
            StringDecoder.release(new byte[]{}, 100),
            StringDecoder.release(new byte[]{}, 101),
            StringDecoder2.signSalt(new byte[]{}, 168),
            StringDecoder2.signSalt(new byte[]{}, 240)
    };

    /**
     * Appends the two table entries for each byte in order; an empty array gives an empty string
     * and a null array throws.
     */
    public static String bytesToHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    public static String digestHex(String origin) {
        String resultString = "";
        try {
            byte[] content = origin.getBytes();
            MessageDigest sha = MessageDigest.getInstance(StringDecoder.release(new byte[]{
                    -5, -65, -118,
            }, 182));
            byte[] digest = sha.digest(content);
            StringBuilder hexstring = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0xFFFFFF00 forces eight hex digits, so substring(6) always keeps
                // two, e.g. byte 0x05 gives "ffffff05" and then "05".
                String shaHex = Integer.toHexString(b & 0xFF | 0xFFFFFF00);
                hexstring.append(shaHex.substring(6));
            }
            resultString = hexstring.toString();
        } catch (Exception e) {

            // After any failure the empty string set above is returned.
            e.printStackTrace();
        }
        return resultString;
    }

    public static String digestWithHexTable(String origin) {
        String resultString = null;
        try {
            // Until the digest succeeds the result holds the input text, so an unknown algorithm
            // returns the input unchanged, and a null input returns null.
            resultString = new String(origin);
            byte[] bytes = origin.getBytes();
            MessageDigest md = MessageDigest.getInstance(StringDecoder.release(new byte[]{}, 151));
            bytes = md.digest(bytes);
            resultString = bytesToHex(bytes);
        } catch (Exception ex) {

        }
        return resultString;
    }

    public static String byteToHex(byte b) {
        // Adding 256 to negative bytes keeps both indices in 0 to 15, e.g. -1 becomes 255, giving
        // indices 15 and 15.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }
}
