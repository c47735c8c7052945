/*
 * Records which activities have already shown their guide page, in one private preferences file,
 * as a single comma-joined string under one key. setIsGuided appends a name, and activityIsGuided
 * splits the string and looks for the name, ignoring case.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;

public class GuidePreferences {

	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

	public static final String SHAREDPREFERENCES_NAME = "GuidePreferences";

	/**
	 * 该activity对应的引导页是否已显示过
	 *
	 * @param context
	 * @param activityName
	 * @return true 已显示过，false 未显示过
	 */
	public static boolean activityIsGuided(Context context, String activityName) {
		if (context == null || activityName == null
				|| "".equalsIgnoreCase(activityName)) {
			return false;
		}
		// When nothing is stored the string is empty, which splits to one empty element and
		// matches no name.
		String[] activityNames = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(
				KEY_GUIDE_ACTIVITY, "").split(",");
		for (String name : activityNames) {
			if (activityName.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置该activity的引导页已显示
	 *
	 * @param context
	 * @param activityName
	 */
	public static void setIsGuided(Context context, String activityName) {
		if (context == null || activityName == null
				|| "".equalsIgnoreCase(activityName)) {
			return;
		}
		String activityNames = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(
				KEY_GUIDE_ACTIVITY, "");
		// The comma is added even when nothing is stored yet, so a first call with "Main" stores
		// ",Main". Each call appends the name again, even if it is already present.
		StringBuilder newActivityString = new StringBuilder(
				activityNames).append(",").append(activityName);
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit()
				.putString(KEY_GUIDE_ACTIVITY, newActivityString.toString())
				.commit();
	}
}
