/*
 * Runs a two-page download screen: page 0 lists finished downloads and page 1 lists downloads in
 * progress. initData builds both fragments into a list, hands it to a HomeFragmentAdapter on the
 * ViewPager and sets the starting look of the tabs. initWidgetActions wires listeners that keep
 * the radio tabs, the pager page, the two edit check boxes and the select-all row in step. The
 * three filter buttons restyle themselves and tell the finished-downloads fragment which kind of
 * item to show. Each check box switches delete mode on or off in the fragment of its own page.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.HomeFragmentAdapter;
import cn.com.bravimex.bokuhk.ui.fragment.DownloadVideoFragment;
import cn.com.bravimex.bokuhk.ui.fragment.DownloadingVideoFragment;
import cn.com.bravimex.bokuhk.ui.view.ImageTextButton;

import java.util.ArrayList;

/**
 * 我的下载
 */
public class DownloadManagerActivity extends BaseActivity {


    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;

    @InjectView(R.id.top_left_btn)         //已下载
    RadioButton barDownloadComplete;
    @InjectView(R.id.top_right_btn)        //正在下载
    RadioButton barDownloading;

    @InjectView(R.id.viewpager)
    ViewPager viewPager;

    @InjectView(R.id.edit_cbox_left)
    CheckBox editCheckBoxLeft;
    @InjectView(R.id.edit_cbox_right)
    CheckBox editCheckBoxRight;

    /*
    上方选项卡按钮
     */
    @InjectView(R.id.left_btn)
    ImageTextButton imgTxtBtnLeft;       // 全部
    @InjectView(R.id.middle_btn)
    ImageTextButton imgTxtBtnMiddle;     // 视频
    @InjectView(R.id.right_btn)
    ImageTextButton imgTxtBtnRight;      // 音频

    /*
    选项卡按钮背景
     */
    @InjectView(R.id.left_layout)
    RelativeLayout leftLayout;
    @InjectView(R.id.middle_layout)
    RelativeLayout middleLayout;
    @InjectView(R.id.right_layout)
    RelativeLayout rightLayout;


    @InjectView(R.id.ll_tag_mydownload)   //全选布局
    LinearLayout ll_tag_mydownload;

    private static int seleteTextColor = Color.rgb(137, 216, 188);
    private static int unSeleteTextColor = Color.rgb(102, 119, 133);

    private ArrayList<Fragment> mFragmentList;
    private HomeFragmentAdapter mHomeFragmentAdapter;

    /**
     * Both fragments are also held in mFragmentList, but typing them here lets the listeners call
     * delete-mode and filter methods without casts.
     */
    private DownloadVideoFragment userDownloadVideoFragment;
    private DownloadingVideoFragment downloadingFragment;

    /**
     * Filter codes passed to showAllOrVideoOrAudio on the finished-downloads fragment by the All,
     * Video and Audio buttons respectively.
     */
    public final static int ShowAll = 1;
    public final static int ShowVideo = 2;
    public final static int ShowAudio = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void initViews() {
        // Every view id that the injector binds comes from this layout, so it must be set before
        // binding happens.
        setContentView(R.layout.activity_download2);
    }

    @Override
    protected void initWidgetActions() {

        // The listeners read userDownloadVideoFragment and downloadingFragment when they fire, not
        // when they are registered, so the fragments created in initData only need to exist by the
        // time a box is toggled.
        editCheckBoxLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked turns delete mode on: the box shows the tick image, and the fragment
                // shows its delete icons and enters delete state. Unchecking restores the other
                // image and leaves delete mode. Only this left box calls refreshDownloadedData
                // afterward.
                if (isChecked) {
                    editCheckBoxLeft.setBackgroundResource(R.mipmap.duigou);
                    userDownloadVideoFragment.setDeleteIconVisibli(true);
                    userDownloadVideoFragment.setDeletestatus(true);
                } else {
                    editCheckBoxLeft.setBackgroundResource(R.mipmap.del_icon3);
                    userDownloadVideoFragment.setDeleteIconVisibli(false);
                    userDownloadVideoFragment.setDeletestatus(false);
                }
                refreshDownloadedData();
            }
        });

        // Same toggle as the left box, but aimed at the downloading fragment and with no refresh
        // call.
        editCheckBoxRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editCheckBoxRight.setBackgroundResource(R.mipmap.duigou);
                    downloadingFragment.setDeleteIconVisibli(true);
                    downloadingFragment.setDeletestatus(true);
                } else {
                    editCheckBoxRight.setBackgroundResource(R.mipmap.del_icon3);
                    downloadingFragment.setDeleteIconVisibli(false);
                    downloadingFragment.setDeletestatus(false);
                }
            }
        });
        //已下载、正在下载状态切换
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs and pages mirror each other: picking a tab moves the pager, and the page
                // listener checks the matching tab. For example, tapping top_right_btn calls
                // setCurrentItem(1), onPageSelected(1) then calls check(top_right_btn), and
                // RadioGroup.check does nothing for a button that is already checked, so the round
                // stops there.
                switch (checkedId) {
                    case R.id.top_left_btn:                   //已下载
                        deleteCheckBoxChangeLeft();          //显示左侧checkBox，隐藏右侧checkBox
                        // The select-all row is shown only for the finished list and hidden on
                        // page 1.
                        ll_tag_mydownload.setVisibility(View.VISIBLE);
                        // The tab and page code assume index 0 is the finished-downloads fragment
                        // and index 1 is the downloading one, the order in which initData fills
                        // mFragmentList.
                        viewPager.setCurrentItem(0);

                        break;
                    case R.id.top_right_btn:
                        viewPager.setCurrentItem(1);
                        deleteCheckBoxChangeRight();
                        ll_tag_mydownload.setVisibility(View.GONE);
                        break;
                }
            }
        });

        //跳转到对应的fragment
       viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Both swipes and the tab listener's setCurrentItem reach here. This path repeats the
            // box and row changes and checks the matching tab, and only page 0 refreshes the
            // finished data.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:                 //已下载
                        deleteCheckBoxChangeLeft();
                        ll_tag_mydownload.setVisibility(View.VISIBLE);
                        radioGroup.check(R.id.top_left_btn);               //已下载
                        refreshDownloadedData();
                        break;
                    case 1:                 //正在下载
                        deleteCheckBoxChangeRight();
                        ll_tag_mydownload.setVisibility(View.GONE);
                        radioGroup.check(R.id.top_right_btn);     //正在下载
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //已下载界面中，点击“全部”按钮，全局显示下载视频
        imgTxtBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three filter handlers follow one pattern. The chosen button's layout gets
                // tab_bg and the other two go transparent. The chosen icon switches to its '1'
                // variant with text #E30A46, and the others return to their plain icon with
                // #C5C5C5. Adding a button means updating every handler and initData together.
                leftLayout.setBackgroundResource(R.mipmap.tab_bg);
                middleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                rightLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                imgTxtBtnLeft.setImageResource(R.mipmap.qb1);
                imgTxtBtnLeft.getTextView().setTextColor(Color.parseColor("#E30A46"));

                imgTxtBtnMiddle.setImageResource(R.mipmap.dy);
                imgTxtBtnMiddle.getTextView().setTextColor(Color.parseColor("#C5C5C5"));

                imgTxtBtnRight.setImageResource(R.mipmap.yy);
                imgTxtBtnRight.getTextView().setTextColor(Color.parseColor("#C5C5C5"));

                // Filtering is applied only to the finished-downloads fragment; the downloading
                // page is not told.
                userDownloadVideoFragment.showAllOrVideoOrAudio(ShowAll);
            }
        });


        //显示已下载的视频
        imgTxtBtnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                middleLayout.setBackgroundResource(R.mipmap.tab_bg);
                leftLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                rightLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                imgTxtBtnLeft.setImageResource(R.mipmap.qb);
                imgTxtBtnLeft.getTextView().setTextColor(Color.parseColor("#C5C5C5"));

                imgTxtBtnMiddle.setImageResource(R.mipmap.dy1);
                imgTxtBtnMiddle.getTextView().setTextColor(Color.parseColor("#E30A46"));

                imgTxtBtnRight.setImageResource(R.mipmap.yy);                                   //把音频按钮恢复成未选择状态
                imgTxtBtnRight.getTextView().setTextColor(Color.parseColor("#C5C5C5"));         //把音频按钮文字恢复颜色

                userDownloadVideoFragment.showAllOrVideoOrAudio(ShowVideo);
            }
        });


        //显示已下载的音频
        imgTxtBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLayout.setBackgroundResource(R.mipmap.tab_bg);
                leftLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                middleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));


                imgTxtBtnLeft.setImageResource(R.mipmap.qb);                                //把全部按钮恢复成未选择状态
                imgTxtBtnLeft.getTextView().setTextColor(Color.parseColor("#C5C5C5"));      //把全部按钮文字恢复颜色

                imgTxtBtnMiddle.setImageResource(R.mipmap.dy);                              //把短视频按钮恢复成未选择状态
                imgTxtBtnMiddle.getTextView().setTextColor(Color.parseColor("#C5C5C5"));    //把短视频按钮文字恢复颜色

                imgTxtBtnRight.setImageResource(R.mipmap.yy1);
                imgTxtBtnRight.getTextView().setTextColor(Color.parseColor("#E30A46"));

                userDownloadVideoFragment.showAllOrVideoOrAudio(ShowAudio);
            }
        });
    }


    /**
     * The starting state matches a click on the All button: All is highlighted, Video and Audio
     * are plain, and the finished tab is checked.
     */
    @Override
    protected void initData() {

        /**
         *选中“全部”选项卡的背景
         */
        leftLayout.setBackgroundResource(R.mipmap.tab_bg);

        /**
         *初始化“全部”、“视频”、“音频”三个按钮
         */
        imgTxtBtnLeft.setTextViewText(getString(R.string.all));
        imgTxtBtnLeft.setImageResource(R.mipmap.qb1);                                //把全部按钮设为选中状态
        imgTxtBtnLeft.getTextView().setTextColor(Color.parseColor("#E30A46"));       //把全部按钮文字设为选中颜色


        imgTxtBtnMiddle.setTextViewText(getString(R.string.videoBarText));
        imgTxtBtnMiddle.setImageResource(R.mipmap.dy);                              //把短视频按钮恢复成未选择状态
        imgTxtBtnMiddle.getTextView().setTextColor(Color.parseColor("#C5C5C5"));    //把短视频按钮文字恢复颜色

        imgTxtBtnRight.setTextViewText(getString(R.string.audioBarText));
        imgTxtBtnRight.setImageResource(R.mipmap.yy);                      //把音频按钮恢复成未选择状态
        imgTxtBtnRight.getTextView().setTextColor(Color.parseColor("#C5C5C5"));

        /**
         *初始化“已下载”和“正在下载”
         */
        barDownloadComplete.setChecked(true);
        barDownloadComplete.setText(getString(R.string.my_downloaded));
        barDownloading.setText(getString(R.string.my_downloading));


        userDownloadVideoFragment = new DownloadVideoFragment(this);
        downloadingFragment = new DownloadingVideoFragment(this);


        mFragmentList = new ArrayList<Fragment>();
        // Added in page order, which the tab and page listeners rely on: finished first, then
        // downloading.
        mFragmentList.add(userDownloadVideoFragment);
        mFragmentList.add(downloadingFragment);

        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mHomeFragmentAdapter);
        // With only two pages, a limit of one keeps the page beside the current one alive, so
        // neither fragment's view is torn down when the user switches pages.
        viewPager.setOffscreenPageLimit(1);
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
     * Bound to back_btn by the injector; closes the screen without setting a result.
     */
    @OnClick(R.id.back_btn)
    public void backClick() {
        finish();
    }

    /**
     * Only one edit box is visible at a time: the left one for the finished page and the right one
     * for the downloading page. Both the tab listener and the page listener call the matching
     * helper.
     */
    private void deleteCheckBoxChangeLeft() {
        editCheckBoxRight.setVisibility(View.GONE);
        editCheckBoxLeft.setVisibility(View.VISIBLE);
    }

    private void deleteCheckBoxChangeRight() {
        editCheckBoxRight.setVisibility(View.VISIBLE);
        editCheckBoxLeft.setVisibility(View.GONE);
    }

    public void refreshDownloadedData() {
    }

}
