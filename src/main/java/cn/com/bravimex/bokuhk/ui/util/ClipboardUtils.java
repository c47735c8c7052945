/*
 * Puts the given text on the system clipboard through the platform clipboard service, replacing
 * what was there.
 */
package cn.com.bravimex.bokuhk.ui.util;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
	public static void copy(Context context, String string) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(string);
	}
}
