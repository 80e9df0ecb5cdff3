/*
 * Builds the encrypted parts of a licence request. generateSessionKey makes a fresh 32-character
 * key. encryptPayload encrypts the JSON with that key under AES, then encrypts the key itself with
 * the server's RSA public key, and returns both results as Base64.
 */
package helpers;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import security.CipherHelper;

/**
 * Licence request crypto: a random AES session key, the request JSON encrypted with it
 * (AES/ECB/PKCS7Padding, the cipher the replies use) and the key wrapped with the server's RSA
 * public key.
 */
public final class BluetoothPermissions {
    /**
     * There are 62 characters, so each of the 32 picks carries about 5.95 bits, roughly 190 bits
     * in all, even though the key is 256 bits long.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static final class EncryptedPayload {
        public final String data;
        public final String key;

        public EncryptedPayload(String data, String key) {
            this.data = data;
            this.key = key;
        }
    }

    /** 32 random characters; their bytes are the AES-256 key. */
    public static String generateSessionKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(32);
        // 32 ASCII characters give exactly 32 UTF-8 bytes, the AES-256 length; 16 or 24 bytes
        // would select AES-128 or AES-192, and any other length makes init fail.
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static EncryptedPayload encryptPayload(String json, String sessionKey, String publicKey) {
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS7Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey.getBytes(StandardCharsets.UTF_8), "AES"));
            // NO_WRAP keeps the Base64 text on one line with no newlines.
            String data = Base64.encodeToString(aes.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            // The key text is turned into the X.509 bytes that X509EncodedKeySpec expects.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(CipherHelper.decodeKey(publicKey)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            // This wraps the key's own bytes. PKCS#1 padding is random, so the same key wraps
            // differently on each call.
            String wrapped = Base64.encodeToString(rsa.doFinal(sessionKey.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return new EncryptedPayload(data, wrapped);
        } catch (Exception e) {
            // Any failure, such as bad key text or a missing algorithm, becomes an unchecked
            // exception that keeps the cause.
            throw new IllegalStateException("licence request encryption failed", e);
        }
    }
}
