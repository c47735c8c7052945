/*
 * Binds VideoFragment's views. It runs the GridViewBarFragment binding first, then finds each
 * required view by id and assigns the bar grid, the title, the swipe-refresh container, the video
 * list and a plain view into the target's fields. It also hooks clicks on the more view to
 * toMoreVideo. reset resets the parent bindings first and then nulls these five fields.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class VideoFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final VideoFragment target, Object source) {
    GridViewBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.video_bar_gv, "field 'gridView'");
    target.gridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
    target.videoTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    // R.id.view is stored without a cast because the target field is typed as plain View.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.more, "method 'toMoreVideo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.toMoreVideo();
        }
      });
  }

  public static void reset(VideoFragment target) {
    GridViewBarFragment$$ViewInjector.reset(target);

    target.gridView = null;
    target.videoTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.view = null;
  }
}
