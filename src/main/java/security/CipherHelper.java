package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import auth.session.TaskWrapper;

/**
 * Opens the stored auth record: Base64, RSA-encrypted by the licence server with its private key,
 * read with the server's public key (__api_pub_rsa_key__) from the auth storage.
 */
public final class CipherHelper {
    public final Context context;
    public final TaskWrapper storage;

    public CipherHelper(Context context, TaskWrapper storage) {
        this.context = context;
        this.storage = storage;
    }

    public final String decrypt(String text) throws Exception {
        String pem = ((SharedPreferences) storage.payload).getString("__api_pub_rsa_key__", "");
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodeKey(pem)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] input = Base64.decode(text, Base64.DEFAULT);
        // The block size is the modulus length in bytes: a 2048-bit key gives (2048 + 7) / 8 =
        // 256.
        int block = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each modulus-sized block is decrypted on its own. The plaintext parts are joined before
        // decoding, so a UTF-8 character split across two blocks still decodes.
        for (int i = 0; i < input.length; i += block) {
            // The last block may be shorter than the modulus; Math.min keeps the slice inside the
            // input.
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The Base64 body of a PEM public key (the header lines are dropped). */
    public static byte[] decodeKey(String pem) {
        // Any dashed header or footer line made of uppercase words and spaces is removed before
        // decoding.
        return Base64.decode(pem.replaceAll("-----[A-Z ]+-----", ""), Base64.DEFAULT);
    }
}
