/*
 * Shows one system notification per download with a 0–100 progress bar and keeps it current from
 * the lifecycle callbacks. The constructor posts it at once with a waiting text. Progress and
 * start redraw the bar from the task's percent or the saved model's progress, and pause changes
 * only the text. Finish, stop and fail remove it. mBuilder is reused, so each callback changes
 * only the fields it sets before rebuilding.
 */
package cn.com.bravimex.bokuhk.ui.filedownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;

public class DownloadNotification implements DownloadListener {
    private int mId; 
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private Context mContext;
    private  int mProgress=0;
    private DownloadTask downloadTask;
    private Notification mNotification;
    private VideoStatusModel mStatusModel;

    public DownloadNotification(Context context,VideoStatusModel statusModel, DownloadTask task){
        this.mContext = context;
        // The id is the URL's hash, so two tasks with the same URL share one notification and each
        // update replaces the other's.
        this.mId = task.getUrl().hashCode();
        this.downloadTask=task;
        this.mStatusModel = statusModel;
        Log.i("DownloadNotification", "mid========="+mId+"task.getUrl()==="+task.getUrl());
        
        
        mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = initNotification(task.getTitle());
        mBuilder.setContentText("等待下载");
        mNotification = mBuilder.build();
        mNotificationManager.notify(mId, mNotification);
    }
    public  NotificationCompat.Builder initNotification(String title) {

        NotificationCompat.Builder builder=new NotificationCompat.Builder(mContext);
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setContentTitle(title);
        //第一个参数是进度的最大值
        builder.setProgress(100, 0, false); 
        builder.setContentText("0%");
        
        return builder;
    }
	@Override
	public void onDownloadFinish(String filepath) {
		mBuilder.setProgress(100, 100, false); 
		mBuilder.setContentText("下载完成");
		mNotificationManager.notify(mId, mBuilder.build());
		// The finished state is posted and then cancelled straight away, so the notification
		// disappears.
		mNotificationManager.cancel(mId);
        Log.i("DownloadNotification", "======通知页===onDownloadFinish======");
	}

	@Override
	public void onDownloadStart() {
		mBuilder.setContentText("等待下载");
		// A restart shows the saved progress, for example 40 for a download paused at 40 percent,
		// instead of 0.
		mBuilder.setProgress(100,mStatusModel.getProgress(), false);
		mNotificationManager.notify(mId, mBuilder.build());
        Log.i("DownloadNotification", "======通知页===onDownloadFinish======");
	}

	@Override
	public void onDownloadPause() {
		mBuilder.setContentText("暂停下载");
		// The bar keeps its last value because the shared builder still holds it.
		mNotificationManager.notify(mId, mBuilder.build());
        Log.i("DownloadNotification", "======通知页===onDownloadPause======");
	}

	@Override
	public void onDownloadStop() {
		mNotificationManager.cancel(mId);
        Log.i("DownloadNotification", "======通知页===onDownloadStop======");
	}

	@Override
	public void onDownloadFail() {
		mNotificationManager.cancel(mId);
        Log.i("onDownloadStop", "======通知页===onDownloadFail======");
		
	}

	@Override
	public void onDownloadProgress(long finishedSize, long totalSize, int speed) {
	}
	@Override
	public void onDownloadProgress(int finishedSize, int totalSize, int speed) {
        // The percent is read from the task, not from the arguments. If this listener runs before
        // the one that updates the task, it shows the previous value.
        mBuilder.setProgress(100,downloadTask.getPercent(), false);
        mBuilder.setContentText(downloadTask.getPercent()+"%");
        mNotificationManager.notify(mId, mBuilder.build());
        Log.i("downloading", "======通知页===onDownloadProgress======");
		
	}
    
}
