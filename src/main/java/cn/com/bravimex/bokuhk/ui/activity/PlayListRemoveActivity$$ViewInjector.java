/*
 * Binds the five view fields of PlayListRemoveActivity to views of the inflated layout and clears
 * them again. inject looks each one up by id in source and casts it to the field's type, and reset
 * sets all five to null.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class PlayListRemoveActivity$$ViewInjector {
  /**
   * A missing id fails in findRequiredView with an error naming the quoted field, so the layout
   * must contain all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.PlayListRemoveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_activity, "field 'titleActivity'");
    target.titleActivity = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
    target.sureBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (android.widget.RelativeLayout) view;
  }

  public static void reset(cn.com.bravimex.bokuhk.ui.activity.PlayListRemoveActivity target) {
    target.titleActivity = null;
    target.backBtn = null;
    target.sureBtn = null;
    target.addBtn = null;
    target.container = null;
  }
}
