/*
 * Result of an update check: whether an update is offered and the URL of the APK to download.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

public class CheckUpdateAppModel {
    private String apk_url;
    private boolean update;

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
