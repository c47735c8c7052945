/*
 * Assigns the view fields of MoreCategoryVideoActivity by looking up each id in source through the
 * ButterKnife finder and casting the view to the field's type. Every view is required, and the
 * quoted field description is what ButterKnife reports when an id is missing. reset clears the
 * same seven fields so the activity stops holding the views.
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

public class MoreCategoryVideoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoreCategoryVideoActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.back_btn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.search_btn, "field 'search_btn'");
    target.search_btn = (ImageButton) view;
  }

  /**
   * Must null exactly the fields inject assigns, so a field added to one method also needs adding
   * to the other.
   */
  public static void reset(MoreCategoryVideoActivity target) {
    target.radioGroup = null;
    target.viewPager = null;
    target.titleTv = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.back_btn = null;
    target.search_btn = null;
  }
}
