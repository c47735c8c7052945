/*
 * Binds a TopicMoreVideoActivity to its layout: inject finds the title text, the refresh layout
 * and the list by id, casts them into the target's fields, and points the back and search buttons
 * at the activity's back and search methods; reset nulls the three fields while both click
 * listeners stay set.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class TopicMoreVideoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicMoreVideoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    // These buttons only get listeners and are not stored, so reset has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'back'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.search_btn, "method 'search'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.search();
        }
      });
  }

  public static void reset(TopicMoreVideoActivity target) {
    target.titleTv = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
