/*
 * Stores the signed-in user as a JSON string under one key through SharePrefHelper, and reads it
 * back as a UserModel through UserParser. A single shared instance keeps the Context from the
 * first getInstance call. isNeedLogin uses getUserInfo and the stored expiry date to decide
 * whether the user must sign in again.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;

import cn.com.bravimex.bokuhk.logic.model.bean.UserModel;
import cn.com.bravimex.bokuhk.logic.model.parse.UserParser;

import com.talnolin.core.db.SharePrefHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserDBUtil {
    private static UserDBUtil userDBUtil;
    private Context context;
    private final String USER_JSON = "userInfoJson";

    UserDBUtil(Context context) {
        this.context = context;
    }

    public static UserDBUtil getInstance(Context context) {
        if (userDBUtil == null) {
            userDBUtil = new UserDBUtil(context);
        }
        return userDBUtil;
    }

    public void saveUserInfo(String userJson) {
        SharePrefHelper.getInstance(context).setPref(USER_JSON, userJson);
    }

    public UserModel getUserInfo() {
        String json = SharePrefHelper.getInstance(context).getPref(USER_JSON, "");
        return UserParser.parseUserModel(json);
    }

    public boolean removeUserInfo() {
        return SharePrefHelper.getInstance(context).removePref(USER_JSON);
    }

    public boolean isNeedLogin() {
        // The result stays true when there is no user model or the expiry date fails to parse.
        boolean flag = true;
        UserModel userModel = getUserInfo();
        if (userModel != null) {
            String expiryDate = userModel.getExpirydate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date eDate = null;
            try {
                eDate = sdf.parse(expiryDate);
                Date cDate = new Date();
                // The date parses to the start of that day in local time, so any moment on the
                // expiry day itself counts as after it, and login is needed.
                flag = cDate.after(eDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return flag;
    }

}
