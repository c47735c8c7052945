/*
 * Connects AudioMoreActivity to its layout: it looks up the title text, the swipe-refresh
 * container and the grid list by resource id in the given source, stores them in the activity's
 * fields, and sends clicks on the back button to the activity's back method. Every lookup is a
 * required one, so a layout missing any of these ids makes inject fail instead of leaving a field
 * null.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class AudioMoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AudioMoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    // The back button is never kept in a field, so reset has nothing of its own to clear; its
    // click listener keeps a reference to the target.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  public static void reset(AudioMoreActivity target) {
    target.titleTv = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
