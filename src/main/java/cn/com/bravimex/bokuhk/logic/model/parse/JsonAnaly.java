/*
 * Turns server JSON replies into response objects and model beans using org.json. The navigation
 * and video list parsers also write every parsed row to the local database inside one
 * ActiveAndroid transaction. Before saving each new row, they call a VideoDBUtil delete keyed by
 * the same id, and they first copy a few locally kept values from the stored row.
 * parseVideoResponseNoDB builds video models from a different array key without any database
 * access. UserAnaly merges a login reply into the stored user, and isResult reduces a reply to
 * whether its result field equals 1.
 */
package cn.com.bravimex.bokuhk.logic.model.parse;

import android.text.TextUtils;

import cn.com.bravimex.bokuhk.logic.model.api.CheckUpdateAppResponse;
import cn.com.bravimex.bokuhk.logic.model.api.NavResponse;
import cn.com.bravimex.bokuhk.logic.model.api.VideoResponse;
import cn.com.bravimex.bokuhk.logic.model.bean.CheckUpdateAppModel;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.NavVideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.UserModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.util.DateUtil;

import com.activeandroid.ActiveAndroid;
import com.talnolin.core.api.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析类，使用org.json.* 包下的类
 * 1.CheckUpdateAppAnaly（）检查新版本json
 * 2.UserAnaly（）验证用户json
 *
 */
public class JsonAnaly {

    /**
     * 检查新版本json解析方法
     *
     * @param json
     * @return
     */
    public static CheckUpdateAppResponse CheckUpdateAppAnaly(String json) {
        // Null or empty input gives null rather than a response object.
        if (TextUtils.isEmpty(json))
            return null;
        CheckUpdateAppResponse mResponse = new CheckUpdateAppResponse();
        // A malformed reply is caught below, so the caller then gets a response whose error code,
        // message and result were never set.
        try {
            JSONObject mJSONObject = new JSONObject(json);
            // optInt and optString fall back to 0 and an empty string when the key is absent.
            mResponse.setErrorCode(mJSONObject.optInt("errorCode"));
            mResponse.setErrorMsg(mJSONObject.optString("errorMsg"));
            CheckUpdateAppModel mCheckUpdateApp = new CheckUpdateAppModel();
            // getJSONObject throws when result is missing or is not an object. The code and
            // message set above are kept, but no result model is attached.
            JSONObject mCheckUpdatejson = mJSONObject.getJSONObject("result");
            mCheckUpdateApp.setApk_url(mCheckUpdatejson.optString("apk_url"));
            // optBoolean gives false when update is absent or not a boolean.
            mCheckUpdateApp.setUpdate(mCheckUpdatejson.optBoolean("update"));
            mResponse.setResult(mCheckUpdateApp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mResponse;
    }

    /**
     * 判断接口返回的result是否为1
     *
     * @param json
     * @return
     */
    public static boolean isResult(String json) {
        // Starting at 0 makes unparsable text or a missing result field count as false, because
        // the exception is only printed. Any value other than 1, such as 2, also gives false.
        int result = 0;
        try {
            JSONObject obj = new JSONObject(json);
            result = obj.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 解析导航栏目接口Json
     *
     * @param jsonData
     * @return
     * @throws JSONException
     */
    public static NavResponse parseNavResponse(String jsonData) throws JSONException {
        // Only null gets this early return. Malformed text makes the JSONObject constructor throw
        // JSONException to the caller.
        if (jsonData == null) {
            return null;
        }
        JSONObject obj = new JSONObject(jsonData);
        if (obj == null) {
            return null;
        }
        // The top-level fields are set before the transaction begins, so they are present even
        // when the data array is missing.
        NavResponse navResponse = new NavResponse();
        navResponse.setResult(obj.optInt("result"));
        navResponse.setErrorCode(obj.optString("errorCode"));
        navResponse.setCurServerDate(obj.optLong("cur_server_date"));
        // One transaction spans every lookup, delete and save in the loop. It is committed only if
        // setTransactionSuccessful runs before endTransaction.
        ActiveAndroid.beginTransaction();
        try {

            JSONArray jsonArray = obj.optJSONArray("data");
            // A missing or empty data array writes nothing and returns the response without a data
            // list.
            if (jsonArray != null && jsonArray.length() > 0) {
                List<NavInfo> navInfos = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    NavInfo navInfo = new NavInfo();
                    // Each element must be a JSON object, since optJSONObject returns null for
                    // anything else.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    navInfo.setColumn_id(jsonObject.optInt("id"));
                    navInfo.setTitle(jsonObject.optString("title"));
                    navInfo.setPic_url(jsonObject.optString("pic_url"));
                    navInfo.setType(jsonObject.optInt("type"));
                    navInfo.setModify_date(jsonObject.optLong("modify_date"));
                    navInfo.setCreate_date(jsonObject.optLong("create_date"));
                    navInfo.setValid(jsonObject.optBoolean("valid"));
                    navInfo.setOrder_id(jsonObject.optInt("order_id"));
                    navInfo.setLevel(jsonObject.optString("level"));
                    navInfo.setParent_id(jsonObject.optInt("parent_id"));
                    navInfo.setAuthor(jsonObject.optString("author"));
                    navInfo.setIs_recommend(jsonObject.optInt("is_recommend"));
                    // Both flags default to true for a column with no stored row.
                    navInfo.setAudioChecked(true);
                    navInfo.setVideoChecked(true);
                    navInfo.setPic_date(jsonObject.optLong("pic_date"));
                    // A stored row for this column id overrides the defaults, so the stored audio
                    // and video flags carry over on each refresh. This lookup must run before the
                    // delete call below, which is given the same column id.
                    List<NavInfo> temps = VideoDBUtil.getNavInfoById(navInfo.getColumn_id());
                    if (temps != null && temps.size() > 0) {    //表中有数据
                        navInfo.setAudioChecked(temps.get(0).isAudioChecked());
                        navInfo.setVideoChecked(temps.get(0).isVideoChecked());
                    }
                    VideoDBUtil.deleteNavByColumnId(navInfo.getColumn_id());
                    // The bean is newly built from the reply, so apart from the two copied flags
                    // its fields come from the server.
                    navInfo.save();
                    navInfos.add(navInfo);
                }

                navResponse.setData(navInfos);
                ActiveAndroid.setTransactionSuccessful();
            }
        } catch (Exception e) {
            // Rethrowing leaves the commit mark unset, so endTransaction in the finally block
            // rolls back every write made by this call.
            throw e;
        } finally {
            // endTransaction runs on every path; otherwise the transaction begun above would stay
            // open on this thread.
            ActiveAndroid.endTransaction();
        }
        return navResponse;
    }

    /**
     * 解析视频列表接口Json
     *
     * @param jsonData
     * @return
     * @throws JSONException
     */
    public static Response parseVideoResponse(String jsonData) throws JSONException {
        // Same null and malformed-input handling as parseNavResponse.
        if (jsonData == null) {
            return null;
        }
        JSONObject obj = new JSONObject(jsonData);
        if (obj == null) {
            return null;
        }
        VideoResponse videoResponse = new VideoResponse();
        videoResponse.setResult(obj.optInt("result"));
        videoResponse.setErrorCode(obj.optString("errorCode"));
        videoResponse.setCurServerDate(obj.optLong("cur_server_date"));
        ActiveAndroid.beginTransaction();
        try {
            // Video rows come from videoList here, while parseVideoResponseNoDB reads them from
            // data.
            JSONArray jsonArray = obj.optJSONArray("videoList");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<VideoModel> videoModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    VideoModel videoModel = new VideoModel();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // video_id is kept as a string and is the key for the stored-row lookup and
                    // the delete call below.
                    videoModel.setVideo_id(jsonObject.optString("id"));
                    videoModel.setTitle(jsonObject.optString("title"));
                    videoModel.setDetail(jsonObject.optString("detail"));
                    videoModel.setType(jsonObject.optInt("type"));
                    videoModel.setShoot_date(jsonObject.optLong("shoot_date"));
                    videoModel.setExpire_date(jsonObject.optLong("expire_date"));
                    videoModel.setCreate_date(jsonObject.optLong("create_date"));
                    videoModel.setModify_date(jsonObject.optLong("modify_date"));
                    videoModel.setPic_date(jsonObject.optLong("pic_date"));
                    videoModel.setWeb_url(jsonObject.optString("web_url"));
                    videoModel.setTitle_upload(jsonObject.optString("title_upload"));
                    videoModel.setSign(jsonObject.optInt("sign"));
                    videoModel.setShare(jsonObject.optInt("share"));
                    videoModel.setIs_vip(jsonObject.optBoolean("is_vip"));
                    videoModel.setTags(jsonObject.optString("tags"));
                    videoModel.setRole(jsonObject.optString("role"));
                    videoModel.setAuthor(jsonObject.optString("author"));
                    // optInt yields 0 when hot is absent or null, which the check below replaces
                    // with the stored value.
                    videoModel.setHot(jsonObject.optInt("hot"));
                    videoModel.setValid(jsonObject.optBoolean("valid"));

                    // isNull is true for a missing key or a JSON null. For example, a stored row
                    // with hot 37 and a reply without hot saves 37 instead of 0.
                    if (jsonObject.isNull("hot")) {
                        List<VideoModel> temp = VideoDBUtil.getVideoByVideoId(videoModel.getVideo_id());
                        if (temp != null && temp.size() > 0) {
                            videoModel.setHot(temp.get(0).getHot());
                        }
                    }
                    // The hot lookup above has to come before this call, which is given the same
                    // video id.
                    VideoDBUtil.deleteVideoByVideoId(videoModel.getVideo_id());
                    videoModel.save();
                    videoModels.add(videoModel);
                }
                videoResponse.setVideoList(videoModels);
                // Column links are read only when videoList had at least one entry. Each item
                // pairs a column_id with a video_id.
                JSONArray videoAndColumnArray = obj.optJSONArray("videoAndColumn");
                if (videoAndColumnArray != null && videoAndColumnArray.length() > 0) {
                    List<NavVideoModel> navVideoModels = new ArrayList<>();
                    for (int i = 0; i < videoAndColumnArray.length(); i++) {
                        NavVideoModel navVideoModel = new NavVideoModel();
                        JSONObject videoAndColumnObject = videoAndColumnArray.optJSONObject(i);
                        navVideoModel.setColumn_id(videoAndColumnObject.optInt("column_id"));
                        navVideoModel.setValid(videoAndColumnObject.optBoolean("valid"));
                        navVideoModel.setModify_date(videoAndColumnObject.optLong("modify_date"));
                        navVideoModel.setVideo_id(videoAndColumnObject.optString("video_id"));
                        navVideoModel.setOrder_id(videoAndColumnObject.optInt("order_id"));
                        // The delete call gets both ids of the pair before the new link is saved,
                        // following the same order as the loops above.
                        VideoDBUtil.deleteNavVideoById(navVideoModel.getColumn_id(), navVideoModel.getVideo_id());
                        navVideoModel.save();
                        navVideoModels.add(navVideoModel);
                    }
                    videoResponse.setVideoAndColumn(navVideoModels);
                    ActiveAndroid.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            ActiveAndroid.endTransaction();
        }
        return videoResponse;
    }

    /**
     * 解析视频列表接口Json，不写入数据库
     *
     * @param jsonData
     * @return
     * @throws JSONException
     */
    public static Response parseVideoResponseNoDB(String jsonData) throws JSONException {
        // Same input handling as the other parsers, but nothing here touches the database, so the
        // models are never saved.
        if (jsonData == null) {
            return null;
        }
        JSONObject obj = new JSONObject(jsonData);
        if (obj == null) {
            return null;
        }
        VideoResponse videoResponse = new VideoResponse();
        videoResponse.setResult(obj.optInt("result"));
        videoResponse.setErrorCode(obj.optString("errorCode"));
        videoResponse.setCurServerDate(obj.optLong("cur_server_date"));
        try {
            // Reads the list from data rather than videoList.
            JSONArray jsonArray = obj.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<VideoModel> videoModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    VideoModel videoModel = new VideoModel();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    videoModel.setVideo_id(jsonObject.optString("id"));
                    videoModel.setTitle(jsonObject.optString("title"));
                    videoModel.setDetail(jsonObject.optString("detail"));
                    videoModel.setType(jsonObject.optInt("type"));
                    // valid arrives as a number here: 1 gives true, while 0, any other number or a
                    // missing key gives false. The database parser reads valid as a boolean
                    // instead.
                    videoModel.setValid(jsonObject.optInt("valid") == 1);
                    videoModel.setShoot_date(jsonObject.optLong("shoot_date"));
                    videoModel.setExpire_date(jsonObject.optLong("expire_date"));
                    videoModel.setCreate_date(jsonObject.optLong("create_date"));
                    videoModel.setModify_date(jsonObject.optLong("modify_date"));
                    videoModel.setPic_date(jsonObject.optLong("pic_date"));
                    videoModel.setWeb_url(jsonObject.optString("web_url"));
                    videoModel.setShare(jsonObject.optInt("share"));
                    videoModel.setTitle_upload(jsonObject.optString("title_upload"));
                    videoModel.setSign(jsonObject.optInt("sign"));
                    videoModel.setIs_vip(jsonObject.optBoolean("is_vip"));
                    videoModel.setTags(jsonObject.optString("tags"));
                    videoModel.setRole(jsonObject.optString("role"));
                    videoModel.setAuthor(jsonObject.optString("author"));
                    // Unlike parseVideoResponse, a missing hot stays 0, because no stored value is
                    // consulted.
                    videoModel.setHot(jsonObject.optInt("hot"));
                    videoModels.add(videoModel);
                }
                videoResponse.setVideoList(videoModels);
            }
        } catch (Exception e) {
            throw e;
        }
        return videoResponse;
    }

    /**
     * Returns null for empty input, a reply that is not JSON or one without a result object. The
     * user stored under the same ada is reused, so its other fields are kept. The returned model is
     * not saved here, and its login date is set to the current time.
     */
    public static UserModel UserAnaly(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        UserModel userModel = null; //用户Model
        JSONObject obj = null;//json解析对象
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        JSONObject obj1 = obj.optJSONObject("result");
        if (obj1 == null)
            return null;
        String ada = obj1.optString("ada");
        userModel = VideoDBUtil.getUser(ada);
        if (userModel == null) {
            userModel = new UserModel();
            userModel.setAda(ada);
        }


        // Each optString falls back to an empty string, so a field missing from the reply
        // overwrites the stored value with empty text.
        userModel.setChineseName(obj1.optString("chineseName"));
        userModel.setReturnCode(obj1.optString("returnCode"));
        userModel.setDistType(obj1.optString("distType"));
        userModel.setExpirydate(obj1.optString("expiryDate"));
        userModel.setLogindate(DateUtil.getTime());
        return userModel;
    }

    /**
     * Fixed lookup from four-digit codes to column ids; for example, 1203 gives 15 and 2107 gives
     * 65. Any code not listed falls through to 0, the same value that 1106 returns, so a 0 result
     * cannot tell the two apart.
     */
    private static int getColumn_id(int cId) {
        int column_id = 0;
        switch (cId) {
            case 1101:
                column_id = 1;
                break;
            case 1102:
                column_id = 8;
                break;
            case 1103:
                column_id = 14;
                break;
            case 1104:
                column_id = 21;
                break;
            case 1105:
                column_id = 27;
                break;
            case 1106:
                column_id = 0;
                break;
            case 1201:
                column_id = 2;
                break;
            case 1203:
                column_id = 15;
                break;
            case 1204:
                column_id = 22;
                break;
            case 1205:
                column_id = 28;
                break;
            case 1206:
                column_id = 61;
                break;
            case 1301:
                column_id = 29;
                break;
            case 1302:
                column_id = 62;
                break;
            case 1303:
                column_id = 16;
                break;
            case 1304:
                column_id = 9;
                break;
            case 1305:
                column_id = 23;
                break;
            case 1306:
                column_id = 3;
                break;
            case 1401:
                column_id = 4;
                break;
            case 1402:
                column_id = 10;
                break;
            case 1403:
                column_id = 17;
                break;
            case 1404:
                column_id = 24;
                break;
            case 1405:
                column_id = 63;
                break;
            case 1406:
                column_id = 30;
                break;
            case 1501:
                column_id = 5;
                break;
            case 1502:
                column_id = 11;
                break;
            case 1503:
                column_id = 18;
                break;
            case 1504:
                column_id = 30;
                break;
            case 1505:
                column_id = 25;
                break;
            case 1801:
                column_id = 6;
                break;
            case 1802:
                column_id = 12;
                break;
            case 1803:
                column_id = 19;
                break;
            case 2101:
                column_id = 7;
                break;
            case 2102:
                column_id = 13;
                break;
            case 2103:
                column_id = 20;
                break;
            case 2104:
                column_id = 26;
                break;
            case 2105:
                column_id = 60;
                break;
            case 2106:
                column_id = 64;
                break;
            case 2107:
                column_id = 65;
                break;
        }
        return column_id;
    }
}
