/*
 * ActiveAndroid entity for a user in table t_user, holding profile, membership, password-policy
 * and session fields. Every field except logindate is stored as text, including dates, day counts
 * and yes/no flags, so callers must parse them. The ada column is unique, which allows at most one
 * saved row per non-null ada value.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_user")
public class UserModel extends Model {
    /**
     * Column names mix camelCase and upper-case styles and often differ from the field names, so
     * raw queries must use the annotation names, not the field names.
     */
    @Column(name = "chineseName")
    private String chineseName;
    /**
     * The expiry date is kept as the string received, and no date parsing happens here.
     */
    @Column(name = "EXPIRY_DATE")
    private String expirydate;
    @Column(name = "DST_TYPE_CDE")
    private String dsttypecde;
    /**
     * The password question and answer are stored as plain strings in the same row.
     */
    @Column(name = "PASSWORD_QUESTION")
    private String passwordquestion;
    @Column(name = "PIN_LVL_CDE")
    private String pinlvlcde;
    @Column(name = "ID_CARD_NUM")
    private String idcardnum;//身份证
    @Column(name = "CNAME")
    private String cname;
    @Column(name = "PASSWORD_ANSWER")
    private String passwordanswer;
    /**
     * This field is stored under the column SPOUSE_CNAME, so a query for the password expiry date
     * must select SPOUSE_CNAME.
     */
    @Column(name = "SPOUSE_CNAME")
    private String passwordexpirydate;//密码过期时间
    @Column(name = "distType")
    private String distType;
    /**
     * Day counts are strings, so a caller doing arithmetic must convert them first and handle
     * non-numeric or null values.
     */
    @Column(name = "PASSWORD_EXPIRY_DAYS")
    private String passwordexpirydays;
    /**
     * This flag is kept as a string, so callers compare it against a text value rather than test a
     * boolean; the same holds for IS_FIRST_LOGIN.
     */
    @Column(name = "IS_PASSWORD_OVERDUE")
    private String ispasswordoverdue;
    @Column(name = "EXPIRY_DAYS")
    private String expirydays;//会员有效天数
    @Column(name = "CTR_CDE")
    private String ctrcde;
    @Column(name = "JOIN_DATE")
    private String joindate;
    @Column(name = "CLASS_CODE")
    private String classcode;
    @Column(name = "IS_FIRST_LOGIN")
    private String isfirstlogin;
    @Column(name = "returnCode")
    private String returnCode;
    @Column(name = "SEX")
    private String sex;
    /**
     * The password is stored in this row exactly as given to setPassword, and this class applies
     * no hashing or encoding.
     */
    @Column(name = "password")
    private String password;
    /**
     * Login time as a long, the only non-string field in the class.
     */
    @Column(name = "logindate")
    private long logindate;
    /**
     * The field token maps to the column _token.
     */
    @Column(name = "_token")
    private String token;
    /**
     * The unique constraint blocks storing two rows with the same non-null ada value, while SQLite
     * still allows several rows whose ada is null.
     */
    @Column(name = "ada", unique = true)
    private String ada;
    @Column(name = "OPENID")
    private String openid;


    public String getAda() {
        return ada;
    }

    public void setAda(String ada) {
        this.ada = ada;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }


    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }


    public String getCtrcde() {
        return ctrcde;
    }

    public void setCtrcde(String ctrcde) {
        this.ctrcde = ctrcde;
    }


    public String getDsttypecde() {
        return dsttypecde;
    }

    public void setDsttypecde(String dsttypecde) {
        this.dsttypecde = dsttypecde;
    }


    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }


    public String getExpirydays() {
        return expirydays;
    }

    public void setExpirydays(String expirydays) {
        this.expirydays = expirydays;
    }


    public String getIdcardnum() {
        return idcardnum;
    }

    public void setIdcardnum(String idcardnum) {
        this.idcardnum = idcardnum;
    }


    public String getIsfirstlogin() {
        return isfirstlogin;
    }

    public void setIsfirstlogin(String isfirstlogin) {
        this.isfirstlogin = isfirstlogin;
    }


    public String getIspasswordoverdue() {
        return ispasswordoverdue;
    }

    public void setIspasswordoverdue(String ispasswordoverdue) {
        this.ispasswordoverdue = ispasswordoverdue;
    }


    public String getJoindate() {
        return joindate;
    }

    public void setJoindate(String joindate) {
        this.joindate = joindate;
    }


    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }


    public String getPasswordanswer() {
        return passwordanswer;
    }

    public void setPasswordanswer(String passwordanswer) {
        this.passwordanswer = passwordanswer;
    }


    public String getPasswordexpirydate() {
        return passwordexpirydate;
    }

    public void setPasswordexpirydate(String passwordexpirydate) {
        this.passwordexpirydate = passwordexpirydate;
    }


    public String getPasswordexpirydays() {
        return passwordexpirydays;
    }

    public void setPasswordexpirydays(String passwordexpirydays) {
        this.passwordexpirydays = passwordexpirydays;
    }


    public String getPasswordquestion() {
        return passwordquestion;
    }

    public void setPasswordquestion(String passwordquestion) {
        this.passwordquestion = passwordquestion;
    }


    public String getPinlvlcde() {
        return pinlvlcde;
    }

    public void setPinlvlcde(String pinlvlcde) {
        this.pinlvlcde = pinlvlcde;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getLogindate() {
        return logindate;
    }

    public void setLogindate(long logindate) {
        this.logindate = logindate;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getDistType() {
        return distType;
    }

    public void setDistType(String distType) {
        this.distType = distType;
    }
}
