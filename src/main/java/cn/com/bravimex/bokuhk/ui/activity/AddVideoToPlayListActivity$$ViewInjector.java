/*
 * Binds and unbinds the annotated view fields of AddVideoToPlayListActivity. inject looks up each
 * required view by id in the source and casts it to the field's type. reset sets all eight fields
 * back to null. The activity calls inject from onCreate.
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

public class AddVideoToPlayListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.AddVideoToPlayListActivity target, Object source) {
    View view;
    // The quoted field description is used when the id is missing from the source. Each cast that
    // follows throws ClassCastException if the view found has a different type.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.title_activity, "field 'titleActivity'");
    target.titleActivity = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
    target.sureBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
  }

  /**
   * Clears every field that inject set, so the activity stops holding references to its views.
   */
  public static void reset(cn.com.bravimex.bokuhk.ui.activity.AddVideoToPlayListActivity target) {
    target.radioGroup = null;
    target.titleActivity = null;
    target.backBtn = null;
    target.sureBtn = null;
    target.addBtn = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.viewpager = null;
  }
}
