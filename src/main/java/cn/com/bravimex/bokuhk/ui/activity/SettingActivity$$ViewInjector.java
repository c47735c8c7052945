/*
 * Binds SettingActivity's view fields to the views found in source by id, and wires the back
 * button to back(); reset clears the same fields. inject must run after the layout exists, because
 * every lookup requires its view.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class SettingActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when an id is missing, and each cast fails
   * if the view has another type, so the layout and the field types must agree. The click listener
   * keeps the final target and calls back() on every tap.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swit1, "field 'slideSwitch1'");
    target.slideSwitch1 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.swit2, "field 'slideSwitch2'");
    target.slideSwitch2 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.swit3, "field 'slideSwitch3'");
    target.slideSwitch3 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout'");
    target.tv_logout = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_btn, "field 'search_btn'");
    target.search_btn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ada, "field 'adatv'");
    target.adatv = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'nametv'");
    target.nametv = (TextView) view;
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
    target.appVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.back();
        }
      });
  }

  /**
   * Nulls only the nine view fields; the back button keeps its listener, which still refers to
   * target.
   */
  public static void reset(SettingActivity target) {
    target.slideSwitch1 = null;
    target.slideSwitch2 = null;
    target.slideSwitch3 = null;
    target.titleText = null;
    target.tv_logout = null;
    target.search_btn = null;
    target.adatv = null;
    target.nametv = null;
    target.appVersion = null;
  }
}
