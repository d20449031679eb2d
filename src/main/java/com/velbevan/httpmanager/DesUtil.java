package com.velbevan.httpmanager;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters for the server: DES of the UTF-8 text, as Base64 text.
 */
public class DesUtil {

	private static final byte[] KEY = { 'd', 'k', 'k', 'u', 'a', 'i', '1', '8' };

	public static String encode(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
