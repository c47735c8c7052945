/*
 * Names of the user table and of the keys for a logged-in user's fields: token, password, login
 * date, profile codes, expiry values and return code. Key strings are case-sensitive and mix
 * upper-case and camel-case styles, so each must be used exactly as written.
 */
package cn.com.bravimex.bokuhk.logic.model.constant;

public class UserConstant {

    public static final String T_USER = "t_user";
    public static final String TOKEN = "_token";
    public static final String PASSWORD = "password";
    public static final String LOGINDATE = "logindate";
    public static final String OPENID = "OPENID";
    public static final String CHINESENAME = "chineseName";
    public static final String CTR_CDE = "CTR_CDE";
    public static final String IS_FIRST_LOGIN = "IS_FIRST_LOGIN";
    public static final String IS_PASSWORD_OVERDUE = "IS_PASSWORD_OVERDUE";
    public static final String CNAME = "CNAME";
    public static final String PASSWORD_QUESTION = "PASSWORD_QUESTION";
    public static final String PASSWORD_ANSWER = "PASSWORD_ANSWER";
    public static final String PASSWORD_EXPIRY_DATE = "SPOUSE_CNAME";
    public static final String PASSWORD_EXPIRY_DAYS = "PASSWORD_EXPIRY_DAYS";
    public static final String EXPIRY_DATE = "EXPIRY_DATE";
    public static final String DST_TYPE_CDE = "DST_TYPE_CDE";
    public static final String PIN_LVL_CDE = "PIN_LVL_CDE";
    public static final String CLASS_CODE = "CLASS_CODE";
    public static final String EXPIRY_DAYS = "EXPIRY_DAYS";
    public static final String ID_CARD_NUM = "ID_CARD_NUM";
    public static final String JOIN_DATE = "JOIN_DATE";
    public static final String SEX = "SEX";
    public static final String RETURNCODE = "returnCode";

    /**
     * ADA has the same value as VideoDBConstant.ADA.
     */
    public static final String ADA = "ada";
    public static final String DISTTYPE = "distType";
    public static final String EXPIRYDATE = "expiryDate";
}
