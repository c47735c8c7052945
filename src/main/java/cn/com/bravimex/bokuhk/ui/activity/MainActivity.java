/*
 * Hosts the app's main screen: a three-page ViewPager (user, video and audio fragments) under a
 * tab bar whose text labels switch pages and whose underline image follows the scroll. onCreate
 * registers an exit broadcast receiver, reads the guide flags, looks up views and builds the
 * pager. It then measures the user and search buttons so the underline can be sized once both
 * widths are known. At most once per calendar day it asks the server for a newer APK and shows an
 * update dialog; on Android 6.0 and later it asks for storage permission before downloading.
 * onDestroy unregisters the receiver and cancels the video downloads still in progress.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.api.CheckUpdateAppResponse;
import cn.com.bravimex.bokuhk.logic.model.backcall.NetWorkBackCall;
import cn.com.bravimex.bokuhk.logic.model.backcall.ResponseCall;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.model.util.AppInfoUtil;
import cn.com.bravimex.bokuhk.logic.model.util.DateUtil;
import cn.com.bravimex.bokuhk.logic.model.util.GuideSetting;
import com.talnolin.core.util.SecurityUtil;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import com.talnolin.core.api.XUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.HomeFragmentAdapter;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTask;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTaskManager;
import cn.com.bravimex.bokuhk.ui.fragment.AudioFragment;
import cn.com.bravimex.bokuhk.ui.fragment.UserFragment;
import cn.com.bravimex.bokuhk.ui.fragment.VideoFragment;
import cn.com.bravimex.bokuhk.ui.util.ApkUpdateUtil;
import cn.com.bravimex.bokuhk.ui.util.DownloadTaskUtil;
import cn.com.bravimex.bokuhk.ui.view.UpdataAppDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TextView mUserTv;
    private TextView mVideoTv;
    private TextView mAudioTv;
    private ImageView mTabLineIv;
    private ViewPager mPageVp;

    /**
     * Index of the last selected page; onPageScrolled compares it with the scroll position to tell
     * which way the pager is moving.
     */
    private int currentIndex;
    /**
     * Width of the tab strip between the user and search buttons. It stays 0 until
     * initTabLineWidth runs, so any earlier underline position reduces to userBtnWidth + 30.
     */
    private int navBarWidth;

    private List<Fragment> mFragmentList;

    private HomeFragmentAdapter mHomeFragmentAdapter;

    private UserFragment mUserFg;
    private VideoFragment mVideoFg;
    private AudioFragment mAudioFg;

    private ExitReceiver exitReceiver;

    private ImageView user_btn;
    private ImageView search_btn;
    private LinearLayout layoutUser;
    private LinearLayout layoutSearch;
    /**
     * Measured widths of the user and search button areas. A value of 0 means not measured yet,
     * which is how each layout listener knows whether the other has already finished.
     */
    private int userBtnWidth;
    private int searchBtnWidth;
    private int screenWidth;
    private GuideSetting guideSetting;
    private boolean isVideoGuided;
    private boolean isMyGuided;
    private Intent intent;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Kept in a field so onRequestPermissionsResult can start the download after the asynchronous
     * permission prompt returns.
     */
    private String updateapkUrl;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the storage prompt started
     * by getPermissions.
     */
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 4;

    private boolean isUpdata = true;
    /**
     * The BaseActivity hooks are left empty, with no loading target and no event bus; all setup
     * for this screen is done in onCreate instead.
     */
    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgetActions() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The receiver finishes this activity when the exit action is broadcast. It stays
        // registered until onDestroy, which unregisters it.
        exitReceiver = new ExitReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.com.bravimex.bokuhk.ui.activity.exitapp");
        registerReceiver(exitReceiver, intentFilter);
        // Guide flags from the "guide" preferences default to false when never stored; only
        // onKeyDown reads them.
        sharedPreferencesUtil = new SharedPreferencesUtil(MainActivity.this, "guide");
        isVideoGuided = sharedPreferencesUtil.getBoolean("video_guide", false);
        isMyGuided = sharedPreferencesUtil.getBoolean("my_guide", false);
        // Order matters: findById must fill the view fields before init wires them to the pager,
        // and getViewWidth needs layoutUser and layoutSearch to attach its layout listeners.
        findById();
        init();
        getViewWidth();
        isCheckUpdataApk();

    }

    /**
     * Runs the update check at most once per calendar day by comparing today's formatted date with
     * the one stored last time; with nothing stored, the "00" default is compared, so a first
     * launch checks. The date is saved right after the request is sent, so a failed check is not
     * retried until the date changes.
     */
    private void isCheckUpdataApk(){
        //获取当前日期
        String currentdata= DateUtil.convertyMd(DateUtil.getTime());
        String oldDate=sharedPreferencesUtil.getString("currentdata","00");
        if(!currentdata.equals(oldDate)){
            checkUpdate();
            sharedPreferencesUtil.setString("currentdata",currentdata);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate. Cancelling here means any
        // download still in progress is discarded when this screen is destroyed.
        unregisterReceiver(exitReceiver);
        cancleDownloadTask();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 查找控件
     */
    private void findById() {
        mUserTv = (TextView) findViewById(R.id.user_tv);
        mVideoTv = (TextView) findViewById(R.id.video_tv);
        mAudioTv = (TextView) findViewById(R.id.audio_tv);

        mTabLineIv = (ImageView) findViewById(R.id.tab_line_iv);

        user_btn = (ImageView) findViewById(R.id.user_iv);
        search_btn = (ImageView) findViewById(R.id.search_iv);
        layoutSearch = (LinearLayout) findViewById(R.id.lanyoutSearch);
        layoutUser = (LinearLayout) findViewById(R.id.lanyoutUser);
        mPageVp = (ViewPager) findViewById(R.id.viewpager);
        layoutSearch.setOnClickListener(this);
        layoutUser.setOnClickListener(this);
    }

    /**
     * 初始化Viewpager页面
     */
    private void init() {
        // Tab labels jump straight to their page without animation; the page-change listener below
        // then recolours the labels.
        mUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(0, false);
            }
        });
        mVideoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(1, false);
            }
        });
        mAudioTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(2, false);
            }
        });
        mUserFg = new UserFragment();
        mVideoFg = new VideoFragment();
        // The video and audio fragments get the same argument key "type", 0 for video and 1 for
        // audio.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 0);
        mVideoFg.setArguments(bundle1);
        mAudioFg = new AudioFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        mAudioFg.setArguments(bundle2);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mUserFg);
        mFragmentList.add(mVideoFg);
        mFragmentList.add(mAudioFg);
        mHomeFragmentAdapter = new HomeFragmentAdapter(
                getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mHomeFragmentAdapter);
        // A limit of 3 keeps all three pages attached, so switching tabs does not recreate their
        // fragments.
        mPageVp.setOffscreenPageLimit(3);
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // All labels go back to white before the selected one is highlighted, so only the
                // selected label keeps the highlight colour.
                resetTextView();

                switch (position) {
                    case 0:
                        mUserTv.setTextColor(getResources().getColor(R.color.ffe400));
                        break;
                    case 1:
                        mVideoTv.setTextColor(getResources().getColor(R.color.ffe400));
                        break;
                    case 2:
                        mAudioTv.setTextColor(getResources().getColor(R.color.ffe400));
                        break;
                    default:
                        break;
                }

                // Updated after the colours so that later onPageScrolled calls measure from the
                // newly selected page.
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The underline's left margin is userBtnWidth + 30 plus a slot offset, where each
                // slot is navBarWidth / 3 wide and positionOffset supplies the fraction. Example
                // with navBarWidth 840 and userBtnWidth 120: going from page 1 to 2 (currentIndex
                // 1, position 1) at offset 0.5 gives 0.5 * 280 + 1 * 280 + 150 = 570. That is
                // halfway between page 1 at 430 and page 2 at 710.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();

                if (currentIndex == 0 && position == 0)// 0->1
                {
                    lp.leftMargin = (int) (positionOffset * (navBarWidth * 1.0 / 3) + currentIndex * (navBarWidth / 3))+userBtnWidth+30;

                } else if (currentIndex == 1 && position == 0) // 1->0
                {
                    // Moving back from page 1 to 0, position is 0 and the offset shrinks toward 0.
                    // So -(1 - offset) * slot + 1 * slot equals offset * slot, the same position
                    // the 0->1 branch gives.
                    lp.leftMargin = (int) (-(1 - positionOffset) * (navBarWidth * 1.0 / 3) + currentIndex * (navBarWidth / 3))+userBtnWidth+30;

                } else if (currentIndex == 1 && position == 1) // 1->2
                {
                    lp.leftMargin = (int) (positionOffset * (navBarWidth * 1.0 / 3) + currentIndex * (navBarWidth / 3))+userBtnWidth+30;
                } else if (currentIndex == 2 && position == 1) // 2->1
                {
                    lp.leftMargin = (int) (-(1 - positionOffset) * (navBarWidth * 1.0 / 3) + currentIndex * (navBarWidth / 3))+userBtnWidth+30;
                } else if (currentIndex == 2 && position == 2)
                {
                    // With page 2 settled, position stays 2 at offset 0, so -(1 - 0) * slot + 3 *
                    // slot lands on slot 2. In the example above that is -280 + 840 + 150 = 710.
                    lp.leftMargin = (int) (-(1 - positionOffset) * (navBarWidth * 1.0 / 3) + (currentIndex + 1)
                            * (navBarWidth / 3))+userBtnWidth+30;

                }
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * The screen width is read directly, but the two button widths are only known after layout, so
     * each view gets a one-shot global layout listener. Whichever listener fires second sees the
     * other width as non-zero and calls initTabLineWidth. If either view measures 0 wide, the
     * underline is never sized.
     */
    private void getViewWidth() {
        //获取屏幕宽度。
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        ViewTreeObserver user_vto = layoutUser
                .getViewTreeObserver();
        user_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps this from running again on every later layout
                // pass.
                layoutUser.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                layoutUser.getHeight();
                userBtnWidth = layoutUser.getWidth();
                if (searchBtnWidth != 0) {
                    initTabLineWidth();
                }
            }
        });
        ViewTreeObserver search_vto = layoutSearch
                .getViewTreeObserver();
        search_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                layoutSearch.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                layoutSearch.getHeight();
                searchBtnWidth = layoutSearch.getWidth();
                if (userBtnWidth != 0) {
                    initTabLineWidth();
                }
            }
        });

    }

    /**
     * 设置滑动条的宽度为导航栏的1/3(根据Tab的个数而定)
     */
    private void initTabLineWidth() {
        // Example: a 1080 px screen with both buttons 120 wide gives navBarWidth 840. The
        // underline is then 840 / 3 - 60 = 220 px wide with a left margin of 120 + 30 + 280 = 430,
        // which puts it inside the middle slot with 30 px on each side.
        navBarWidth = screenWidth - userBtnWidth - searchBtnWidth;
        System.out.println("navBarWidth= " + navBarWidth);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.width = navBarWidth / 3 - 60;
        lp.leftMargin = userBtnWidth + 30 + navBarWidth / 3;
        mTabLineIv.setLayoutParams(lp);
        // The pager starts on the video page. Switching from page 0 triggers onPageSelected, which
        // highlights the video label and sets currentIndex to 1.
        mPageVp.setCurrentItem(1, false);


    }

    private void resetTextView() {
        mUserTv.setTextColor(Color.WHITE);
        mVideoTv.setTextColor(Color.WHITE);
        mAudioTv.setTextColor(Color.WHITE);
    }


    @Override
    public void onClick(View v) {
        // Only the two button containers are registered with this listener, in findById. The
        // search screen is opened with an empty "tag_name" extra.
        switch (v.getId()) {
            case R.id.lanyoutUser:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.lanyoutSearch:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("tag_name", "");
                startActivity(intent);

                break;


            default:
                break;
        }

    }


    /**
     * Lets any component close the main screen by broadcasting the exit action registered in
     * onCreate.
     */
    class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.finish();
        }

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK
        if (KeyEvent.KEYCODE_BACK == keyCode) { 

            return isMyGuided && isVideoGuided ? super.onKeyDown(keyCode, event)
                    : super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消下载
     */
    private void cancleDownloadTask() {
        // Each record whose status is DOWN_ING is paused, stopped and removed from the download
        // manager, and its file is deleted. The record is then reset to DOWN_NONE with progress 0
        // and saved, so the database no longer lists it as downloading.
        List<VideoStatusModel> videoStatusModels = VideoDBUtil
                .getVideoListDownloaded(CommonConstant.DOWN_ING);
        for (int i = 0; i < videoStatusModels.size(); i++) {
            final VideoStatusModel statusModel = videoStatusModels.get(i);
            DownloadTask downloadTask = DownloadTaskUtil.getDownloadTask(statusModel);
            DownloadTaskManager.getInstance(getApplicationContext()).pauseDownload(downloadTask);
            DownloadTaskManager.getInstance(getApplicationContext()).stopDownload(downloadTask); // its notification goes
            DownloadTaskManager.getInstance(getApplicationContext()).deleteDownloadTask(
                    downloadTask);
            DownloadTaskManager.getInstance(getApplicationContext()).deleteDownloadTaskFile(
                    downloadTask);
            statusModel.setDownloadStatus(CommonConstant.DOWN_NONE);
            statusModel.setProgress(0);
            statusModel.save();
        }
    }

    /**
     * 检测apk版本
     */
    public void checkUpdate() {
        // The signature is computed over the map while it holds only "version", before "sign"
        // itself is added, so "sign" is not part of what is signed.
        Map<String, String> map = new HashMap<String, String>();
        int versioncode = AppInfoUtil.getAppVersionCode(this);
        map.put("version", versioncode + "");
        String sign = SecurityUtil.sign(map);
        map.put("sign", sign);
        ResponseCall mResponseCall = new ResponseCall();
        XUtil.Get("http://api.example/app_server/server/checkVersion", map, mResponseCall);
        mResponseCall.setOnNetWorkBackCall(new NetWorkBackCall() {
            @Override
            public void onSuccess(String result) {
                // The dialog is shown only when the response parses, its error code is 0, a result
                // is present and that result reports an update. The raw response is logged on
                // every success callback either way.
                CheckUpdateAppResponse mResponse = JsonAnaly.CheckUpdateAppAnaly(result);

                if (mResponse != null) {

                    if (mResponse.getErrorCode() == 0 && mResponse.getResult() != null) {
                        if(mResponse.getResult().isUpdate()){
                            updateDialog(mResponse.getResult().getApk_url());
                        }
                    }

                }

                Log.i("checkapp", "result====" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged and no dialog is shown.
                Log.i("checkapp", "result====" + ex.toString());
            }
        });
    }

    /**
     * 显示更新对话框
     */
    private void updateDialog(String url) {
        // The update callback may run later, after a permission prompt, so the URL is kept in
        // updateapkUrl rather than only in the parameter.
        updateapkUrl = url;
        final UpdataAppDialog mDialog = new UpdataAppDialog(MainActivity.this, getString(R.string.version_notice), getString(R.string.new_version), getString(R.string.later), getString(R.string.now_grade));
        mDialog.show();
        mDialog.setOnUpdate(new UpdataAppDialog.OnUpdate() {
            @Override
            public void update() {
                // Below Android 6.0 the storage permission is granted at install time, so the
                // download starts directly. On 6.0 and later it starts here only if the permission
                // is already granted; otherwise getPermissions shows the prompt and
                // onRequestPermissionsResult starts the download.
                if (isMarshmallowOrLater()) {
                    if (getPermissions()) {
                        new ApkUpdateUtil().update(getApplicationContext(), updateapkUrl);
                    }
                } else {
                    new ApkUpdateUtil().update(getApplicationContext(), updateapkUrl);
                }
            }
        });
    }

    //6.0手机
    private boolean isMarshmallowOrLater() {
        // API levels above LOLLIPOP_MR1 (22), that is Android 6.0 and later, use runtime
        // permissions.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    private boolean getPermissions() {
        boolean isgetper = false;
        // Returns false whenever a request had to be made. The caller must not download in that
        // case, since the answer arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//当前没有存储权限
            //请求存储权限
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            isgetper = false;
        } else {
            isgetper = true;
        }
        return isgetper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // grantResults can be empty when the prompt is cancelled, so the length is checked
            // before the first entry is read. A denial only shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ApkUpdateUtil().update(getApplicationContext(), updateapkUrl);
            } else {
                Toast.makeText(getApplicationContext(), R.string.permission_is_prohibited, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
