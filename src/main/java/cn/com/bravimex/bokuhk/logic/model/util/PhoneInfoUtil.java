/*
 * Returns the MAC address of the current Wi-Fi connection from WifiManager, fetched through the
 * application context, or an empty string when there is no connection info or address.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class PhoneInfoUtil {

    /**
     * 當前WiFi連接的MAC地址，取不到時為空字符串
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }
}
