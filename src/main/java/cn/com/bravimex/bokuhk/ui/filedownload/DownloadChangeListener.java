/*
 * Mirrors each download event into three places: the in-memory DownloadTask, the saved
 * VideoStatusModel row, and a broadcast with action DOWNLOADCHANGE. The status is carried in the
 * CommonConstant.DOWNLOADSTATUS extra. Start, pause and stop change only the task state. Finish,
 * fail and int progress also save the model and broadcast. Because statusModel starts out null,
 * setStatusModel must be called before any of those three.
 */
package cn.com.bravimex.bokuhk.ui.filedownload;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;

public class DownloadChangeListener implements DownloadListener {
	
	/**
	 * Receivers filter on this action; what happened is told by the DOWNLOADSTATUS extra, not by
	 * the action.
	 */
	public static final String DOWNLOADCHANGE="cn.com.bravimex.bokuhk.ui.filedownload.DownloadChangeListener";
    // 下载成功
    public static final String  ACTION_SUCCESS = "cn.com.bravimex.bokuhk.ui.filedownload:action_success";
    // 下载中
    public static final String  ACTION_DOWNLOADING = "cn.com.bravimex.bokuhk.ui.filedownload:action_downloading";
    // 下载失败
    public static final String  ACTION_FAILED = "cn.com.bravimex.bokuhk.ui.filedownload:action_failed";
    // 出错的url标签
    public static final String  EXTRA_TAG = "cn.com.bravimex.bokuhk.ui.filedownload:Extra_Tag";

	private DownloadTask downloadTask;
	private Context context;
	/**
	 * Set only through setStatusModel; the constructor leaves it null.
	 */
	private VideoStatusModel statusModel;
    

	public DownloadChangeListener(Context context,DownloadTask downloadTask){
		this.downloadTask = downloadTask;
		this.context=context;
	}
	
	@Override
	public void onDownloadFinish(String filepath) {
        downloadTask.setDownloadState(DownloadState.FINISHED);
        downloadTask.setFinishedSize(downloadTask.getFinishedSize());
        // Forced to 100 whatever the last progress event reported.
        downloadTask.setPercent(100);
        statusModel.setDownloadStatus(CommonConstant.DOWN_FINISH);// "下载完成"
        statusModel.save();
        //发消息通知"我的"页面
        Intent intent = new Intent(DOWNLOADCHANGE);
        // The finish broadcast carries the title but no progress value.
        intent.putExtra(CommonConstant.DOWNLOADSTATUS, CommonConstant.DOWN_SUCCESS);
        intent.putExtra("title", statusModel.getTitle());
        context.sendBroadcast(intent);
        Log.i("downloading1", "======详情页===onDownloadFinish======");
	}


	@Override
	public void onDownloadStart() {
		 downloadTask.setDownloadState(DownloadState.INITIALIZE);

	}

	@Override
	public void onDownloadPause() {
		 downloadTask.setDownloadState(DownloadState.PAUSE);

	}

	@Override
	public void onDownloadStop() {
		// Stop is stored as PAUSE, the same as pause, so the task state cannot tell them apart.
		downloadTask.setDownloadState(DownloadState.PAUSE);

	}
	
	@Override
	public void onDownloadFail() {
		downloadTask.setDownloadState(DownloadState.FAILED);
		//更新数据库下载失败
        statusModel.setDownloadStatus(CommonConstant.DOWN_NONE);
        statusModel.setProgress(0);
        statusModel.save();   
        //发消息通知"我的"页面
        Intent intent = new Intent(DOWNLOADCHANGE);
        
        intent.putExtra(CommonConstant.DOWNLOADSTATUS, CommonConstant.DOWN_FAIL);
        // The URL comes from StorageHelper.getVideoUrl with true as its second argument.
        intent.putExtra(EXTRA_TAG, StorageHelper.getVideoUrl(statusModel, true));
        intent.putExtra("title", statusModel.getTitle());
        context.sendBroadcast(intent);
	}

	@Override
	public void onDownloadProgress(long finishedSize, long totalSize, int speed) {
	}

	@Override
	public void onDownloadProgress(int finishedSize, int totalSize, int speed) {
		// Floating-point division: 512 of 2048 gives 0.25, so 25 percent. An unknown totalSize (0 or
		// less, no content length) counts as 0 percent, as in DownloadTaskManager.
		float progress = totalSize > 0 ? (float) finishedSize / totalSize : 0;
        // The cast truncates: 2047 of 2048 gives 99.95, stored as 99. Only onDownloadFinish ever
        // records 100.
        int percent =(int) (progress * 100);
        downloadTask.setDownloadState(DownloadState.DOWNLOADING);
        downloadTask.setFinishedSize(finishedSize);
        downloadTask.setTotalSize(totalSize);
        downloadTask.setPercent(percent);
        downloadTask.setSpeed(speed);
        
        // 更新数据库
        statusModel.setDownloadStatus(CommonConstant.DOWN_ING);// 设置视频状态为下载中
        statusModel.setProgress(percent);
        // Every progress event writes the database and sends a broadcast.
        statusModel.save();
       
        Intent intent = new Intent(DOWNLOADCHANGE);
        intent.putExtra(CommonConstant.DOWNLOADSTATUS, CommonConstant.DOWN_LOADING);
        intent.putExtra(CommonConstant.PROGRESS, percent);
        // The progress broadcast carries the percent but not the title.
        context.sendBroadcast(intent);
        
	}

	public VideoStatusModel getStatusModel() {
		return statusModel;
	}

	public void setStatusModel(VideoStatusModel statusModel) {
		this.statusModel = statusModel;
	}
	

}
