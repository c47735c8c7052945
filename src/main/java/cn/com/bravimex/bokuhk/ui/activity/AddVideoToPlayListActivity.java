/*
 * Lets the user tick items in two lists and add them to an existing playlist. A ViewPager holds a
 * video fragment at page 0 and an audio fragment at page 1, and a two-button radio group follows
 * it in both directions. The playlist is keyed by the createTime intent extra, which is used both
 * by the detail lookup in initData and by the copy on the confirm button. Pressing sure_btn copies
 * each item marked "Checked" into that playlist and closes the screen.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.db.PlayListDetailDBUtil;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.HomeFragmentAdapter;
import cn.com.bravimex.bokuhk.ui.fragment.ContentAudioItemFragment;
import cn.com.bravimex.bokuhk.ui.fragment.ContentVideoItemFragment;

import java.util.ArrayList;
import java.util.List;

public class AddVideoToPlayListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener ,View.OnClickListener{

    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;

    @InjectView(R.id.title_activity)
    TextView titleActivity;

    @InjectView(R.id.back_btn)
    ImageButton backBtn;

    @InjectView(R.id.sure_btn)
    ImageButton sureBtn;

    @InjectView(R.id.add_btn)
    ImageButton addBtn;

    @InjectView(R.id.left_btn)
    RadioButton leftBtn;

    @InjectView(R.id.right_btn)
    RadioButton rightBtn;

    @InjectView(R.id.viewpager)
    ViewPager viewpager;

    private HomeFragmentAdapter mHomeFragmentAdapter;

    /**
     * The order is video at index 0 and audio at index 1, which matches the page positions used in
     * onPageSelected and onCheckedChanged.
     */
    private ArrayList mFragmentList;
    private ContentVideoItemFragment videoFragment;
    private ContentAudioItemFragment audioFragment;

    /**
     * Read from the intent extra "title" in initData. The header text is set from a string
     * resource instead.
     */
    public String title;
    /**
     * Read from the "createTime" extra, and 0 when that extra is missing. It is the key for both
     * the playlist lookup and the copy target.
     */
    public long createTime;
    /**
     * Detail rows of the playlist keyed by createTime, loaded in initData.
     */
    private List<PlaylistDetailListModel> playListDetailList;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getBundleExtras() {
    }

    @Override
    protected void initData() {
        titleActivity.setText(R.string.my_downloaded);
        leftBtn.setText(R.string.videoBarText);
        rightBtn.setText(R.string.audioBarText);
        // Selects the video tab, matching page 0 where the pager starts.
        leftBtn.setChecked(true);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        createTime = intent.getLongExtra("createTime", 0);
        // Loads the playlist's existing rows by its createTime key.
        playListDetailList = VideoDBUtil.getPlayListDetailListModel(createTime);


        sureBtn.setImageResource(R.mipmap.edit_play_list_succeed);
        sureBtn.setVisibility(View.VISIBLE);
        videoFragment = new ContentVideoItemFragment();
        audioFragment = new ContentAudioItemFragment();

        mFragmentList = new ArrayList<>();
        mFragmentList.add(videoFragment);
        mFragmentList.add(audioFragment);

        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(),mFragmentList);
        viewpager.setAdapter(mHomeFragmentAdapter);
        // With only two pages, this keeps both fragments and their adapters in memory, so the
        // sure_btn handler can read both lists from either tab.
        viewpager.setOffscreenPageLimit(2);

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
    protected void initViews() {
        setContentView(R.layout.activity_fave);
    }

    @Override
    protected void initWidgetActions() {
        radioGroup.setOnCheckedChangeListener(this);
        viewpager.setOnPageChangeListener(this);
        backBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {

        // Keeps the radio group in step with swipes. The check call fires onCheckedChanged, which
        // then asks for the page that is already shown.
        switch (position) {

            case 0:
                radioGroup.check(R.id.left_btn);
                break;
            case 1:
                radioGroup.check(R.id.right_btn);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Maps a tab tap to a page: left_btn goes to page 0 (video) and right_btn goes to page 1
        // (audio).
        switch (i) {
            case R.id.left_btn:
                viewpager.setCurrentItem(0);
                break;
            case R.id.right_btn:
                viewpager.setCurrentItem(1);
                break;

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Closes the screen without copying anything.
                finish();
                break;
            case R.id.sure_btn:
                // Each typeList matches its fragment's model list index by index. For example, if
                // entry 2 of the video typeList reads "Checked", then item 2 of mVideoModelList is
                // copied into playlist createTime. Video uses mVideoModelList and audio uses
                // videoModelList.
                List addVideoList = videoFragment.contentAdapter.typeList;
                List addAudioList = audioFragment.contentAdapter.typeList;
                // Each model list must be at least as long as its typeList, or get(i) throws
                // IndexOutOfBoundsException.
                for (int i = 0; i < addVideoList.size(); i++) {
                    if (addVideoList.get(i).toString().equals("Checked")) {
                        PlayListDetailDBUtil.copy(videoFragment.mVideoModelList.get(i), createTime);
                    }
                }
                for (int i = 0; i < addAudioList.size(); i++) {
                    if (addAudioList.get(i).toString().equals("Checked")) {
                        PlayListDetailDBUtil.copy(audioFragment.videoModelList.get(i), createTime);
                    }
                }
                // Closes the screen once both lists have been copied.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, because the lookups need the layout from initViews to be set
        // already. Without it, findRequiredView fails.
        ButterKnife.inject(this);
    }
}
