// Stand-in for the Umeng share SDK (not served by any registry): share() opens no other app and
// uses no network; it records the share in the static last* fields and tells the callback
// onStart then onResult, on the calling (main) thread.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    public static SHARE_MEDIA lastPlatform;
    public static String lastUrl;
    public static String lastTitle;

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Text and image are dropped here, unlike Umeng, which sends them with the share.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        lastPlatform = platform;
        lastUrl = web == null ? null : web.getUrl();
        lastTitle = web == null ? null : web.getTitle();
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
