/*
 * Plays the videos of a serialized playlist one after another in a full-screen, landscape
 * VideoView. getBundleExtras stores the list and starts at index 0, then initData reads three
 * preferences and hands them to initialize. initialize loads the item's models, saves it as played
 * and picks a local file or a network URL, showing the mobile-data warning when the preferences
 * ask for it, then wires a MediaController. The completion listener advances playPosition, loads
 * the next item's models and calls initialize again with fixed arguments, so later items never
 * show the warning. The activity finishes after the last item, on any player error, when no source
 * can be used, or when the surface is destroyed.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.model.util.DateUtil;
import cn.com.bravimex.bokuhk.logic.model.util.NetWorkUtils;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;

import java.util.List;

/**
 * 按播放列表顺序播放视频
 */
public class VideoListPlayActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String TAG = "VideoPlayActivity";
    public static final String VIDEO_MODEL = "videoModel";
    public static final String STATUS_MODEL = "statusModel";
    private String videoid;//视频id

    private VideoView mVideoView;
    private VideoStatusModel statusModel;
    private VideoModel videoModel;
    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;
    private MediaController controller;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Copied from the current VideoModel: 0 clears the VideoView background, and any other value
     * shows the play icon behind the video.
     */
    private int type;
    /**
     * Local file path of the current item; when non-empty it wins over videoUrl.
     */
    private String nativeVideoUrl=null;
    private String videoUrl;
    private CustomDialog customDialog;
    private Button okbtdialog;
    /**
     * Playlist taken from the intent; playPosition is the index of the item now playing and starts
     * at 0.
     */
    private List<PlaylistDetailListModel> playListDetailList;
    private int playPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible, across every item of the list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void getBundleExtras() {
        // The list must be non-null and non-empty, because get(0) on an empty list throws before
        // any playback starts.
        playListDetailList=(List<PlaylistDetailListModel>) getIntent().getSerializableExtra("playListDetailList");
        videoid = playListDetailList.get(0).getVideo_id();//视频id
        playPosition=0;
    }

    @Override
    protected void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_play);
    }

    /**
     * Attaches three player listeners to mVideoView, which is only assigned inside initialize, so
     * initialize must already have run when this is called.
     */
    @Override
    protected void initWidgetActions() {
        //准备监听
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Dismisses whichever loading dialog the latest initialize call created, since
                // each call replaces progressDialog.
                mVideoView.start();//自动播放
                progressDialog.dismiss(); //取消对话框
            }
        });
        //播放完监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                Log.e("position",""+playPosition);
               // Example with three items: finishing item 2 raises playPosition to 3, which equals
               // the size, so the activity closes. Finishing item 0 or 1 loads item 1 or 2
               // instead. The outer else only runs if playPosition had already reached the size.
               if(playPosition<playListDetailList.size()){
                   playPosition++;
                   if(playPosition==playListDetailList.size()||playPosition>playListDetailList.size()){
                       progressDialog.dismiss();
                       finish();
                   }else{
                       videoid = playListDetailList.get(playPosition).getVideo_id();
                       videoModel = VideoDBUtil.getVideoModel(videoid);
                       // initialize looks statusModel up again from videoModel, so this value is
                       // replaced before it is used.
                       statusModel=VideoDBUtil.getVideoStatusModelbyVideoId(videoModel);
                       // Fixed arguments mean mobile data is allowed, the first prompt counts as
                       // already answered (2) and there is no per-play prompt, so on mobile data
                       // the next item starts without the warning. Each call also builds a new
                       // loading dialog and a new controller.
                       VideoListPlayActivity.this.initialize(true,2,false);
                       setVideoViewLayoutParams();
                       Log.e("position",""+playPosition);

                   }
               }else{
                   progressDialog.dismiss();
                   finish();
               }
            }
        });
        //处理视频加载的一些错误
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                // Any error ends the whole playlist rather than skipping to the next item;
                // returning true marks it handled so the completion listener is not also called.
                progressDialog.dismiss();
                finish();
                return true;
            }
        });
    }



    @Override
    protected void initData() {
        // videoid is the first playlist item's id, set in getBundleExtras.
        videoModel = VideoDBUtil.getVideoModel(videoid);
        sharedPreferencesUtil = new SharedPreferencesUtil(this.getApplicationContext(), "login");
        // Defaults to false, and false makes initialize refuse playback on mobile data with a
        // toast.
        boolean mobileAllowed = sharedPreferencesUtil.getBoolean("onlywifi", false);
        // Defaults to 0; a stored 1 makes initialize show the mobile-data warning once.
        int isFirstRemind = sharedPreferencesUtil.getInt("firstprompt", 0);//第一次提示
        boolean iseverytimeprompt = sharedPreferencesUtil.getBoolean("everytimeprompt", false);//一直提示
        initialize(mobileAllowed,isFirstRemind,iseverytimeprompt);
        setVideoViewLayoutParams();

    }

    /**
     * Sets the source for the current statusModel and then shows the loading dialog.
     * mobileAllowed is the "onlywifi" preference, isFirstRemind is "firstprompt" and
     * iseverytimeprompt is "everytimeprompt". A local file always takes priority over the network URL.
     */
    private void initialize(boolean mobileAllowed,int isFirstRemind,boolean iseverytimeprompt){
        // Status is always read again from videoModel here, so every caller must set videoModel
        // first.
        statusModel = VideoDBUtil.getVideoStatusModelbyVideoId(videoModel);
        // Creates a fresh dialog on each call; because it is not cancelable, it goes away only
        // through the key listener below, onPrepared or finishing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog, and returning true consumes every key, back included,
                // so the dialog's default key handling never runs.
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
        type = videoModel.getType();
        mVideoView = (VideoView) findViewById(R.id.video_view);
        if (type == 0) {
            mVideoView.setBackgroundResource(0);
        } else {
            mVideoView.setBackgroundResource(R.mipmap.detail_play_icon);
        }
        // The item is saved as played, with status 1 and the current time, before any source is
        // chosen, so it is recorded even when it then has no source or no network.
        statusModel.setPlayStatus(1);
        statusModel.setPlayDate(DateUtil.getTime());
        statusModel.save();
        videoUrl = StorageHelper.getVideoUrl(statusModel,false);
        Log.i("videoUrl", "videoUrl===========" + videoUrl);
        nativeVideoUrl =StorageHelper.getVideoPath(statusModel);
        // Local file first: a non-empty path skips every network and preference check.
        if(nativeVideoUrl!=null && !TextUtils.isEmpty(nativeVideoUrl)){
            mVideoView.setVideoPath(nativeVideoUrl);
            createPlayer();
        }else if(videoUrl==null){
            Toast.makeText(getApplicationContext(), getString(R.string.video_none), Toast.LENGTH_SHORT).show();
            fishedPlay();
        }else if(NetWorkUtils.isNetworkConnected(this)){
            if(NetWorkUtils.isMobileType(getApplicationContext())){
                if(mobileAllowed) {
                    // everytimeprompt wins over firstprompt: the warning shows on every play, and
                    // the tap starts loading without saving anything.
                    if (iseverytimeprompt) {
                        createDialog();
                        okbtdialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The URI is set only on tap, while createPlayer below has already
                                // run, so the loading dialog stays up until the user agrees.
                                mVideoView.setVideoURI(Uri.parse(videoUrl));
                                customDialog.dismiss();
                            }
                        });
                    } else if (isFirstRemind == 1) {
                        // A firstprompt value of 1 shows the warning once, and the tap stores 2 so
                        // that later plays skip it.
                        createDialog();
                        okbtdialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sharedPreferencesUtil.setInt("firstprompt", 2);
                                mVideoView.setVideoURI(Uri.parse(videoUrl));
                                customDialog.dismiss();
                            }
                        });
                    } else {
                        // Agreed before (2), or neither prompt is on (0): plays without asking.
                        mVideoView.setVideoURI(Uri.parse(videoUrl));
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getString(R.string.allow_mobile), Toast.LENGTH_SHORT).show();
                    fishedPlay();
                    // Returning skips createPlayer, so no controller or surface callback is
                    // registered for a refused item.
                    return;
                }
            }else{
                mVideoView.setVideoURI(Uri.parse(videoUrl));
            }
            // Runs for every connected branch, including the prompt branches whose source is not
            // set yet.
            createPlayer();
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.network_no), Toast.LENGTH_SHORT).show();
            fishedPlay();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * Each call builds a new controller and registers this activity as a surface callback, so
     * surfaceCreated shows the controls and surfaceDestroyed closes the screen.
     */
    private void createPlayer() {
        controller = new MediaController(this);
        controller.setMediaPlayer(mVideoView);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);//设置媒介控制器
        mVideoView.getHolder().addCallback(this);
        mVideoView.requestFocus();//让VideoView获得焦点
        mVideoView.setKeepScreenOn(true);
    }

    /**
     * 播放结束
     */
    private void fishedPlay() {
        // Only called from initialize, which has already created progressDialog, so it is non-null
        // here.
        progressDialog.dismiss();
        finish();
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
          // Losing the surface closes the whole playlist instead of resuming it later.
          finish();
    }


    @Override
    protected void onDestroy() {
        // Tears down the view and any dialogs still showing so none outlives the activity.
        if (mVideoView != null) {
            mVideoView.destroyDrawingCache();
        }
        if (progressDialog != null) {
            progressDialog.cancel();  //当前窗口关了在加载
        }
        if (customDialog != null) {
            customDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * okbtdialog is only assigned here, so callers attach the OK button's click listener after
     * this returns; touches outside the dialog do not close it.
     */
    private void createDialog(){
        View mView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.dialog_layout, null);
        customDialog=new CustomDialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(mView);
        customDialog.setCanceledOnTouchOutside(false);
        // Warning text about mobile-data costs, shown with a single acknowledge button.
        String msg ="使用流動數據可能產生較多的費用，建議切換至WLAN網絡!";
        TextView contentdialog = (TextView) mView.findViewById(R.id.content_dialog);
        okbtdialog = (Button) mView.findViewById(R.id.ok_dialog);
        contentdialog.setText(msg);
        okbtdialog.setText("瞭解");
        customDialog.show();
        // Applies the full-parent layout to the video view again after the dialog shows.
        setVideoViewLayoutParams();
    }

    /**
     * Stretches the video view to all four edges of its RelativeLayout parent; the activity calls
     * this after each initialize.
     */
    private void setVideoViewLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(layoutParams);
    }
}
