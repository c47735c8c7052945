/*
 * Wraps one private preferences file, named at construction, with typed getters and setters. One
 * Editor is made in the constructor and reused. Each setter and clear write through it and call
 * commit, which saves synchronously, so the value is stored before the call returns.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	private SharedPreferences msharedPreferences;

	private SharedPreferences.Editor meditor;

	public SharedPreferencesUtil(Context context, String sharedPreferencesName) {
		msharedPreferences = context.getSharedPreferences(
				sharedPreferencesName, Context.MODE_PRIVATE);
		meditor = msharedPreferences.edit();
	}

	public void setString(String key, String value) {
		meditor.putString(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		return msharedPreferences.getString(key, defaultValue);
	}

	public void setBoolean(String key, boolean value) {
		meditor.putBoolean(key, value).commit();
	}

	/**
	 * Getters read the file directly and return defaultValue when the key is absent.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return msharedPreferences.getBoolean(key, defaultValue);
	}

	public void setFloat(String key, float value) {
		meditor.putFloat(key, value).commit();
	}

	public float getFloat(String key, float defaultValue) {
		return msharedPreferences.getFloat(key, defaultValue);
	}

	public void setInt(String key, int value) {
		meditor.putInt(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return msharedPreferences.getInt(key, defaultValue);
	}

	public void setLong(String key, long value) {
		meditor.putLong(key, value).commit();
	}

	public long getLong(String key, long defaultValue) {
		return msharedPreferences.getLong(key, defaultValue);
	}

	public void clear() {
		// Removes every key in this one file only, not in other preferences files.
		meditor.clear().commit();
	}

}
