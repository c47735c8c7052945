/*
 * Shared key strings, action names, preference names, request method names, a page size and fixed
 * server URLs. Interface fields are compile-time constants and are copied into the classes that
 * use them, so changing a value needs those callers recompiled.
 */
package cn.com.bravimex.bokuhk.logic.model.constant;

public interface Constant {
    public static final String ID = "001";
    /**
     * Dotted action-style strings; whichever side sends one and whichever side matches it must use
     * the identical value.
     */
    String UPDATA = "com.downloadprogress.update";
    String EXITAPP = "cn.com.bravimex.bokuhk.ui.activity.exitapp";


    public static final String ASC = "asc";
    public static final String SC = "sc";
    public static final String MODIFY_DATE = "modify_date";
    public static final String PASSWORD = "<PASSWORD>";
    public static final String CUSTOMER = "bravimex";
    public static final String TYPE = "type";
    public static final String SIGN = "sign";
    public static final String METHOD = "method";
    public static final String COUNT = "count";
    public static final String NAVID = "navid";
    public static final String ORDER = "order";
    public static final String AUTOLOGIN = "autologin";
    public static final String ONLYWIFI = "onlywifi";
    public static final String EVERYTIMEPROMPT = "everytimeprompt";
    public static final String FIRSTPROMPT = "firstprompt";
    public static final String CBMEMORYISCHECKED = "cbMemoryIsChecked";
    public static final String CBSDCARDISCHECKED = "cbSdcardIsChecked";
    public static final String EXIT = "exit";
    public static final String SETTING = "setting";
    public static final String INITPATH = "initpath";
    /**
     * OPERATE, VIDEOSYNC and COLUMNSYNC are dotted method names of the same form as
     * VideoConstant.METHOD_VIDEO, which has the same value as VIDEOSYNC.
     */
    public static final String OPERATE = "operate.add";
    public static final int PAGESIZE = 10;
    public static final String GUIDE_NAME = "guide";
    public static final String VIDEOSYNC = "video.sync";
    public static final String COLUMNSYNC = "column.sync";



    /**
     * These base URLs end with a slash, so a file name can be appended directly. REQUEST_RES_URL
     * below follows the same form.
     */
    public static final String PIC_URL = "http://pics.cdn.example/hkbokupic/";

    public static final String COLUMN_PIC_URL = "http://pics.cdn.example/hkbokucolumn/";
    public static final String VIDEO_URL = "http://video.cdn.example/hkbokuvideo/";
    public static final String REQUEST_URL = "http://app.host.example/boku_server/server/sync";
    public static final String REQUEST_LOGIN_URL = "http://app.host.example/boku_server/bokuApp/login";
    public static final String REQUEST_RES_URL="http://files.storage.example/boku/";
    public static final String REQUEST_CHECK_UPDATE_APP="http://app.host.example/boku_server/server/checkVersion";
    public static final String REQUEST_RECORD_URL = "http://app.host.example/boku_server/record/operate";
    public static final String MY_GUIDE="my_guide";
    public static final String VIDEO_GUIDE="video_guide";
    public static final String DETAIL_GUIDE="detail_guide";
    public static final String DETAIL_BOTTOM_GUIDE="detail_bottom_guide";
    /**
     * The request URLs above spell this prefix out as literals rather than building on ROOT_URL.
     * Changing the host means editing each of them as well.
     */
    public static final String ROOT_URL = "http://app.host.example/boku_server/";
}
