/*
 * Base callback for requests. Subclasses must handle the finished Response and may override the
 * pre-request hook, the error handler and manual parsing.
 */
package com.talnolin.core.api;

import org.json.JSONException;

/**
 * @category 統一回調
 */
public abstract class Responder {
	
	/** 在請求前執行的操作，需要在請求前干某些時候可重寫此方法，
	 * 最好有一些預留的錯誤代碼，當返回此錯誤代碼後，直接返回用戶！
	 * @return true:執行下面的請求
	 */
	public boolean onPreExecute() {
		return false;
	}
	
	/** 
	 * 錯誤返回
	 * @param errorMsg
	 */
	public boolean onError(String errorMsg) {
		return false;
	}
	
	public abstract void onPostExecute(Response response) ;
	
	/**
	 * Returning null makes BaseApi fall back to Gson, parsing the body into the requested Response
	 * class.
	 */
	public Response parseResponse(String result) throws JSONException {
		return null;
	}
}
