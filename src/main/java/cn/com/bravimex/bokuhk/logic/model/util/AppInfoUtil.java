/*
 * Reads this app's version code and name from PackageManager; both public methods share
 * getPackageInfo, which turns a failed lookup into null, and then fall back to 0 or an empty
 * string.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtil {

    /**
     * 當前應用的versionCode，讀取失敗時為0
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 當前應用的versionName，讀取失敗時為空字符串
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests no extra package data; versionCode and versionName come without
            // flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
