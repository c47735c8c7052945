/*
 * Connects AudioMoreCategoryActivity to its layout: it looks up the radio group, the view pager,
 * the title text and the left and right radio buttons by resource id in the given source and
 * stores them in the activity's fields. Each lookup is required, so a missing id makes inject
 * fail. reset sets all five fields back to null, and no listeners are attached here.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class AudioMoreCategoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AudioMoreCategoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.left_rb, "field 'leftBtn'");
    target.leftBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.right_rb, "field 'rightBtn'");
    target.rightBtn = (RadioButton) view;
  }

  public static void reset(AudioMoreCategoryActivity target) {
    target.radioGroup = null;
    target.viewPager = null;
    target.titleTv = null;
    target.leftBtn = null;
    target.rightBtn = null;
  }
}
