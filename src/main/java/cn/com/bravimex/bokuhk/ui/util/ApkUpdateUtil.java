/*
 * Queues a system download of the update package to a fixed file under CommonConstant.UPDATEPATH,
 * deleting any earlier file there first. It stores the id the download manager returns under
 * "downloadid" in the "downloadconfig" preferences.
 */
package cn.com.bravimex.bokuhk.ui.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;

import java.io.File;

public class ApkUpdateUtil {
	private long downloadid;

	public void update(Context context,String downloadUrl){
		String path =CommonConstant.UPDATEPATH+"boku.apk";
		File file=new File(path);
		if(file.exists()){
			file.delete();
		}
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request =new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setDestinationUri(Uri.fromFile(file));
		// Each call overwrites the id, so only the latest download's id is kept, both here and in
		// preferences.
		downloadid = downloadManager.enqueue(request);
		SharedPreferencesUtil spu=new SharedPreferencesUtil(context,"downloadconfig");
		spu.setLong("downloadid",downloadid);
	}
}
