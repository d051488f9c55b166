/*
 * Turns a string into Base64 ciphertext and back. encode and decode mirror each other (UTF-8
 * bytes, cipher, Base64 with no line breaks), so decode only reverses encode under the same key.
 */
package jp.co.velsavex.VelsavexPoints;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * ポイント値の暗号化. AES(鍵はキー文字列のMD5)をBase64文字列で受け渡す.
 */
public class VelsavexPointsCrypto {

	public static String encode(String key, String text) {
		return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String decode(String key, String data) {
		return new String(crypt(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, String key, byte[] input) {
		try {
			// MD5 gives 16 bytes, so the key is AES-128 whatever the passphrase length.
			byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			// With PKCS5 padding, a 3-byte text such as "120" fills one 16-byte block, which is 24
			// Base64 characters.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(secret, "AES"));
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			// A wrong key or damaged data during decode surfaces as this unchecked exception.
			throw new IllegalArgumentException(e);
		}
	}
}
