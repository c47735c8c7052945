/*
 * Returns the resources' current locale in Locale.toString form, language and country joined by an
 * underscore, such as en_US.
 */
package cn.com.bravimex.bokuhk.ui.util;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {
	public static String getCurrentLanguage(Context context) {
		Locale currentLocale = context.getResources().getConfiguration().locale;
		return currentLocale.toString();
	}
}
