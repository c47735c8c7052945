/*
 * Table and column names for the local video data. The tables cover videos, product categories,
 * labels, playlists and their detail links, navigation, status and user analysis; the flag codes
 * are described in the comments beside their columns. Several strings recur, such as ORDER and
 * ORDER_ID, and many match keys in VideoConstant and ClassifyDBConstant. Renaming a column
 * therefore means updating every copy, and callers must be recompiled because interface constants
 * are inlined.
 */
package cn.com.bravimex.bokuhk.logic.model.constant;

public interface VideoDBConstant {
    //1.视频表
    public static final String DETAIL = "detail";
    public static final String T_VIDEO = "t_video";
    public static final String VIDEO_NAME = "video_name";
    public static final String AUTHOR = "author";
    /**
     * Same value as UserConstant.ADA.
     */
    public static final String ADA = "ada";
    public static final String ICON = "icon";
    public static final String MAC_URL = "mac_url";
    public static final String VIDEO_FORMAT = "video_format";
    /**
     * Unlike most names here, these keys are camel case, as are playStatus, playlistStatus and the
     * play and download fields below. They must be written exactly in that form.
     */
    public static final String FAV_STATUS = "favStatus";
    public static final String FAV_DATE = "favDate";
    public static final String ID = "id";
    public static final String CATEGORY_ID = "category_id";
    public static final String T_PRODUCT_CATEGORY = "t_product_category";
    public static final String CATEGORYMODELS = "categoryModels";
    public static final String LABEL_NAME = "label_name";
    public static final String CATEGORY_TITLE = "category_title";
    /**
     * Same string as CommonConstant.PROGRESS.
     */
    public static final String PROGRESS = "progress";
    public static final String PIC_URL = "pic_url";
    public static final String PLAY_MODE = "play_mode";
    public static final String WEB_URL = "web_url";
    public static final String PLAY_STATUS = "playStatus";
    public static final String COLUMN_ID = "column_id";
    public static final String CREATE_TIME = "create_time";
    public static final String SERVER_TIME = "server_time";
    public static final String LOCAL_TIME = "local_time";
    public static final String VIDEO_ID = "video_id";
    public static final String OPERATION_TYPE = "operation_type";
    public static final String VERSION = "version";
    public static final String TAGS = "tags";
    public static final String CREATE_DATE = "create_date";
    public static final String MODIFY_DATE = "modify_date";
    public static final String VALID = "valid";
    public static final String SIGN = "sign";
    public static final String TITLE = "title";
    public static final String PARENT_ID = "parent_id";
    public static final String LEVEL = "level";
    public static final String HOT = "hot";
    public static final String IS_RECOMMEND = "is_recommend";
    public static final String PIC_DATE = "pic_date";
    public static final String TYPE = "type";
    public static final String R_ID = "r_id";
    public static final String R_ORDER = "r_order";
    public static final String C_ORDER = "c_order";
    public static final String T_ORDER = "t_order";
    public static final String TITLE_UPLOAD = "title_upload";
    public static final String SHOOT_DATE = "shoot_date";
    public static final String EXPIRE_DATE = "expire_date";
    public static final String ANA_TYPE = "ana_type";
    public static final String T_USER_ANALYSIS = "t_user_analysis";
    public static final String T_PLAYLIST = "t_playlist";
    public static final String T_LABEL = "t_label";
    public static final String T_STAUTS = "t_status";
    public static final String METHOD = "method";
    public static final String PARAMETER = "parameter";
    public static final String T_NAV = "t_nav";
    public static final String ROLE = "role";
    public static final String C_ID = "c_id";
    public static final String T_ID = "t_id";
    public static final String PLAYLISTSTATUS = "playlistStatus";
    public static final String IS_VIP = "is_vip";


    //1.视频播放下载表添加字段
    /**
     * 播放类型 0：在线视频播放
     * 1,2,3离线播放，根据最后一位判断 sd，hd，ud
     * 4：音频播放
     */
    public static final String PLAY_TYPE = "playType";
    /**
     * 播放日期,后期用来排序 倒序
     */
    public static final String PLAY_DATE = "playDate";
    /**
     * 下载或播放视频ID
     */
    public static final String DOWN_ID = "downId";
    /**
     * 下载列表 类型
     * 1:视频；2：音频
     */
    public static final String DOWNLOAD_TYPE = "downloadType";
    /**
     * 更新类型修改顺序
     */
    public static final String LIST_SEQUENCE = "list_sequence";

    /**
     * 是否选中，真为选中
     */
    public static final String ISCHECKED = "isChecked";

    /**
     * 播放列表视频顺序
     */
    public static final String VIDEO_SEQUENCE = "video_sequence";

    /**
     * 下载时间，用来修改
     */
    public static final String DOWNLOAD_DATE = "downloadDate";

    /**
     * 排序用的字段
     */
    public static final String ORDER = "order_id";
    /**
     * Same string as ORDER above, so either name refers to the single order_id column.
     */
    public static final String ORDER_ID = "order_id";

    //2.视频下载表
    public static final String DOWNLOAD_STATUS = "downloadStatus";

    /**
     * 判断是否暂停下载 1 暂停 ；0：仍然下载
     */
    public static final String ISPAUSE = "isPause";

    /**
     * These playlist columns are separate names from CREATE_DATE ("create_date") and TITLE
     * ("title").
     */
    public static final String PLAYLIST_CREATE_DATE = "playlist_create_date";
    public static final String PLAYLIST_NAME = "playlist_name";


    /**
     * 标签与视频 播放列表 关联表
     */
    public static final String T_PLAYLISTDETAIL = "t_playlistdetail";


    /**
     * 播放列表中视频是否被选中 1，选中  2 未选中
     */
    String ischeck = "ischeck";

}
