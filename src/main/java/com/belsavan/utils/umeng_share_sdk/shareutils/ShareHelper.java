/*
 * Static helpers that build a Umeng ShareAction for a single platform and start the share. Each
 * method makes a new ShareAction bound to the given activity, attaches text and/or media, and
 * registers the caller's UMShareListener so that the caller gets the start, result, error and
 * cancel events. It then calls share(). The URL variants wrap the link in a UMWeb card with a
 * title and thumbnail, and some also set a description. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.belsavan.utils.umeng_share_sdk.shareutils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具類
 */

public class ShareHelper {

    public static void shareText(Activity activity, SHARE_MEDIA platform, UMShareListener umShareListener,
                                 String text) {
        new ShareAction(activity).setPlatform(platform)
                .withText(text)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * The imgurl string is wrapped in a UMImage built with the activity as its context and sent as
     * media next to the text.
     */
    public static void shareTextImage(Activity activity, SHARE_MEDIA platform, UMShareListener umShareListener,
                                      String text, String imgurl) {
        new ShareAction(activity).setPlatform(platform)
                .withText(text)
                .withMedia(new UMImage(activity, imgurl))
                .setCallback(umShareListener)
                .share();
    }

    /**
     * The content string is used twice: as the card's description and as the share text passed to
     * withText.
     */
    public static void shareURL(Activity activity, SHARE_MEDIA platform, UMShareListener umShareListener,
                                String url,
                                String imgurl,
                                String title,
                                String content) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, imgurl));  //缩略图
        web.setDescription(content);//描述

        new ShareAction(activity).setPlatform(platform).withText(content)
                .withMedia(web)
                .setCallback(umShareListener).share();
    }

    /**
     * Only the link comes from the caller. The title, description and thumbnail image URL are
     * fixed, and no share text is attached.
     */
    public static void shareURL(Activity activity, SHARE_MEDIA platform, UMShareListener umShareListener, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle("测试");//标题
        web.setThumb(new UMImage(activity, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1488360359&di=798a05a8f91a4b66cec8075900e7d061&imgtype=jpg&er=1&src=http%3A%2F%2Fpic55.nipic.com%2Ffile%2F20141208%2F19462408_171130083000_2.jpg"));  //缩略图
        web.setDescription("测试");//描述

        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();

    }

    /**
     * Sets a title and thumbnail but no description and no share text.
     */
    public static void shareURL(Activity activity, SHARE_MEDIA platform, UMShareListener umShareListener,
                                String url,
                                String imgurl,
                                String title) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, imgurl));  //缩略图
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }
}
