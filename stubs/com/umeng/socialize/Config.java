// Stand-in for the Umeng share SDK (not served by any registry): the debug switch.
package com.umeng.socialize;

public class Config {

    /**
     * Nothing here reads it; in the Umeng SDK it turns on log output.
     */
    public static boolean DEBUG;
}
