/*
 * Shows the favorites screen as two FavFragment pages, video then audio, in a ViewPager, kept in
 * step with a two-button RadioGroup. initData builds both fragments and the adapter, and
 * initWidgetActions attaches this activity as listener for the radio group, the pager and the back
 * button. Selecting a page checks the matching radio button, and checking a button moves the
 * pager, so either control reflects the other. Pressing back closes the activity.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.HomeFragmentAdapter;
import cn.com.bravimex.bokuhk.ui.fragment.FavFragment;

import java.util.ArrayList;

public class FaveActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,
        View.OnClickListener {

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
    /**
     * VIDEO and AUDIO are each passed to FavFragment twice: once to newInstance and once in the
     * "tag" argument Bundle.
     */
    private static final int VIDEO = 0;// 视频标识
    private static final int AUDIO = 1;// 音频标识
    private ArrayList<Fragment> mFragmentList;
    private HomeFragmentAdapter mHomeFragmentAdapter;
    private FavFragment audioFragment;
    private FavFragment videoFragment;

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras() {
    }

    @Override
    protected void initData() {
        titleActivity.setText(getString(R.string.my_favorite));
        leftBtn.setText(getString(R.string.videoBarText));
        rightBtn.setText(getString(R.string.audioBarText));
        leftBtn.setChecked(true);
        // 视频
        videoFragment = FavFragment.newInstance(VIDEO);
        // The "tag" key carries the same value that was given to newInstance just above.
        Bundle videoBundle = new Bundle();
        videoBundle.putInt("tag", VIDEO);
        videoFragment.setArguments(videoBundle);
        // 音频
        audioFragment = FavFragment.newInstance(AUDIO);
        Bundle audioBundle = new Bundle();
        audioBundle.putInt("tag", AUDIO);
        audioFragment.setArguments(audioBundle);
        // List order fixes page order: videoFragment is page 0 and audioFragment page 1, which
        // onPageSelected and onCheckedChanged rely on.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(videoFragment);
        mFragmentList.add(audioFragment);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(),
                mFragmentList);
        viewpager.setAdapter(mHomeFragmentAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either page.
        viewpager.setOffscreenPageLimit(2);// 补全预加载
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_fave);
    }

    @Override
    protected void initWidgetActions() {
        // Only these three listeners are set; sureBtn and addBtn get no click handling in this
        // class.
        radioGroup.setOnCheckedChangeListener(this);
        viewpager.setOnPageChangeListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking the button fires onCheckedChanged, which then asks the pager for the position
        // it already shows. Positions other than 0 and 1 are ignored.
        switch (position) {
            case 0:
                radioGroup.check(R.id.left_btn);
                break;
            case 1:
                radioGroup.check(R.id.right_btn);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Button ids map to pages by list order: left_btn goes to 0 (videoFragment) and right_btn
        // goes to 1 (audioFragment).
        switch (id) {
            case R.id.left_btn:
                viewpager.setCurrentItem(0);
                break;
            case R.id.right_btn:
                viewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // back_btn is the only view registered with this listener, so every other id falls through
        // to the default.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @InjectView fields stay null until this call binds them from the activity's content
        // view.
        ButterKnife.inject(this);
    }
}
