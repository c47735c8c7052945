/*
 * Keeps one process-wide instance over a single private preferences file. The file is opened
 * through the application context, so the singleton holds no activity.
 */
package com.talnolin.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @category 通用SharedPreferences存取，所有鍵存於同一個文件
 */
public class SharePrefHelper {

    private static final String PREF_NAME = "share_pref";

    private static SharePrefHelper instance;

    private SharedPreferences preferences;

    private SharePrefHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefHelper(context);
        }
        return instance;
    }

    public void setPref(String key, String value) {
        // commit() writes synchronously on the calling thread; removePref returns its success
        // flag, while setPref discards it.
        preferences.edit().putString(key, value).commit();
    }

    public String getPref(String key, String defValue) {
        // Returns defValue when the key is absent.
        return preferences.getString(key, defValue);
    }

    public boolean removePref(String key) {
        return preferences.edit().remove(key).commit();
    }
}
