/*
 * Callback that receives either the raw string body of a request or the error that ended it.
 */
package cn.com.bravimex.bokuhk.logic.model.backcall;

public interface NetWorkBackCall {
	void onSuccess(String result);
    void onError(Throwable ex, boolean isOnCallback);
}
