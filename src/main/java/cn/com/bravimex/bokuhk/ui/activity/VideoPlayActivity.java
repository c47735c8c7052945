/*
 * Plays one video from a path or URL passed in the "videopath" intent extra, in a VideoView with a
 * MediaController. initData shows a non-cancelable loading dialog, sets the source and wires the
 * controller, and onPrepared starts playback and removes the dialog. Completion, any player error
 * or loss of the surface all close the activity. Unlike the playlist player, it reads no
 * preferences, checks no network and updates no play status.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;

public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String TAG = "VideoPlayActivity";
    public static final String VIDEO_MODEL = "videoModel";
    public static final String STATUS_MODEL = "statusModel";
    public static final String VIDEOPATH = "videopath";
    private String videoid;
    private String nativeVideoUrl;
    private VideoView mVideoView;
    private VideoStatusModel statusModel;
    private VideoModel videoModel;
    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;
    private MediaController controller;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String videoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras() {
        // The value goes to setVideoPath unchanged; getStringExtra returns null when the extra is
        // absent.
        nativeVideoUrl=getIntent().getStringExtra(VIDEOPATH);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_play);
    }

    /**
     * These listeners use mVideoView, which is only assigned in initData, so initData must have
     * run before they are attached.
     */
    @Override
    protected void initWidgetActions() {
        //准备监听
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();//自动播放
                progressDialog.dismiss(); //取消对话框
            }
        });
        //播放完监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // There is only one video, so completion closes the screen at once.
                progressDialog.dismiss();
                finish();
            }
        });
        //处理视频加载的一些错误
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override  //Called to indicate an error
            public boolean onError(MediaPlayer player, int what, int extra) {
                // Any error closes the screen after removing the loading dialog.
                progressDialog.dismiss();
                finish();
                return true; //True if the method handled the error or false if it didn't. Returning false, or not having an OnErrorListener at all, will cause the OnCompletionListener to be called.
            }
        });
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        // Back only dismisses the loading dialog; returning true consumes every key so the
        // dialog's default handling never runs.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        if (!isFinishing()) {
            //Activity不被回收
            progressDialog.show();
        }
        // Looked up here rather than in initViews, after the loading dialog is already showing.
        mVideoView = (VideoView) findViewById(R.id.video_view);
        // The path comes straight from the intent extra, a local file or a stream URL, with no
        // network or preference checks here.
        mVideoView.setVideoPath(nativeVideoUrl);
        createPlayer();

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    private void createPlayer() {
        controller = new MediaController(this);
        controller.setMediaPlayer(mVideoView);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);//设置媒介控制器
        // Registers this activity so surfaceCreated shows the controls for 3 seconds and
        // surfaceDestroyed closes the screen.
        mVideoView.getHolder().addCallback(this);
        mVideoView.requestFocus();//让VideoView获得焦点
        mVideoView.setKeepScreenOn(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //显示控制条3秒
        controller.show(3000);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface ends playback by finishing rather than resuming later.
        finish();
    }


    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.destroyDrawingCache();
        }
        if (progressDialog != null) {
            // A loading dialog still showing is closed before the activity goes away.
            progressDialog.cancel();  //当前窗口关了在加载
        }
        super.onDestroy();
    }


}
