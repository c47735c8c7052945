package com.talnolin.core.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.talnolin.core.constant.NetConstant;
import com.talnolin.core.log.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.xutils.common.Callback;

/**
 * @category 對Xutils之二次封裝，方便post/get請求
 */
public class BaseApi {

	protected static final String TAG = LogUtil.getTag(BaseApi.class);

	/**
	 * get方式
	 * 
	 * @param activity
	 * @param url
	 * @param params
	 * @param clazz
	 * @param responder
	 */
	protected void get(Activity activity, final String url, Map<String, String> params,
                    final Class<? extends Response> clazz, final Responder responder) {
		try {
			// Runs before the null check, so a null params throws here and goes to the outer
			// catch, sending no request.
			LogUtil.i(TAG, "====================request url:" + url + "?" + params.toString());
			// This check only logs; the request is still sent even when an argument is null or
			// empty.
			if (url == null || url.equals("") || params == null || clazz == null || responder == null) {
				LogUtil.e(TAG, NetConstant.INVALID_NET_PARAM);// 請求參數不正確!!
			}
			XUtil.Get(url, params, new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(final String result) {
					LogUtil.i(TAG, "====================responseInfo.result=" + result);
					try {
						// 終於可以通過onPostExecute回調接口的兩個方法將信息反饋給用戶了
						Response res = responder.parseResponse(result);
						// A non-null result from parseResponse wins; Gson into clazz runs only
						// when the responder returns null.
						if (res != null) { // 1.判斷是否為公共模型，包含了errCode字段，需要手動解析
                            responder.onPostExecute(res);// 消息交給用戶手動處理
						} else { // 2.不是公共模型，Gson自動解析成javabean模型
							Gson gson = new Gson();
							Response response = gson.fromJson(result, clazz);
                            responder.onPostExecute(response);
						}
					} catch (JSONException exception) {
						LogUtil.e(TAG, "" + exception.getMessage());
						// Calls this callback's own onError, so parse failures reach the responder
						// the same way network errors do.
						onError(exception, true);
					} catch (Exception e) {
						LogUtil.e(TAG, "" + e.getMessage()); // 未知出現解析異常!!
						// 把錯誤扔到統一回調方法
						onError(e, true);
					}
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
                    // Only the exception message is passed on, and it may be null.
                    responder.onError(ex.getMessage());
				}

				@Override
				public void onFinished() {
				}

			});
		} catch (Exception e) {
			// Errors thrown while starting the request end here and reach the responder's onError.
			LogUtil.e(TAG, e.getMessage()); // 未知出現解析異常!!
			responder.onError(e.getMessage());
		}

	}

	/**
	 * post方式
	 * 
	 * @param activity
	 * @param url
	 * @param params
	 * @param clazz
	 * @param responder
	 */
	protected void post(Activity activity, final String url, Map<String, String> params, final Class<? extends Response> clazz,
                        final Responder responder) {
		try {
			LogUtil.i(TAG, "====================request url:" + url + "?" + params.toString());
			// Unlike get, post also requires a non-null activity, though this still only logs.
			if (activity == null || url == null || url.equals("") || params == null || clazz == null || responder == null) {
				LogUtil.e(TAG, NetConstant.INVALID_NET_PARAM);// 網絡請求參數不正確!!
			}

			XUtil.Post(url, params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(final String result) {
					LogUtil.i(TAG, "====================responseInfo.result=" + result);
					try {
						// 終於可以通過onPostExecute回調接口的兩個方法將信息反饋給用戶了
						Response res = responder.parseResponse(result);
						// Same order as in get: the manual parse first, then the Gson fallback
						// into clazz.
						if (res != null) { // 1.判斷是否為公共模型，包含了errCode字段，需要手動解析
                            responder.onPostExecute(res);// 消息交給用戶手動處理
						} else { // 2.不是公共模型，Gson自動解析成javabean模型
							Gson gson = new Gson();
							Response response = gson.fromJson(result, clazz);
                            responder.onPostExecute(response);
						}
					} catch (JSONException exception) {
						LogUtil.e(TAG, "" + exception.getMessage());
						onError(exception, true);
					} catch (Exception e) {
						LogUtil.e(TAG, "" + e.getMessage()); // 未知出現解析異常!!

						// 把錯誤扔到統一回調方法
						onError(e, true);
					}
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
                    responder.onError(ex.getMessage());
				}

				@Override
				public void onFinished() {
				}

			});
		} catch (Exception e) {
			// Errors thrown while starting the request are logged and passed to the responder.
			LogUtil.e(TAG, e.getMessage()); // 未知出現解析異常!!
			responder.onError(e.getMessage());
		}
	}
}
