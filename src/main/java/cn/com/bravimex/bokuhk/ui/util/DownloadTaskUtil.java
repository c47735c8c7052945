/*
 * Builds and finds download tasks for a video, both keyed by the URL StorageHelper.getVideoUrl
 * returns with its second argument true.
 */
package cn.com.bravimex.bokuhk.ui.util;

import android.content.Context;

import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTask;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTaskManager;

public class DownloadTaskUtil {
	
	public static DownloadTask getDownloadTask(VideoStatusModel statusModel){
		// The task saves under CommonConstant.FILEPATH, with a name from StorageHelper.getFileName
		// and the video title as its label; the last argument is passed as null.
		return new DownloadTask(StorageHelper.getVideoUrl(statusModel, true), CommonConstant.FILEPATH,StorageHelper.getFileName(statusModel),statusModel.getTitle(),null);
	}
	
	/**
	 * 是否在下载任务队列里面
	 * @param context 上下文
	 * @param videoStatusModel 包含下载信息
	 * @return 队列中的下载任务
	 */
	public static DownloadTask queryDownloadTask(Context context,VideoStatusModel videoStatusModel){
		// Looks up by the same URL getDownloadTask gives a task, so the two methods must keep the
		// same second argument to getVideoUrl to match.
		return DownloadTaskManager.getInstance(context).queryDownloadTask(StorageHelper.getVideoUrl(videoStatusModel, true));
	}
}
