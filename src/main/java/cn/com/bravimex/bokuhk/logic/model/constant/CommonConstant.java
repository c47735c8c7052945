/*
 * Holds app-wide settings fixed when the class loads: server base addresses picked by
 * AppConfig.developMode, storage paths, JSON keys, and numeric codes for play modes, favourite and
 * click status, and download states. The address fields are evaluated once during class
 * initialisation, so changing AppConfig.developMode afterwards does not change them.
 * Urls.REQUEST_URL is built from BOKU_DOMAIN when Urls is first used. Many fields are not final,
 * so other code can reassign them at run time.
 */
package cn.com.bravimex.bokuhk.logic.model.constant;

import android.os.Environment;

import cn.com.bravimex.bokuhk.logic.AppConfig;
import cn.com.bravimex.bokuhk.logic.model.util.SDCardUtils;

import java.io.File;

public class CommonConstant {

    /**
     * In DEV mode the UAT address is taken; every other mode falls through to the product address.
     */
    public static String BOKU_DOMAIN = AppConfig.developMode == AppConfig.DevelopMode.DEV ? Domain.BOKU_DOMAIN_UAT
            : Domain.BOKU_DOMAIN_PRODUCT;
    public static String BOKU_SERVER = AppConfig.developMode == AppConfig.DevelopMode.DEV ? Domain.BOKU_SERVER_DOMAIN_UAT
            : Domain.BOKU_SERVER_DOMAIN_PRODUCT;
    public static String USER_DOMAIN = AppConfig.developMode == AppConfig.DevelopMode.DEV ? Domain.USER_DOMAIN
            : Domain.USER_DOMAIN;
    public static String RES_DOMAIN = AppConfig.developMode == AppConfig.DevelopMode.DEV ? Domain.RES_UAT_DOMAIN
            : Domain.RES_PRODUCT_DOMAIN;

    /**
     * BASE_PATH is read from Environment once, when Paths is first used. IMAGE_LOADER_CACHE_PATH
     * begins and ends with a slash, so it can be joined after a base path that has no trailing
     * separator.
     */
    public static final class Paths {
        public static final String BASE_PATH = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        public static final String IMAGE_LOADER_CACHE_PATH = "/bokuhk/Images/";
    }

    public static final class Urls {
        /**
         * The value is fixed from whatever BOKU_DOMAIN holds when Urls is first used. For example,
         * a DEV build yields the UAT host followed by "/boku/remote".
         */
        public static final String REQUEST_URL = BOKU_DOMAIN + "/boku/remote";
    }

    public static int VERSION = 4;
    public static String RESULT = "result";
    public static String ERROR_CODE = "errorCode";
    public static int RESULT_SUCC = 1;
    public static String DATA = "data";
    public static final String TITLE = "title";
    public static int SD_MODE = 1;
    public static int HD_MODE = 2;
    public static int UD_MODE = 3;
    public static int AUDIO_MODE = 4;
    public static int FAV_STATUS = 1;
    public static int UNFAV_STATUS = 0;
    public static int CLICKED_STATUS = 1;
    public static int UNCLICKED_STATUS = 0;
    public static String PROGRESS = "progress";
    public static int TOPIC_TYPE = 1;
    public static int VIDEO_ON_LIVE_TYPE = 2;
    public static String DOWNLOADSTATUS = "downloadstatus";
    public static String CONNECTION_FAIL = "connection_fail";
    public static boolean IS_WARN_2G_3G = true;
    /**
     * Codes in these two groups overlap: DOWN_SUCCESS and DOWN_PAUSE are both 1. A stored status
     * therefore has to be read against the group it came from.
     */
    public static final int DOWN_SUCCESS = 1;
    public static final int DOWN_FAIL = 2;
    public static final int DOWN_FINISH = -1;

    public static final int DOWN_LOADING = 3;
    public static final int DOWN_PAUSE = 1;
    public static final int DOWN_NONE = 0;
    public static final int DOWN_ING = -2;

    /**
     * Media kind codes: 0 for video, 1 for audio.
     */
    public static int VIDOE = 0;
    public static int AUDIO = 1;

    /**
     * No separator is inserted before "bravimex", so the path depends on getSDCardPath() ending in
     * one. FILEPATH has no trailing separator, while UPDATEPATH ends with one.
     */
    public static String FILEPATH = SDCardUtils.getSDCardPath() + "bravimex"
            + File.separator + "bravimex_boku_hk" + File.separator + "videos";

    public static String UPDATEPATH = SDCardUtils.getSDCardPath() + "bravimex"
            + File.separator + "bravimex_boku_hk" + File.separator;

    /**
     * 域名
     */
    public static class Domain {
        /**
         * The fields at the top of CommonConstant copy these values during CommonConstant's
         * initialisation. Reassigning them later does not change BOKU_DOMAIN, BOKU_SERVER,
         * USER_DOMAIN or RES_DOMAIN.
         */
        public static String BOKU_DOMAIN_UAT = "http://qa.server.example:8092";
        public static String BOKU_DOMAIN_PRODUCT = "http://prod.server.example";

        public static String BOKU_SERVER_DOMAIN_UAT = "http://qa.server.example:8071";
        public static String BOKU_SERVER_DOMAIN_PRODUCT = "http://prod.server.example:8080";

        public static String USER_DOMAIN = "https://esb.service.example/";

        public static String RES_UAT_DOMAIN = "http://data.storage.example/boku/";

        public static String RES_PRODUCT_DOMAIN = "http://data.storage.example/boku/";
    }

}
