/*
 * Shows a two-page screen where a radio group and a ViewPager stay in step. Checking the left or
 * right button selects page 0 or 1, and swiping to a page checks the matching button. initData
 * sets the title from the intent's "text" extra, checks the left button and builds two
 * AudioMoreCategoryFragment instances, created with 0 and 1, inside a HomeFragmentAdapter. The
 * listeners are registered in initWidgetActions, so the left button's check already reaches
 * CheckedChangeListener and asks for page 0, and this happens before the pager has been given its
 * adapter.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.HomeFragmentAdapter;
import cn.com.bravimex.bokuhk.ui.fragment.AudioMoreCategoryFragment;

import java.util.ArrayList;

/**
 *  最新 | 最热 页面
 */

public class AudioMoreCategoryActivity extends BaseActivity{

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
    private ArrayList<Fragment> mFragmentList;
    private HomeFragmentAdapter mHomeFragmentAdapter;
    private AudioMoreCategoryFragment newFragment;
    private AudioMoreCategoryFragment hotFragment;


    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_more_category_video);
    }

    @Override
    protected void initWidgetActions() {
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void initData() {
        initToolbar();
        // Checking the button here calls onCheckedChanged, which asks the pager for page 0.
        leftBtn.setChecked(true);
        //init viewpager fragment
        newFragment = AudioMoreCategoryFragment.newInstance(0);
        hotFragment = AudioMoreCategoryFragment.newInstance(1);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(newFragment);
        mFragmentList.add(hotFragment);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(),mFragmentList);
        viewPager.setAdapter(mHomeFragmentAdapter);
        // A limit of 2 is more than this two-page pager needs, so neither fragment is torn down
        // when the other page is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initToolbar() {
        String text = getIntent().getStringExtra("text");
        titleTv.setText(text);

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
     * viewpager changed listener
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pages other than 0 and 1 are ignored. The check call makes CheckedChangeListener
            // request the page that is already current, so the two listeners do not keep setting
            // each other off.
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

    /**
     * 切换fragment
     */
    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ids other than the two buttons leave the pager where it is.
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
}
