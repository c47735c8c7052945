// Stand-in for the Umeng share SDK (not served by any registry): an image given by url; nothing
// is downloaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
