/*
 * Both static no-argument methods have empty bodies, so calls to them return at once.
 */
package cn.com.bravimex.bokuhk.logic.model.helper;

public class DownloadUtil {




    public static void startDownload() {

    }

    public static void cancleDownload() {


    }
}
