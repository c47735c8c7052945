/*
 * Builds signed GET requests to one sync endpoint, for the column list and for the videos of a
 * column. Each method fills a parameter map with a method name and its filters, computes a sign
 * from that map with SecurityUtil and adds it. It then passes the map to BaseApi.get along with
 * the activity, the response class to parse into and the responder. The activity given at
 * construction is used both for the request and for reading the current language.
 */
package cn.com.bravimex.bokuhk.logic.model.api;

import android.app.Activity;
import android.util.Log;

import cn.com.bravimex.bokuhk.ui.util.LanguageUtil;

import com.talnolin.core.api.BaseApi;
import com.talnolin.core.api.Responder;
import com.talnolin.core.api.Response;
import com.talnolin.core.util.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

public class VideoApi extends BaseApi {
    private  Activity activity;
    private VideoApi(){
    }
    public VideoApi(Activity activity){
        this.activity=activity;
    }

    public void getNavs(long modifiedTime, Class<? extends Response> clazz, Responder responder) {
        Map<String, String> maps = new HashMap<>();
        maps.put("method", "column.sync");
        maps.put("modify_date",modifiedTime+"");
        // Only the exact locale string zh_CN sends cn. Any other value, such as zh_TW or en_US,
        // sends en.
        if (LanguageUtil.getCurrentLanguage(activity).equals("zh_CN")){
            maps.put("language","cn");
        }else {
            maps.put("language","en");
        }
        Log.i("language","===language==="+ LanguageUtil.getCurrentLanguage(activity));
        // The sign is computed from the map as filled so far, so every request parameter must be
        // put before this call and the sign entry added last.
        String sign = SecurityUtil.sign(maps);
        maps.put("sign", sign);
        get(activity, "http://media-sync.example/app_server/server/sync", maps, clazz, responder);
    }
    public void getVideos(long modifiedTime,int type,String navid,int count, Class<? extends Response> clazz, Responder responder) {
        Map<String, String> maps = new HashMap<>();
        maps.put("column", navid+"");
        maps.put("method","video.sync");
        maps.put("modify_date",modifiedTime+"");
        maps.put("type",type+"");
        String sign = SecurityUtil.sign(maps);
        maps.put("sign", sign);
        get(activity, "http://media-sync.example/app_server/server/sync", maps, clazz, responder);
    }
    /**
     * Unlike the other overload, this sends method hot.search with only column and type, leaving
     * out modify_date.
     */
    public void getVideos(long modifiedTime,int type,String navid,int count,int page, Class<? extends Response> clazz, Responder responder) {
        Map<String, String> maps = new HashMap<>();
        maps.put("column", navid+"");
        maps.put("method","hot.search");
        maps.put("type",type+"");
        String sign = SecurityUtil.sign(maps);
        maps.put("sign", sign);
        get(activity, "http://media-sync.example/app_server/server/sync", maps, clazz, responder);
    }

}
