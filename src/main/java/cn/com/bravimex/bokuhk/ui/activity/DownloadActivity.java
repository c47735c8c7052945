/*
 * Adds a download control to a media detail screen whose button label holds the state: the
 * download label starts a download and the cancel label cancels it. A click runs a
 * storage-permission check on Android 6.0 and later, then initDownload, which offers a quality
 * popup for type 0 or goes on directly for type 1. prepareDownload then applies the network and
 * mobile-data preferences, and startDownload hands a task to DownloadTaskManager. Broadcasts from
 * running downloads reach the handler through a receiver registered in onResume, which reloads the
 * row and updates the bar and button. initViews must run before initWidgetActions and initData,
 * because both use downloadBtn.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.helper.NetWorkRequestUtils;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.model.util.DateUtil;
import cn.com.bravimex.bokuhk.logic.model.util.NetWorkUtils;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.ui.adapter.PopupMenuAdapter;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadChangeListener;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadNotification;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTask;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTaskManager;
import cn.com.bravimex.bokuhk.ui.receiver.DownloadBroadcastReceiver;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;
import cn.com.bravimex.bokuhk.ui.view.ImageTextButton;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity  extends AudioActivity{

    /**
     * Sent with the permission request and matched again in onRequestPermissionsResult, so both
     * places must keep using this field.
     */
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 4;
    private DownloadBroadcastReceiver receiver;
    protected int type;
    protected List<String> videoQuality;
    protected PopupWindow popupWindow;
    protected ProgressBar downloadprogressBar;
    private ImageTextButton downloadBtn;
    protected boolean mobileAllowed;
    /**
     * Read from "firstprompt" with a default of 0; only the value 1 makes prepareDownload ask
     * before a mobile download.
     */
    protected int isFirstRemind;
    protected boolean iseverytimeprompt;
    private Button okbtdialog;
    private CustomDialog customDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is built and registered on every resume and unregistered in onPause, so
        // download broadcasts update this screen only while it is in the foreground. The handler
        // field is set up when the activity is constructed, so it already exists here.
        IntentFilter downloadChangeFilter = new IntentFilter("cn.com.bravimex.bokuhk.ui.filedownload.DownloadChangeListener");
        receiver = new DownloadBroadcastReceiver();
        receiver.setHandler(handler);
        registerReceiver(receiver, downloadChangeFilter);

    }

    /**
     * 判断系统版本是否大于6.0
     */
    private  boolean isMarshmallowOrLater() {
        // SDK_INT above 22 means API 23 (6.0) or later, the versions where storage permission is
        // granted at run time.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     *  判断是否具有动态申请权限
     */
    private boolean getPermissions(){
        // Returns true only if the permission is already granted. Otherwise it starts the
        // asynchronous request and returns false, so the click does nothing for now and
        // onRequestPermissionsResult continues the download.
        boolean isCan=false;
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {//没有读写SD卡的权限，进行申请
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            isCan=true;
        }
        return isCan;
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void getBundleExtras() {
        super.getBundleExtras();

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode==WRITE_EXTERNAL_STORAGE_REQUEST_CODE){
            // grantResults can be empty when the request is interrupted, so the length check comes
            // before index 0 is read. downloadBtn is passed in as the view because showPopupWindow
            // compares the view's id with it.
            if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                initDownload(downloadBtn);
                Log.i("writesd", "======获取sd卡的权限==========");
            }else {
                Toast.makeText(getApplicationContext(), R.string.permission_is_prohibited, Toast.LENGTH_SHORT).show();
                Log.i("writesd", "======没有获取sd卡的权限==========");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        downloadBtn = (ImageTextButton) findViewById(R.id.download_btn);
        downloadprogressBar = (ProgressBar) findViewById(R.id.down_progress);

        if (downloadBtn != null) {
            downloadBtn.hideText();
        }
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMarshmallowOrLater()){
                    if(getPermissions()){
                        initDownload(v);
                    }
                }else{
                    initDownload(v);
                }

            }
        });

    }

    private void initDownload(View v) {
        // The label is the state machine. The download label starts a download and the cancel
        // label cancels one. The downloaded label, or any other text, does nothing.
        String downloadtext = downloadBtn.getTextView().getText().toString().trim();
        if (downloadtext.equals(getString(R.string.download))) {
            // Type 0 needs at least one quality from getVideoQuality; with none it only shows a
            // toast. Type 1 skips quality selection, and any other type is ignored.
            if (type == 0 && videoQuality.size() == 0) {
                showToast(getString(R.string.none_media));
            } else if (type == 0 && videoQuality.size() != 0) {
                showPopupWindow(v, 30, 115);
            } else if (type == 1) {
                prepareDownload();
            }
        } else if (downloadtext.equals(getString(R.string.cancel_download))) {
            cancelDownload(statusModel);
        }
    }

    /**
     * 下载前准备
     */
    private void prepareDownload() {
        // With no connection only a toast appears. A non-mobile connection such as Wi-Fi skips the
        // mobile checks and starts at once.
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            if (NetWorkUtils.isMobileType(getApplicationContext())) {
                // mobileAllowed holds the "onlywifi" preference. While it is false, a mobile
                // connection only shows a toast and no download starts.
                if (!mobileAllowed) {
                    Toast.makeText(getApplicationContext(), getString(R.string.allow_mobile), Toast.LENGTH_SHORT).show();
                } else {
                    if (iseverytimeprompt) {
                        // createDialog must run first because it assigns okbtdialog; the listener
                        // is set on the button of the dialog just shown. Only its OK button starts
                        // the download.
                        createDialog();
                        okbtdialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startDownload(statusModel);
                                customDialog.dismiss();
                            }
                        });
                    }
                    // The every-time prompt takes the place of the first-use one.
                    else if (isFirstRemind == 1) {
                        createDialog();
                        okbtdialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Persisting 2 stops the first-use prompt from appearing again.
                                sharedPreferencesUtil.setInt("firstprompt", 2);
                                isFirstRemind = 2;
                                startDownload(statusModel);
                                customDialog.dismiss();
                            }
                        });
                    } else {
                        // Agreed before (2), or neither prompt is on (0): starts without asking.
                        startDownload(statusModel);
                    }
                }
            } else {
                startDownload(statusModel);
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.network_no), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void initData() {
        super.initData();

        // A maximum of 100 means the saved progress is treated as a percentage.
        downloadprogressBar.setMax(100);
        downloadprogressBar.setProgress(statusModel.getProgress());
        type = videoModel.getType();

        // Restores the button from the saved status when the screen opens: finished shows the done
        // label, in progress shows the cancel label, and any other status shows the idle label.
        if(statusModel.getDownloadStatus() == CommonConstant.DOWN_FINISH){
            downloadfishedView();
        }else if(statusModel.getDownloadStatus() == CommonConstant.DOWN_ING){
            downloadingView();
        }else {
            downloadView();
        }
        // The quality list is built here, so it must exist before a click reaches initDownload,
        // which reads its size.
        getVideoQuality();
        sharedPreferencesUtil = new SharedPreferencesUtil(getApplicationContext(), "login");
        // The preferences are read once here. Changes made elsewhere take effect only the next
        // time initData runs.
        mobileAllowed = sharedPreferencesUtil.getBoolean("onlywifi", false);
        isFirstRemind = sharedPreferencesUtil.getInt("firstprompt", 0);
        iseverytimeprompt = sharedPreferencesUtil.getBoolean("everytimeprompt", false);


    }

    /**
     * 获取当前视频的清晰度信息
     */
    private void getVideoQuality() {
        videoQuality = new ArrayList<>();
        // Each bit of sign adds one quality label in SD, HD, UD order. For example, sign 5 (binary
        // 101) yields SD and UD, and sign 0 yields an empty list.
        if ((videoModel.getSign() & 1) != 0) {
            videoQuality.add(getString(R.string.video_sd));
        }
        if ((videoModel.getSign() & 2) != 0) {
            videoQuality.add(getString(R.string.video_hd));
        }
        if ((videoModel.getSign() & 4)!= 0) {
            videoQuality.add(getString(R.string.video_ud));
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
     * 开始下载
     * 创建一个DownloadTask下载任务，使用DownloadTaskManager的startDownload()方法传入任务实例，让它开始下载
     *
     * @param statusModel
     */
    protected void startDownload(VideoStatusModel statusModel) {
        NetWorkRequestUtils.recordRequest(this.getRecordRequestParams(2));
        // The button switches to the cancel label right away, so a second click cancels this
        // download instead of starting another one.
        downloadingView();
        // The task is keyed by the URL from StorageHelper.getVideoUrl(statusModel, true).
        // cancelDownload looks it up with the same call, so the two must stay in step.
        DownloadTask downloadTask = new DownloadTask(StorageHelper.getVideoUrl(statusModel, true), CommonConstant.FILEPATH, StorageHelper.getFileName(statusModel), statusModel.getTitle(), null);

        // Listeners are registered, and -2 saved, before the task starts, so a short download
        // cannot finish unheard or have its -1 overwritten: one listener updates the status model,
        // the other drives the system notification.
        DownloadChangeListener downloadChangeListener = new DownloadChangeListener(getApplicationContext(), downloadTask);
        downloadChangeListener.setStatusModel(statusModel);
        DownloadTaskManager.getInstance(this).registerListener(downloadTask, downloadChangeListener);//注册下载信息监听器
        DownloadTaskManager.getInstance(this).registerListener(downloadTask, new DownloadNotification(this, statusModel, downloadTask)); //注册通知监听
        // The bar is reset and the model is saved as in progress with the current date and
        // unpaused. Because this happens before startDownload, a reopened screen shows the cancel
        // state.
        downloadprogressBar.setProgress(0);
        statusModel.setDownloadStatus(CommonConstant.DOWN_ING);
        statusModel.setDownloadDate(DateUtil.getTime());
        statusModel.setPause(false);
        statusModel.save();
        DownloadTaskManager.getInstance(this).startDownload(downloadTask);
    }

    /**
     * 下载取消
     *
     * @param statusModel
     */
    protected void cancelDownload(VideoStatusModel statusModel) {

        // Looks up the running task by the same URL that startDownload used to create it.
        DownloadTask downloadTask = DownloadTaskManager.getInstance(getApplicationContext()).queryDownloadTask(StorageHelper.getVideoUrl(statusModel, true));

        // The task is paused and stopped before its record and partial file are deleted through
        // the manager.
        DownloadTaskManager.getInstance(getApplicationContext()).pauseDownload(downloadTask);

        DownloadTaskManager.getInstance(getApplicationContext()).stopDownload(downloadTask);
        DownloadTaskManager.getInstance(getApplicationContext()).deleteDownloadTask(downloadTask);
        DownloadTaskManager.getInstance(getApplicationContext()).deleteDownloadTaskFile(downloadTask);
        // The button and model are reset only after the manager calls. Progress 0 with DOWN_NONE
        // makes the next initData show the idle button.
        downloadView();
        statusModel.setProgress(0);
        statusModel.setDownloadStatus(CommonConstant.DOWN_NONE);
        statusModel.save();
    }

    /**
     * 下载按钮初始化状态
     */
    protected void downloadView() {
        downloadBtn.setImageResource(R.mipmap.detail_play_down_normal);
        downloadBtn.setTextViewText(getString(R.string.download));
        downloadBtn.setTextViewTextColor(0xFF4F4F4F);
        downloadprogressBar.setVisibility(View.GONE);
    }

    /**
     * 下载中
     */
    protected void downloadingView() {
        downloadBtn.setImageResource(R.mipmap.downloading);
        downloadBtn.setTextViewText(getString(R.string.cancel_download));
        downloadBtn.setTextViewTextColor(Color.parseColor("#E30A46"));
        downloadprogressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 下载完成
     */
    protected void downloadfishedView() {
        downloadBtn.setImageResource(R.mipmap.downloaded);
        downloadBtn.setTextViewText(getString(R.string.downloaded));
        downloadBtn.setTextViewTextColor(0xFF4F4F4F);
        downloadprogressBar.setVisibility(View.GONE);

    }

    /**
     * 流量弹出框
     */
    private void createDialog() {
        // Each call builds a new dialog and replaces customDialog and okbtdialog. The OK listener
        // set by the caller therefore dismisses the dialog it belongs to.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        customDialog = new CustomDialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(view);
        // Touching outside does not close the dialog.
        customDialog.setCanceledOnTouchOutside(false);
        TextView contentdialog = (TextView) view.findViewById(R.id.content_dialog);
        okbtdialog = (Button) view.findViewById(R.id.ok_dialog);
        contentdialog.setText(getString(R.string.mobile_or_wifi));
        okbtdialog.setText(getString(R.string.ok));
        customDialog.show();
    }

    /**
     * 清晰度选择
     *
     * @param v
     */
    private void showPopupWindow(View v, int marginleft, int marginbottom) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_layout, null);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.container_detail_dialog);
        ImageView popupicon = (ImageView) contentView.findViewById(R.id.popupicon);
        // The download icon is set only when the popup is opened from the download button.
        if (v.getId() == downloadBtn.getId()) {
            popupicon.setImageResource(R.mipmap.down_video_bg_icon);
        }

        // Focusable (the true argument), outside-touchable and a non-null background together let
        // a tap outside close the popup.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//设置点击空白关闭窗口
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = (ListView) contentView.findViewById(R.id.popupmenulv);
        PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(getApplicationContext(), videoQuality);
        listView.setAdapter(popupMenuAdapter);
        // measure(0, 0) passes UNSPECIFIED in both directions, so the view reports its natural
        // size.
        contentView.measure(0, 0);

        // The measured content height is adjusted from about one row to all rows: it subtracts the
        // average row height and adds the full list height. For example, measured 200, three rows
        // totalling 150 gives 200 - 50 + 150 = 300. The size is never zero here because
        // initDownload only calls this when there are qualities.
        int popupHeight = contentView.getMeasuredHeight() - getTotalHeightofListView(listView)/videoQuality.size() + getTotalHeightofListView(listView);
        int popupWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centres the popup over v and places its bottom edge at v's top. For example, v at x=100
        // with width 80 and a popup width of 120 gives x = 100 + 40 - 60 = 80.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped label is mapped back to its mode by comparing strings; quality stays
                // 0 if no label matches.
                int quality = 0;
                if (videoQuality.get(position).equals(getString(R.string.video_sd))) {
                    quality = CommonConstant.SD_MODE;
                }
                if (videoQuality.get(position).equals(getString(R.string.video_hd))) {
                    quality = CommonConstant.HD_MODE;
                }

                if (videoQuality.get(position).equals(getString(R.string.video_ud))) {
                    quality = CommonConstant.UD_MODE;
                }

                // The chosen quality is saved before prepareDownload, which may start the download
                // straight away.
                statusModel.setDownloadType(quality);//记录当前用户选择的下载视频的清晰度
                statusModel.save();
                prepareDownload();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 计算ListView的总高度
     * @param listView
     * @return
     */
    protected int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        // Returns 0 when the list has no adapter.
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing null as the convert view makes every row a fresh view. Each row is measured
            // unconstrained and its height added, so three 50px rows give 150.
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }

        return totalHeight;
    }
    /**
     * A Handler built with no Looper argument is bound to the thread that constructs it. That is
     * the activity's main thread, so handleMessage can touch the views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Progress refreshes the bar, a failure returns to the idle button, a success shows the
            // finished state. Every download's broadcasts come here, so the model is reloaded from
            // the database first, and failure and success act only when this video's row has
            // failed or finished.
            statusModel = VideoDBUtil.getVideoStatusModelbyVideoId(videoModel);
            switch (msg.what) {
                case CommonConstant.DOWN_LOADING:

                    // Progress messages only move the bar, using the percentage just reloaded from
                    // the database.
                    downloadprogressBar.setProgress(statusModel.getProgress());
                    break;
                case CommonConstant.DOWN_FAIL:
                    if (statusModel.getDownloadStatus() == CommonConstant.DOWN_NONE) {
                        downloadView();
                    }
                    break;
                case CommonConstant.DOWN_SUCCESS:
                    if (statusModel.getDownloadStatus() == CommonConstant.DOWN_FINISH) {
                        downloadfishedView();
                    }
                    break;
            }
        }
    };
}
