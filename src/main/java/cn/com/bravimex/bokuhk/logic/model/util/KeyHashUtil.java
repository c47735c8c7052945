/*
 * Computes the Base64 text of the SHA digest of a package's signing certificate, using the DEFAULT
 * flag, so the text ends with a line break.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyHashUtil {

	public static String getKeyHash(Context context, String pkgname) {
		String key = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(pkgname,
					PackageManager.GET_SIGNATURES);
			// With several signatures, each one is hashed but only the last one's value is
			// returned. A missing package or digest algorithm leaves the result null.
			for (Signature signature : packageInfo.signatures) {
				MessageDigest messageDigest = MessageDigest.getInstance("SHA");
				messageDigest.update(signature.toByteArray());
				key = Base64.encodeToString(messageDigest.digest(),
						Base64.DEFAULT);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return key;
	}
}
