/*
 * Reports whether the active network is connected and whether it is mobile data; both read
 * ConnectivityManager's active network and answer false when there is none.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * 是否有可用的網絡連接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 當前網絡是否為移動數據
     */
    public static boolean isMobileType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checks the type only, so a mobile network that is still connecting counts as mobile.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
