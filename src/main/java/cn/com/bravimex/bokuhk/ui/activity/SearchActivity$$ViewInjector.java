/*
 * Binds the search screen's views to SearchActivity's fields and gives three buttons click
 * listeners that call its methods. inject must run against the inflated layout before any of those
 * fields are read, and reset sets the same fields back to null. Each lookup goes through
 * findRequiredView, whose description string names the field or method in the error it raises when
 * the id is missing.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class SearchActivity$$ViewInjector {
  /**
   * Each view is fetched by id and then cast to the field's widget type, so a layout with a
   * different widget class under the same id fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_search_autoCompleteTextView, "field 'main_search_autoCompleteTextView'");
    target.main_search_autoCompleteTextView = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.search_input_listView, "field 'search_input_listView'");
    target.search_input_listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.main_search_no_result_rl, "field 'main_search_no_result_rl'");
    target.main_search_no_result_rl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.main_search_history_layout, "field 'main_search_history_layout'");
    target.main_search_history_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.main_search_result_layout, "field 'main_search_result_layout'");
    target.main_search_result_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_search_video_gv, "field 'main_search_video_gv'");
    target.main_search_video_gv = (GridView) view;
    // This button both fills a field and gets a listener, so its description names both.
    view = finder.findRequiredView(source, R.id.hidenHistory_bt, "field 'hidenHistory_bt' and method 'deleteHistory'");
    target.hidenHistory_bt = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.deleteHistory();
        }
      });
    // The back and delete buttons only get listeners and no field keeps them, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.mainsearch_back_btn, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.main_search_delete, "method 'deleteDialog'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.deleteDialog();
        }
      });
  }

  public static void reset(cn.com.bravimex.bokuhk.ui.activity.SearchActivity target) {
    target.main_search_autoCompleteTextView = null;
    target.search_input_listView = null;
    target.main_search_no_result_rl = null;
    target.main_search_history_layout = null;
    target.main_search_result_layout = null;
    target.main_search_video_gv = null;
    target.hidenHistory_bt = null;
  }
}
