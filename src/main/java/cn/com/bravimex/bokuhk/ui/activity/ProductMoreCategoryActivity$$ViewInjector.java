/*
 * Binds the seven views of ProductMoreCategoryActivity's layout to its fields: the two tab radio
 * buttons, their group, the pager, the title and two header buttons. reset nulls them all.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class ProductMoreCategoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.ProductMoreCategoryActivity target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, which fails naming the field when the id is
    // missing. The following cast fails if the widget type differs from the field's.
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
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.back_btn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.search_btn, "field 'search_btn'");
    target.search_btn = (ImageButton) view;
  }

  /**
   * After reset, every one of these fields reads as null, so the activity must not touch its views
   * once this has run.
   */
  public static void reset(cn.com.bravimex.bokuhk.ui.activity.ProductMoreCategoryActivity target) {
    target.radioGroup = null;
    target.viewPager = null;
    target.titleTv = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.back_btn = null;
    target.search_btn = null;
  }
}
