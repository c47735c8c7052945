/*
 * Shows one playlist's items, with three tab buttons for playing it, adding videos to it and
 * removing videos from it. initData reads the mobile-data settings from the "login" preferences
 * and takes the playlist name and createTime from the launching intent. It then places a
 * PlayListDetailFragment built from those values in the container. onClick dispatches the tabs:
 * the play tab loads the list from VideoDBUtil and, when any item is not downloaded, checks the
 * connection type and prompt settings before startPlay; the other two tabs open child activities
 * for the same playlist. changeBtnState paints which tab looks selected, and onResume returns all
 * three to unselected.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.util.NetWorkUtils;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.logic.model.util.Valuepass;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.fragment.PlayListDetailFragment;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;
import cn.com.bravimex.bokuhk.ui.view.ImageTextButton;

import java.io.Serializable;
import java.util.List;

public class PlayDetailActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.title_activity)
    TextView titleActivity;
    @InjectView(R.id.back_btn)
    ImageButton backBtn;
    @InjectView(R.id.sure_btn)
    ImageButton sureBtn;
    @InjectView(R.id.add_btn)
    ImageButton addBtn;
    @InjectView(R.id.left_btn)
    ImageTextButton leftBtn;
    @InjectView(R.id.middle_btn)
    ImageTextButton middleBtn;
    @InjectView(R.id.right_btn)
    ImageTextButton rightBtn;
    @InjectView(R.id.container)
    RelativeLayout container;
    /**
     * Playlist name from the "name" extra; shown as the heading and handed to the fragment and to
     * both child activities.
     */
    private String title;
    private FragmentTransaction transaction;
    private PlayListDetailFragment playListDetailFragment;
    private SharedPreferencesUtil sharedPreferencesUtil;
    //判断移动网络是否允许
    private boolean mobileAllowed;
    private CustomDialog customDialog;
    private Button okbtdialog;
    //是否每次提醒
    boolean iseverytimeprompt;
    //是否第一次提醒,默认为0
    private int isFirstRemind;
    /**
     * Read from the "createTime" extra, 0 when the extra is absent; it is the key for the playlist
     * query in VideoDBUtil and is passed on together with the title.
     */
    private long createTime;
    @InjectView(R.id.left_layout)
    RelativeLayout leftLayout;
    @InjectView(R.id.middle_layout)
    RelativeLayout middleLayout;
    @InjectView(R.id.right_layout)
    RelativeLayout rightLayout;
    /**
     * Text colour of the tab drawn as selected; unSeleteTextColor is used for the other two.
     */
    private static int seleteTextColor = Color.WHITE;
    private static int unSeleteTextColor = Color.RED;
    /**
     * Scratch values overwritten for every item in the play-tab loop; afterwards they hold the
     * last item's data.
     */
    private VideoModel videoModel;
    private VideoStatusModel videoStatusModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_play_detail);

    }

    @Override
    protected void initWidgetActions() {
        // Every click goes to onClick, which switches on the view id; sureBtn and addBtn get no
        // listener here, and the injected views must already be bound.
        backBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        middleBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sharedPreferencesUtil = new SharedPreferencesUtil(getApplicationContext(), "login");
        // True lets playback over mobile data go ahead in onClick; the default false makes that
        // path show the allow_mobile toast instead.
        mobileAllowed = sharedPreferencesUtil.getBoolean("onlywifi", false);
        // 0 means no first-time prompt, 1 means the next mobile-data playback asks first, and 2
        // means the user has already agreed.
        isFirstRemind = sharedPreferencesUtil.getInt("firstprompt", 0);
        iseverytimeprompt = sharedPreferencesUtil.getBoolean("everytimeprompt", false);
        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        createTime = intent.getLongExtra("createTime", 0);
        titleActivity.setText(title);
        leftBtn.setTextViewText(getString(R.string.looping));
        middleBtn.setTextViewText(getString(R.string.add_more));
        rightBtn.setTextViewText(getString(R.string.remove_from_the_list));
        // Starts with all three tabs unselected: plain selector background, unselected icon, red
        // text.
        changeBtnState(R.drawable.play_list_detail_selector, R.mipmap.play_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.add_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.del_icon_2, unSeleteTextColor);
        playListDetailFragment = new PlayListDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PLAYLIST_NAME", title);
        bundle.putLong("CREATETIME", createTime);
        // The fragment receives the same name and createTime as the heading, plus playdetail set
        // to 1.
        bundle.putInt("playdetail", 1);
        playListDetailFragment.setArguments(bundle);
        transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added into the container view; commit schedules the transaction rather
        // than running it immediately.
        transaction.add(R.id.container, playListDetailFragment).commit();


    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view is supplied to the base class.
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.left_btn:
                // Highlights the play tab while the checks below decide whether playback starts.
                changeBtnState(R.drawable.play_list_detail_selector1, R.mipmap.play_selected, seleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.add_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.del_icon_2, unSeleteTextColor);
                boolean isDownLoad = false;//是否有下载状态为0的视频，有则播放前需检查网络
                // Queried fresh on each click, so items changed in the add or remove screens are
                // included.
                final List<PlaylistDetailListModel> playListDetailList = VideoDBUtil.getPlayListDetailListModel(createTime);
                for (int i = 0; i < playListDetailList.size(); i++) {
                    videoModel = VideoDBUtil.getVideoModel(playListDetailList.get(i).getVideo_id());
                    videoStatusModel = VideoDBUtil.getVideoStatusModelbyVideoId(videoModel);
                    // One item with DOWN_NONE is enough: for statuses downloaded, DOWN_NONE,
                    // downloaded the flag is set on the second item, and the loop still reads the
                    // third.
                    if (videoStatusModel.getDownloadStatus() == CommonConstant.DOWN_NONE) {
                        isDownLoad = true;
                    }
                }
                // An empty list skips the loop and lands here: a toast is shown and the tabs go
                // back to unselected.
                if (playListDetailList.size() == 0) {
                    Toast.makeText(this, getString(R.string.no_video_or_audio), Toast.LENGTH_SHORT).show();
                    changeBtnState(R.drawable.play_list_detail_selector, R.mipmap.play_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.add_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.del_icon_2, unSeleteTextColor);
                } else {
                    // When no item has DOWN_NONE, no network check is made and playback starts at
                    // once.
                    if (!isDownLoad) {
                        startPlay(playListDetailList);
                    } else {
                        //判断是否有网络连接
                        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                            //判断是否是移动网络
                            if (NetWorkUtils.isMobileType(getApplicationContext())) {
                                //判断是否允许移动网络
                                if (mobileAllowed) {
                                    // The every-time prompt is checked before the first-time
                                    // setting; playback then waits for the dialog's OK button.
                                    if (iseverytimeprompt) {
                                        createDialog();//弹窗提示
                                        // okbtdialog is assigned inside createDialog, so the
                                        // listener can only be attached after that call returns.
                                        okbtdialog.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startPlay(playListDetailList);
                                                customDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        if (isFirstRemind == 1) {
                                            createDialog();//弹窗提示
                                            okbtdialog.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Stores 2 both in preferences and in the field, so
                                                    // later clicks and later launches (read in initData)
                                                    // skip this dialog.
                                                    sharedPreferencesUtil.setInt("firstprompt", 2);
                                                    isFirstRemind = 2;
                                                    startPlay(playListDetailList);
                                                    customDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            // Agreed before (2), or neither prompt is on (0): plays without asking.
                                            startPlay(playListDetailList);
                                        }
                                    }

                                } else {
                                    // Mobile data is not allowed: nothing plays and the tabs
                                    // reset.
                                    Toast.makeText(getApplicationContext(), getString(R.string.allow_mobile), Toast.LENGTH_SHORT).show();
                                    changeBtnState(R.drawable.play_list_detail_selector, R.mipmap.play_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.add_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.del_icon_2, unSeleteTextColor);
                                }
                            } else {
                                // Connected but not on mobile data, so playback starts without a
                                // prompt.
                                startPlay(playListDetailList);
                            }
                        } else {
                            // No connection: only a toast; the tabs are not reset here, so the
                            // play tab stays highlighted until onResume runs.
                            Toast.makeText(getApplicationContext(), getString(R.string.network_no), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                break;
            case R.id.right_btn:
                // Highlights the remove tab; onResume clears it when the user comes back.
                changeBtnState(R.drawable.play_list_detail_selector, R.mipmap.play_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.add_icon, unSeleteTextColor, R.drawable.play_list_detail_selector1, R.mipmap.del_icon4, seleteTextColor);
                Intent intent = new Intent(getApplicationContext(), PlayListRemoveActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("createTime", createTime);
                // Request code 0 is shared with the add tab, and onActivityResult does not tell
                // the two apart.
                startActivityForResult(intent, 0);
                break;
            case R.id.middle_btn:
                changeBtnState(R.drawable.play_list_detail_selector, R.mipmap.play_icon, unSeleteTextColor, R.drawable.play_list_detail_selector1, R.mipmap.add_icon2, seleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.del_icon_2, unSeleteTextColor);
                Intent intent1 = new Intent(getApplicationContext(), AddVideoToPlayListActivity.class);
                intent1.putExtra("title", title);
                intent1.putExtra("createTime", createTime);
                startActivityForResult(intent1, 0);
                break;
            default:
                break;
        }
    }
    private void startPlay(List<PlaylistDetailListModel> playListDetailList){
        // Hands the whole list to VideoListPlayActivity; the Serializable cast throws
        // ClassCastException unless the runtime list class implements Serializable.
        Intent intent=new Intent(getApplicationContext(),VideoListPlayActivity.class);
        intent.putExtra("playListDetailList",(Serializable)playListDetailList);
        startActivity(intent);
    }
    //dialog弹窗提示，在移动网络有网络的情况下
    private void createDialog() {
        // Builds a new dialog on each call and stores it and its OK button in fields, which the OK
        // listeners in onClick read when pressed.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        customDialog = new CustomDialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(false);
        TextView contentdialog = (TextView) view.findViewById(R.id.content_dialog);
        okbtdialog = (Button) view.findViewById(R.id.ok_dialog);
        contentdialog.setText(getString(R.string.mobile_or_wifi));
        okbtdialog.setText(getString(R.string.ok));
        // The caller attaches the OK listener after show() returns, before any click can be
        // handled.
        customDialog.show();
    }

    /**
     * Sets all three tabs in one call, three arguments per tab: background, icon and text colour.
     * For example, selecting the middle tab passes play_list_detail_selector1, add_icon2 and
     * seleteTextColor for it, and the plain selector with red text for left and right.
     */
    private void changeBtnState(int leftBack, int leftImage, int leftTextColor, int middleBack, int middleImage, int middleTextColor, int rightBack, int rightImage, int rightTextColor) {
        leftLayout.setBackgroundResource(leftBack);
        middleLayout.setBackgroundResource(middleBack);
        rightLayout.setBackgroundResource(rightBack);

        leftBtn.setImageResource(leftImage);
        leftBtn.getTextView().setTextColor(leftTextColor);
        middleBtn.setImageResource(middleImage);
        middleBtn.getTextView().setTextColor(middleTextColor);
        rightBtn.setImageResource(rightImage);
        rightBtn.getTextView().setTextColor(rightTextColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs the check flag of each video held by Valuepass, by index; nothing else here
        // reads the list.
        List<VideoModel> videoModelList = Valuepass.newInstance().getVideoModelList();
        if (videoModelList != null && videoModelList.size() != 0) {
            for (int i = 0; i < videoModelList.size(); i++) {
                Log.i("ContentAdapter", "PlayDetailActivity 第几个" + i + "是否选中" + videoModelList.get(i).isCheck());
            }
        }
        // Runs on every return to this screen, so a tab highlighted before opening a child
        // activity or the player is reset.
        changeBtnState(R.drawable.play_list_detail_selector, R.mipmap.play_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.add_icon, unSeleteTextColor, R.drawable.play_list_detail_selector, R.mipmap.del_icon_2, unSeleteTextColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code falls to default, so results from the add and remove screens trigger
        // no refresh here.
        switch (resultCode) {
            default:
                break;
        }


    }
}
