/*
 * Splash screen that decides when to open LoginActivity, based on whether navigation data was ever
 * loaded. initData records the start time, reads the last load time, stores the device language on
 * first launch and starts a background reset of unfinished downloads. With a stored load time, the
 * login screen opens after three seconds while the data refreshes. Without one, the login screen
 * opens only after a successful load, padded to three seconds, and failures show retry dialogs.
 * The splash finishes itself on pause and ignores the back key.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.api.NavResponse;
import cn.com.bravimex.bokuhk.logic.model.api.VideoApi;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.SharePrefHelper;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.model.util.NetWorkUtils;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTask;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTaskManager;
import cn.com.bravimex.bokuhk.ui.util.DownloadTaskUtil;

import com.talnolin.core.api.Responder;
import com.talnolin.core.api.Response;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class SplashScreenActivity extends BaseActivity {

    private VideoApi videoApi;
    /**
     * Set while the server-error dialog is shown, so the onError call that follows for the same
     * response skips its dialog.
     */
    private boolean isDialogShow;
    /**
     * Zero means navigation data has never been loaded. It is also the date passed to getNavs, and
     * every error dialog appears only in that case.
     */
    private long lastNavDataLoadTime;
    private SharedPreferencesUtil mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the splash ends it, and the pending timer in goMain then skips opening
        // LoginActivity because isFinishing is true.
        finish();
    }

    private long startTime;
    private long endTime;

    @Override
    protected void initData() {
        // Start of the three-second minimum, measured against the first successful load.
        startTime = System.currentTimeMillis();
        lastNavDataLoadTime = SharePrefHelper.getInstance(getApplicationContext()).getLastLoadDataNavTime();

        mPreferences = new SharedPreferencesUtil(SplashScreenActivity.this,"login");

        String language = getResources().getConfiguration().locale.getLanguage();
        boolean firstLanguage = mPreferences.getBoolean("isfirstlanguage",false);
        // The first launch saves the current locale's language and sets the marker, so later
        // launches keep the language stored then.
        if(!firstLanguage) {//第一次启动app
            mPreferences.setString("language",language);
            mPreferences.setBoolean("isfirstlanguage",true);
        }
        // Cleared on every launch; logout in the settings screen clears it as well.
        mPreferences.setBoolean("initlanguage",false);

        // Runs on its own thread so the database and file work does not block the UI; navigation
        // never waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
             //把下载状态未初始化的下载任务全部设置为初始化状态
                initDownload();
            }
        }).start();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_splash_screen);
    }

    @Override
    protected void initWidgetActions() {
        skipActivity();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    private void skipActivity(){
        //if data exist, go on after three seconds
        if(lastNavDataLoadTime != 0){
            goMain(3000);
        }
        //Load data from server
        loadNavInfo();

    }

    /**
     * date is the last load time passed to getNavs, and 0 selects first-install behaviour: errors
     * show dialogs and success schedules navigation. Each call creates a new VideoApi.
     */
    private void loadNavData(final long date){
        videoApi = new VideoApi(this);
        videoApi.getNavs(date,NavResponse.class, new Responder(){
            @Override
            public boolean onPreExecute() {
                return super.onPreExecute();
            }

            @Override
            public boolean onError(String errorMsg) {
                // Both the flag and the date must allow it, so a refresh with existing data fails
                // silently.
                if(!isDialogShow) {
                    if(date == 0){
                        showDialog(date,"第一次安裝需要打開網絡，監測到網絡異常，連接失敗，請在網絡好的地方重試。");
                    }
                }
                return super.onError(errorMsg);
            }

            @Override
            public Response parseResponse(String jsonData) throws JSONException {
                NavResponse response = JsonAnaly.parseNavResponse(jsonData);
                if (response == null){
                    return null;
                }
                // On a first install, a parsed response with result false shows the server-error
                // dialog and does not navigate. Any other parsed response stores the current time
                // as the last load time.
                if(date == 0 && !response.isResult()){
                    isDialogShow = true;
                    showDialog(date, "服務器異常，請稍後重試。");
                }else {
                    SharePrefHelper.getInstance(getApplicationContext()).setLastLoadDataNavTime(
                            System.currentTimeMillis());
                    endTime = System.currentTimeMillis();
                    if(date == 0){
                        // Pads the wait to three seconds from startTime. A load finishing 1200 ms
                        // after start waits 1800 ms more; one taking 4500 ms navigates at once.
                        long useTime = endTime - startTime;
                        if(useTime <= 3000){
                            goMain(3000- useTime);
                        }else{
                            goMain(0);
                        }
                    }
                }
				return JsonAnaly.parseNavResponse(jsonData);
            }

            @Override
            public void onPostExecute(Response response) {
				// A response with result false goes to onError with its error code, where the flag
				// set in parseResponse stops a first-install dialog from showing twice.
				if (null != response && !response.isResult()) {
					this.onError(response.getErrorCode());
				}
            }
        });
    }

    private void goMain(long time){
        final Intent i = new Intent(SplashScreenActivity.this, LoginActivity.class);
        // TimerTask runs on the Timer's thread and starts LoginActivity from there, but not once
        // the user has left (onPause finished the splash). The timer's thread then ends.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    startActivity(i);
                }
                timer.cancel();
            }
        };
        // time is in milliseconds; even a zero delay runs the task on the timer's thread.
        timer.schedule(task,time);
    }


    private void showDialog(final long date,String message){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("溫馨提示");
        builder.setMessage(message);
        builder.setCancelable(false);
        // Retry repeats the load with the same date.
        builder.setPositiveButton("重試", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new try may fail in another way, whose dialog must show again.
                isDialogShow = false;
                loadNavData(date);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel finishes the splash without opening LoginActivity.
                finish();
            }
        });
        builder.create().show();

    }

    private void loadNavInfo(){
        // When offline with existing data, nothing happens here, because skipActivity has already
        // scheduled navigation. When offline on first install, a retry is offered.
        if(NetWorkUtils.isNetworkConnected(this)){
            loadNavData(lastNavDataLoadTime);
        }else{
            if(lastNavDataLoadTime == 0){
                showNetDialog("無網絡服務,請檢查網絡后重試。");
            }
        }
    }


    private void showNetDialog(String message){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("溫馨提示");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("重試", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry checks connectivity again before loading, so the dialog reappears while
                // the device stays offline on first install.
                loadNavInfo();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // The back key is consumed without calling super, so it cannot close the splash.
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * 把下载状态未初始化的下载任务全部设置为初始化状态
     */
    private void initDownload(){
        // Each record still marked as downloading has its task file deleted and is saved back with
        // DOWN_NONE status and zero progress; an empty list changes nothing.
        List<VideoStatusModel> videoStatusModels = VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_ING);
        for(int i = 0;i < videoStatusModels.size();i ++){
            VideoStatusModel statusModel = videoStatusModels.get(i);
            DownloadTask downloadTask = DownloadTaskUtil.getDownloadTask(statusModel);
            DownloadTaskManager.getInstance(getApplicationContext()).deleteDownloadTaskFile(downloadTask);
            statusModel.setDownloadStatus(CommonConstant.DOWN_NONE);
            statusModel.setProgress(0);
            statusModel.save();
        }
    }
}
