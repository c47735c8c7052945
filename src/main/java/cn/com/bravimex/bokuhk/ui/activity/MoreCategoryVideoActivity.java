/*
 * Shows one column's videos under two tabs, "new" and "hot", each a MoreCategoryVideoFragment in a
 * two-page ViewPager. The column id, type and title come from the launching intent. The radio
 * buttons and the pager keep each other in sync: a checked button moves the pager, and a selected
 * page checks its button. The back button closes the screen and the search button opens
 * SearchActivity.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.HomeFragmentAdapter;
import cn.com.bravimex.bokuhk.ui.fragment.MoreCategoryVideoFragment;

import java.util.ArrayList;

public class MoreCategoryVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled from these ids by MoreCategoryVideoActivity$$ViewInjector.inject, so
     * they cannot be private and stay null until injection has run.
     */
    @InjectView(R.id.radiogroup)
    RadioGroup radioGroup;
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.title_text)
    TextView titleTv;
    @InjectView(R.id.left_rb)
    RadioButton leftBtn;
    @InjectView(R.id.right_rb)
    RadioButton rightBtn;
    @InjectView(R.id.back_btn)
    ImageButton back_btn;
    @InjectView(R.id.search_btn)
    ImageButton search_btn;

    private HomeFragmentAdapter mHomeFragmentAdapter;
    private ArrayList<Fragment> mFragmentList;
    private MoreCategoryVideoFragment newFragment;
    private MoreCategoryVideoFragment hotFragment;
    private String title;
    private int columnId;
    private int type;

    @Override
    protected void getBundleExtras() {
        // Missing extras default to -1 for columnId and type and to null for title. The values are
        // passed unchanged to both fragments.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        columnId = intent.getIntExtra("columnId", -1);
        type = intent.getIntExtra("type", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_more_category_video);
    }

    @Override
    protected void initWidgetActions() {
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        back_btn.setOnClickListener(this);
        search_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText(title);
        leftBtn.setText(getString(R.string.more_category_tab_new));
        // Checking the left button marks the "new" tab as the starting one, matching page 0.
        leftBtn.setChecked(true);
        rightBtn.setText(getString(R.string.more_category_tab_hot));

        // The first argument distinguishes the two tabs: 0 for the left "new" page and 1 for the
        // right "hot" page. The list order must match, since both listeners map position 0 to
        // left_rb and position 1 to right_rb.
        newFragment = MoreCategoryVideoFragment.newInstance(0, columnId, type);
        hotFragment = MoreCategoryVideoFragment.newInstance(1, columnId, type);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(newFragment);
        mFragmentList.add(hotFragment);

        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mHomeFragmentAdapter);
        // A limit of 2 keeps both pages attached, so switching tabs does not recreate either
        // fragment.
        viewPager.setOffscreenPageLimit(2);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("tag_name", "");
                startActivity(intent);
                break;
        }
    }

    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Selecting a page calls radioGroup.check, which calls back here and sets the page
            // that is already shown. ViewPager ignores that call, so the two listeners do not
            // loop.
            switch (checkedId) {
                case R.id.left_rb:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.right_rb:
                    viewPager.setCurrentItem(1);
                    break;

            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    radioGroup.check(R.id.left_rb);
                    break;
                case 1:
                    radioGroup.check(R.id.right_rb);
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
