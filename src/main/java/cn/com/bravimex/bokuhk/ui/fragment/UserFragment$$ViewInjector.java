/*
 * Binds UserFragment's views. It first runs the GridViewBarFragment binding, then looks up each
 * required view by id, casts it into the matching field, and routes clicks on the more view to
 * toMoreVideo. reset clears those fields after the parent reset.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class UserFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserFragment target, Object source) {
    GridViewBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.video_bar_gv, "field 'gridView'");
    target.gridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
    target.videoTitle = (TextView) view;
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

  public static void reset(UserFragment target) {
    GridViewBarFragment$$ViewInjector.reset(target);

    target.gridView = null;
    target.recyclerView = null;
    target.videoTitle = null;
  }
}
