/*
 * Wraps xUtils3 requests: each map entry becomes a query-string parameter for GET or a body
 * parameter for POST. The returned Cancelable lets the caller abort the request, and the callback
 * receives the response as a String.
 */
package com.talnolin.core.api;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * @category xUtils3 http請求封裝：GET參數放在query string，POST參數放在body
 */
public class XUtil {

    public static Callback.Cancelable Get(String url, Map<String, String> params, Callback.CommonCallback<String> callback) {
        RequestParams requestParams = new RequestParams(url);
        // An empty map sends the URL with no added parameters.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
        }
        return x.http().get(requestParams, callback);
    }

    public static Callback.Cancelable Post(String url, Map<String, String> params, Callback.CommonCallback<String> callback) {
        RequestParams requestParams = new RequestParams(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        return x.http().post(requestParams, callback);
    }
}
