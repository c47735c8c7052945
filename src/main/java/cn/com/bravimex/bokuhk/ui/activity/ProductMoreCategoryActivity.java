/*
 * Shows a column's videos in two swipeable tabs, latest and popular, each a
 * ProductMoreCategoryFragment for the same column and type. The title, column id and type come
 * from the intent, and initData builds both fragments and hands them to the pager through
 * HomeFragmentAdapter. Two listeners keep the radio buttons and the pager in step: checking a
 * button moves the pager, and swiping checks the matching button.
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
import cn.com.bravimex.bokuhk.ui.fragment.ProductMoreCategoryFragment;

import java.util.ArrayList;

public class ProductMoreCategoryActivity extends BaseActivity implements View.OnClickListener {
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

    private String title;
    private int columnId;
    private int type;
    private ProductMoreCategoryFragment hotFragment ,newFragment;
    private ArrayList<Fragment> mFragmentList;
    private HomeFragmentAdapter mHomeFragmentAdapter;
    @Override
    protected void getBundleExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        columnId = intent.getIntExtra("columnId",-1);
        // Missing ints default to -1 and are passed to both fragments as they are.
        type = intent.getIntExtra("type",-1);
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
        leftBtn.setText(getString(R.string.latest));
        // Checking the left button first matches the pager, which starts on page 0.
        leftBtn.setChecked(true);
        rightBtn.setText(getString(R.string.popular_watch_video));
        // The first newInstance argument is the tab index, and the list order below must match it,
        // since page 0 belongs to left_rb and page 1 to right_rb.
        newFragment = ProductMoreCategoryFragment.newInstance(0,columnId,type);
        hotFragment = ProductMoreCategoryFragment.newInstance(1,columnId,type);
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(newFragment);
        mFragmentList.add(hotFragment);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(),mFragmentList);
        viewPager.setAdapter(mHomeFragmentAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the other tab is
        // shown.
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
    public void onClick(View view) {
        switch (view.getId()){
            // The back button closes this screen and returns to the one that opened it.
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button to its page. When this follows a swipe, the target page is
            // already current, so the two listeners do not bounce back and forth.
            switch (checkedId) {
                case R.id.left_rb:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.right_rb:
                    viewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    }

    //左右滑动事件监听
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Positions other than 0 and 1 leave the buttons unchanged, and with two fragments
            // none occur.
            switch (pos) {
                case 0:
                    radioGroup.check(R.id.left_rb);
                    break;
                case 1:
                    radioGroup.check(R.id.right_rb);
                    break;
                default:
                    break;
            }
        }
    }
}
