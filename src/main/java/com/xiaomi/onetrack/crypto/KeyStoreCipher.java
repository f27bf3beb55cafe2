/*
 * Protects short strings with an asymmetric key pair held in a platform key store. Both public
 * methods load the key store, call ensureKeyExists to create the key pair on first use, and then
 * run a Cipher. Encryption uses the public key of a stored certificate and returns standard
 * Base64; decryption reads Base64 and uses a stored private key. Key creation does nothing below
 * API 18, uses a KeyPairGeneratorSpec builder before API 23, and uses a reflectively built
 * parameter spec from API 23 on. The salt field is also read by AesCipher.hashSorted.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class KeyStoreCipher {

    /**
     * Computed once during class initialisation; AesCipher.hashSorted appends it to its input.
     */
    public static final String salt = decodeSalt();

    private static final String keyStoreType = StringDecoder2.decode(new byte[]{}, 79);
    private static final String reservedName = StringDecoder.decode(new byte[]{}, 225);
    private static final String spareName = StringDecoder2.decode(new byte[]{}, 163);
    private static final String extraName = StringDecoder.decode(new byte[]{}, 81);

    /**
     * Returns null when no certificate is found under the alias, for example when ensureKeyExists
     * could not create the key pair; cipher and key store errors propagate to the caller.
     */
    public static synchronized String encryptWithKeyStore(Context context, String plainText) throws Exception {
        String encoded;
        // Locks the class monitor, the same one the static synchronized modifier takes, so
        // encryption, decryption and key creation in this class never overlap.
        synchronized (KeyStoreCipher.class) {
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 20));
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // A key store must be loaded before any lookup; a null parameter loads it without a
            // stream or password.
            keyStore.load(null);
            ensureKeyExists(context, keyStore);
            Certificate certificate = keyStore.getCertificate(StringDecoder2.decode(new byte[]{}, 22));
            if (certificate != null) {
                cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
                // The text is encoded with a charset named by StringDecoder2, and
                // decryptWithKeyStore rebuilds the string with a named charset as well.
                byte[] doFinal = cipher.doFinal(plainText.getBytes(StringDecoder2.decode(new byte[]{}, 82)));
                // Base64.DEFAULT adds line breaks to long output, and Base64.decode with DEFAULT
                // in decryptWithKeyStore accepts them.
                encoded = Base64.encodeToString(doFinal, Base64.DEFAULT);
            } else {
                encoded = null;
            }
        }
        return encoded;
    }

    /**
     * This method has no null path: if getKey finds no key it returns null, cipher.init then
     * throws, and the exception reaches the caller.
     */
    public static synchronized String decryptWithKeyStore(Context context, String encoded) throws Exception {
        String plainText;
        synchronized (KeyStoreCipher.class) {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 229));
            KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 31));
            keyStore.load(null);
            ensureKeyExists(context, keyStore);
            cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(StringDecoder2.decode(new byte[]{}, 240), null));
            plainText = new String(cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT)), StringDecoder2.decode(new byte[]{}, 155));
        }
        return plainText;
    }

    /**
     * Any failure, such as an unknown charset name, is logged and replaced by an empty string, so
     * class initialisation does not fail here.
     */
    private static String decodeSalt() {
        String decoded;
        try {
            byte[] saltBytes = new byte[0];
            decoded = new String(saltBytes, StringDecoder.decode(new byte[]{}, 0));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 40), e.getMessage());
            decoded = "";
        }
        return decoded;
    }

    // Creates the key pair if the key store does not hold it yet.
    private static void ensureKeyExists(Context context, KeyStore keyStore) {
        try {
            // Creation is attempted only when the alias is absent, so a key pair that already
            // exists is reused on later calls.
            if (!keyStore.containsAlias(StringDecoder.decode(new byte[]{}, 112))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 18 nothing is created.
                if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                if (sdkInt < Build.VERSION_CODES.M) {
                    generateRsaKeyLegacy(context);
                } else {
                    generateRsaKeyReflective();
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable also covers the LinkageError and reflection failures declared by
            // generateRsaKeyReflective; they are logged, and the caller goes on with whatever the
            // key store holds.
            Logger2.error(StringDecoder2.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 180), throwable);
        }
    }

    private static void generateRsaKeyLegacy(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The self-signed certificate is valid from now until the same moment one year later.
        Calendar startCalendar = new GregorianCalendar();
        GregorianCalendar endCalendar = new GregorianCalendar();
        endCalendar.add(Calendar.YEAR, 1);
        // Alias, subject, serial number 1337 and validity dates go into the spec. generateKeyPair
        // stores the pair under that alias as a side effect, so its return value is not kept.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder2.decode(new byte[]{}, 177)).setSubject(new X500Principal(StringDecoder2.decode(new byte[]{}, 255))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(startCalendar.getTime()).setEndDate(endCalendar.getTime()).build();
        // Both the algorithm name and the provider name come from StringDecoder.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 139));
        keyPairGenerator.initialize(spec);
        keyPairGenerator.generateKeyPair();
    }

    // Builds the key parameter spec and generator through reflection.
    private static void generateRsaKeyReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Class names come from StringDecoder, so each lookup can fail at run time; every failure
        // throws and is handled by ensureKeyExists.
        Class<?> builderClass = Class.forName(StringDecoder.decode(new byte[]{}, 50));
        if (builderClass != null) {
            // The builder must have a public constructor that takes an alias string and an int
            // flag set.
            Constructor<?> builderConstructor = builderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class<?> constantsClass = Class.forName(StringDecoder.decode(new byte[]{}, 5));
            int firstFlag = constantsClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 139)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 161)).getInt(null);
            // The two int constants are combined with bitwise OR, so both flags are set on the new
            // builder.
            Object builder = builderConstructor.newInstance(new Object[]{StringDecoder2.decode(new byte[]{}, 174), Integer.valueOf(firstFlag | secondFlag)});
            // The two setters each receive a String array built from static String fields of the
            // constants class: two values for the first setter and one for the second.
            builderClass.getMethod(StringDecoder2.decode(new byte[]{}, 229), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 34)).get(null), (String) constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 128)).get(null)}});
            builderClass.getMethod(StringDecoder.decode(new byte[]{}, 240), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 206)).get(null)}});
            // The no-argument method returns the finished parameter spec as a plain Object.
            Object parameterSpec = builderClass.getMethod(StringDecoder.decode(new byte[]{}, 219), new Class[0]).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(StringDecoder.decode(new byte[]{}, 213));
            if (generatorClass != null) {
                // The static two-String factory is invoked with a null target, and its result is
                // cast to KeyPairGenerator.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) generatorClass.getMethod(StringDecoder.decode(new byte[]{}, 72), new Class[]{String.class, String.class}).invoke(null, new Object[]{StringDecoder.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 171)});
                generatorClass.getMethod(StringDecoder.decode(new byte[]{}, 200), new Class[]{AlgorithmParameterSpec.class}).invoke(keyPairGenerator, new Object[]{parameterSpec});
                // As in generateRsaKeyLegacy, the key store keeps the generated pair, not this
                // method.
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
