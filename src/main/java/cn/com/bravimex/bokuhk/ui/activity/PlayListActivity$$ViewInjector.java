/*
 * Binds each view field of PlayListActivity to its view in the inflated layout, and clears those
 * fields again. inject looks up fifteen views by resource id in source, casts each one to the
 * field's declared type and stores it on target, so it has to run after the layout is set. reset
 * sets the same fifteen fields to null, so the activity no longer holds the views.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class PlayListActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from
   * source, and a view of another class fails at the cast, so the layout ids and field types must
   * match PlayListActivity.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.PlayListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_activity, "field 'titleActivity'");
    target.titleActivity = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
    target.sureBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.play_list_top_hint, "field 'playListTopHint'");
    target.playListTopHint = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.play_list_top_number, "field 'playListTopNumber'");
    target.playListTopNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.play_list_top_hint1, "field 'playListTopHint1'");
    target.playListTopHint1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.play_list_lv, "field 'playlistlv'");
    target.playlistlv = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'viewTitleBar'");
    target.viewTitleBar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_title_bar, "field 'editTitleBar'");
    target.editTitleBar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_title_text, "field 'editTitleText'");
    target.editTitleText = (android.widget.EditText) view;
    // editLineView is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.edit_line_view, "field 'editLineView'");
    target.editLineView = view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.ll_nolist, "field 'noList'");
    target.noList = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls every field that inject sets; reading any of them afterwards gives null until inject
   * runs again.
   */
  public static void reset(cn.com.bravimex.bokuhk.ui.activity.PlayListActivity target) {
    target.titleActivity = null;
    target.backBtn = null;
    target.sureBtn = null;
    target.addBtn = null;
    target.playListTopHint = null;
    target.playListTopNumber = null;
    target.playListTopHint1 = null;
    target.playlistlv = null;
    target.viewTitleBar = null;
    target.editTitleBar = null;
    target.editTitleText = null;
    target.editLineView = null;
    target.cancelBtn = null;
    target.okBtn = null;
    target.noList = null;
  }
}
