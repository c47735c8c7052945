/*
 * Binds the three injected views of LoginActivity. inject looks up each id through the finder and
 * casts it into its field; the finder is given the quoted field description for the case where the
 * view is absent. reset sets the same three fields back to null.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
    target.appVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.chinese_btn, "field 'chinesebtn'");
    target.chinesebtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.english_btn, "field 'englishbtn'");
    target.englishbtn = (RadioButton) view;
  }

  public static void reset(cn.com.bravimex.bokuhk.ui.activity.LoginActivity target) {
    target.appVersion = null;
    target.chinesebtn = null;
    target.englishbtn = null;
  }
}
