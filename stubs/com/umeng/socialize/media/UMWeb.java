// Stand-in for the Umeng share SDK (not served by any registry): a link card (url, title,
// thumbnail, description); ShareAction reads the url and title.
package com.umeng.socialize.media;

public class UMWeb {

    private String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
