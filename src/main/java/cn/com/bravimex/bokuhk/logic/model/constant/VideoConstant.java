/*
 * Extends CommonConstant, so every CommonConstant field can also be reached through VideoConstant.
 * It adds request method names and video field keys.
 */
package cn.com.bravimex.bokuhk.logic.model.constant;

public class VideoConstant extends CommonConstant {
    public static final String METHOD = "method";
    /**
     * Same value as Constant.VIDEOSYNC.
     */
    public static final String METHOD_VIDEO = "video.sync";
    public static final String METHOD_FEEDBACK = "feedback.send";
    public static final String METHOD_STATIC = "statics.sync";
    public static final String DATE = "date";
    public static final String V = "v";
    public static String NULL = "-1";
    public static String ROLE = "role";


    /**
     * The fields from here on have no static modifier. Unlike those above, they are
     * package-private instance fields, reachable only through a VideoConstant object.
     */
    String VIDEO_LIST="video_list";
    String T_ORDER="t_order";
    String C_ORDER="c_order";
    String IS_VIP = "is_vip";
    String PIC_DATE="pic_date";
    String SIGN="sign";
    String TITLE="title";
    String TYPE="type";
    String TAGS="tags";
    String T_ID="t_id";
    String VALID="valid";
    String SHOOT_DATE="shoot_date";
    String EXPIRE_DATE="expire_date";
    String WEB_URL="web_url";
    String R_ORDER="r_order";
    String TITLE_UPLOAD="title_upload";
    String C_ID="c_id";
    String VIDEO_ID="video_id";
    String DETAIL="detail";
    String CREATE_DATE="create_date";
    String R_ID="r_id";
    String MODIFY_DATE="modify_date";
}
