/*
 * Adapts an xUtils string callback to a NetWorkBackCall. Success and error are forwarded to the
 * listener only when one has been set, and cancel and finish are ignored.
 */
package cn.com.bravimex.bokuhk.logic.model.backcall;

import org.xutils.common.Callback;

public class ResponseCall implements Callback.CommonCallback<String> {

	private NetWorkBackCall mNetWorkBackCall;

	public void onSuccess(String result) {
		if (mNetWorkBackCall != null) {
			mNetWorkBackCall.onSuccess(result);
		}
	}

    public void onError(Throwable ex, boolean isOnCallback) {
		if (mNetWorkBackCall != null) {
			mNetWorkBackCall.onError(ex, isOnCallback);
		}
	}

	public void onCancelled(CancelledException cex) {
		
	}

	public void onFinished() {
	}

	public void setOnNetWorkBackCall(NetWorkBackCall l) {
		mNetWorkBackCall = l;
	}

}
