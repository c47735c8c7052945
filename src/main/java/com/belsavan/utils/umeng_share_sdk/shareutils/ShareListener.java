/*
 * Umeng share callback that shows the supplied dialog when sharing starts and dismisses it on
 * result, error or cancel. On error it also passes the platform and throwable to an optional
 * ShareFailedListener and logs them. Every callback calls the dialog, so it must not be null.
 */
package com.belsavan.utils.umeng_share_sdk.shareutils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享回調
 */

public class ShareListener implements UMShareListener {

    private Context mContext;
    private Dialog mDialog;

    private ShareFailedListener mFailedListener;

    public ShareListener(Context context, Dialog dialog) {
        mContext = context;
        mDialog = dialog;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        mDialog.show();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        mDialog.dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        mDialog.dismiss();
        if (mFailedListener != null) {
            mFailedListener.onFailed(share_media, throwable);
        }
        Log.i("==ShareListener==", "==onError====throwable===" + throwable.toString() + share_media);

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        mDialog.dismiss();

    }


    /**
     * Can be set at any time. A null listener turns off failure forwarding, and onError then only
     * dismisses the dialog and logs.
     */
    public void setOnShareFailedListener(ShareFailedListener failedListener) {
        mFailedListener = failedListener;
    }
}
