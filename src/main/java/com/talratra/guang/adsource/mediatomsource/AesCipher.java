/*
 * Turns text into Base64 ciphertext and back with a javax.crypto Cipher, using a key string and an
 * IV string that the caller passes in. A single shared instance, created on first use, serves both
 * directions. Neither method lets an exception escape: decrypt returns null on failure and encrypt
 * returns its input.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Public shared key value; neither encrypt nor decrypt reads it, because each takes its key as
     * a parameter.
     */
    public static String defaultKey = StringDecoder.decode("");
    private static AesCipher instance = null;

    private AesCipher() {
    }

    /**
     * Builds the instance on the first call and hands back that same object on every later call.
     */
    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * Base64-decodes data, decrypts it with the key bytes and IV bytes, and decodes the plaintext
     * bytes in the given charset. Any exception, from bad Base64 to a wrong key length, produces
     * null.
     */
    public String decrypt(String data, String charset, String key, String iv) throws Exception {
        try {
            byte[] keyBytes = key.getBytes(StringDecoder.decode(""));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            // The key and IV bytes must match the ones encrypt used, or the text will not
            // round-trip.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            byte[] decryptedData = cipher.doFinal(EncodeUtils.base64Decode(data));
            return new String(decryptedData, charset);
        } catch (Exception e) {
            return null;
        }
    }

    public String encrypt(String data, String charset, String key, String iv) {
        try {
            // Null or empty input returns an empty string before any cipher is created.
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            byte[] keyBytes = key.getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(
                keyBytes,
                StringDecoder.decode("")
            );
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            byte[] dataBytes = data.getBytes(charset);
            // The ciphertext is Base64-encoded so it can travel as a string; decrypt reverses this
            // step first.
            return EncodeUtils.base64Encode2String(cipher.doFinal(dataBytes));
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the plaintext comes back unchanged, so the return value alone does
            // not show whether encryption happened.
            return data;
        }
    }
}
