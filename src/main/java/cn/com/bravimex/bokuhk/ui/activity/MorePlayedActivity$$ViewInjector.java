/*
 * Binds MorePlayedActivity's view fields and click handlers from a view tree by looking each view
 * up by id in source through ButterKnife's Finder. inject casts the found views into target's
 * titleTv, swipeRefreshLayout and recyclerView fields, then wires back_btn and search_btn to
 * target.back() and target.search(); reset clears the three fields again.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class MorePlayedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.MorePlayedActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the member in that
    // failure message.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.search_btn, "method 'search'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.search();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners attached by inject stay on their views.
   */
  public static void reset(cn.com.bravimex.bokuhk.ui.activity.MorePlayedActivity target) {
    target.titleTv = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
