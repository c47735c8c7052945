/*
 * Sends a map of operation records to a fixed media server endpoint through XUtil.Post. Each of
 * the four callbacks only writes a line to the log under the tag requestresult. recordRequest
 * returns nothing, so callers cannot see whether the post succeeded.
 */
package cn.com.bravimex.bokuhk.logic.model.helper;

import android.util.Log;

import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import com.talnolin.core.api.XUtil;

import java.util.Map;

import org.xutils.common.Callback;

public class NetWorkRequestUtils {


    public static void recordRequest(Map<String, String> records) {
        XUtil.Post("http://media-api.example/media_server/record/operate", records, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // isResult is true only when the reply's result field equals 1. The boolean is not
                // kept, so success and failure show up only in the log line below.
                JsonAnaly.isResult(result);
                Log.i("requestresult", "result===========" + result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("requestresult", "onError===========");

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.i("requestresult", "onCancelled===========");

            }

            @Override
            public void onFinished() {
                Log.i("requestresult", "onCancelled===========");
            }
        });
    }


}
