/*
 * Hashes text to lowercase hex (MD5 or SHA-1) and encrypts or decrypts bytes with Blowfish,
 * carrying the ciphertext as Base64. The two hash methods share digest, and the two Blowfish
 * methods share blowfish, so both directions use the same cipher settings and the same key rule.
 * Failures come back as an empty string or null, not as an exception.
 */
package cm.lib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UtilsEncrypt {
    /**
     * The Blowfish key used when the caller passes none.
     */
    private static final String DEFAULT_KEY = "cmmagnify";

    public static String encryptByMD5(String text) {
        return digest("MD5", text);
    }

    public static String encryptBySHA(String text) {
        return digest("SHA-1", text);
    }

    /**
     * Blowfish (ECB, PKCS5 padding), returned as Base64 text bytes; null on failure.
     */
    public static byte[] encryptByBlowFish(byte[] data, String key) {
        try {
            byte[] encrypted = blowfish(Cipher.ENCRYPT_MODE, key).doFinal(data);
            // NO_WRAP keeps the Base64 on one line with no line breaks; decryptByBlowFish decodes
            // with the same flag.
            return Base64.encode(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses encryptByBlowFish; null on failure.
     */
    public static byte[] decryptByBlowFish(byte[] data, String key) {
        try {
            return blowfish(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher blowfish(int mode, String key) throws Exception {
        // A null key falls back to DEFAULT_KEY. The key string's UTF-8 bytes are the Blowfish key
        // itself, so encryption and decryption must be given the same string.
        byte[] keyBytes = (key == null ? DEFAULT_KEY : key).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "Blowfish"));
        return cipher;
    }

    private static String digest(String algorithm, String text) {
        try {
            // String.valueOf turns a null text into the four letters "null", so a null input is
            // hashed and does not throw.
            byte[] hash = MessageDigest.getInstance(algorithm).digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x keeps leading zeros, so byte 0x0a becomes "0a". That makes an MD5 result 32 hex
            // characters and a SHA-1 result 40.
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Gives an empty string, not null, when the algorithm is unavailable.
            return "";
        }
    }
}
