/*
 * Parses a user-check reply into a UserModel. Invalid JSON yields null, and any parsable reply
 * yields a newly constructed model.
 */
package cn.com.bravimex.bokuhk.logic.model.parse;

import android.text.TextUtils;

import cn.com.bravimex.bokuhk.logic.model.bean.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser {
    /**
     * 解析校验用户json数据
     *
     * @param json
     * @return
     */
    public static UserModel parseUserModel(String json) {
        UserModel userModel = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (TextUtils.isEmpty(json))
                return null;
            userModel = new UserModel();
            // optLong gives 0 for a missing or non-numeric ada, so only a positive numeric ada
            // enters this branch.
            if (jsonObject.optLong("ada") > 0) {// 用户存在

                String name = jsonObject.optString("CNAME");// 用户名称
                String expirydate = jsonObject.optString("EXPIRY_DATE");// 到期日
                String pintype = jsonObject.optString("DST_TYPE_CDE");// 是否PIN用户
                String pinlvl = jsonObject.optString("PIN_LVL_CDE");// 权限级别
            }

        } catch (JSONException e) {
            // Any JSONException, including the one thrown for empty text, ends in a null result.
            userModel = null;
        }
        return userModel;

    }
}
