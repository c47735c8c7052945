package cn.com.bravimex.bokuhk.ui.util;

import android.content.Context;

import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTask;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTaskManager;

public class DownloadTaskUtil {
	
	public static DownloadTask getDownloadTask(VideoStatusModel statusModel){
		DownloadTask dt=new DownloadTask(StorageHelper.getVideoUrl(statusModel, true), CommonConstant.FILEPATH,StorageHelper.getFileName(statusModel),statusModel.getTitle(),null);
		return dt;
	}
	
	/**
	 * 是否在下载任务队列里面
	 * @param mContext 上下文
	 * @param videoStatusModel 包含下载信息
	 * @return 队列中的下载任务
	 */
	public static DownloadTask queryDownloadTask(Context mContext,VideoStatusModel videoStatusModel){
		DownloadTask dt=DownloadTaskManager.getInstance(mContext).queryDownloadTask(StorageHelper.getVideoUrl(videoStatusModel, true));
		return dt;
	}
}
