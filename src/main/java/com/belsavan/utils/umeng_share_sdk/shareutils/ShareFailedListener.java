/*
 * Callback that receives the platform and the error when a share fails.
 */
package com.belsavan.utils.umeng_share_sdk.shareutils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享失敗的回調接口
 */

public interface ShareFailedListener {
    void onFailed(SHARE_MEDIA platform, Throwable t);
}
