// Stand-in for the Umeng analytics SDK (not served by any registry): events are not sent anywhere,
// they are only counted and the last one is kept so a test can read it.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static int eventCount;
    public static String lastEventId;
    public static Map<String, String> lastEventMap;

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        eventCount++;
        lastEventId = eventId;
        lastEventMap = map;
    }
}
