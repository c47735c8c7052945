/*
 * Binds DownloadVideoFragment's grid. inject looks up the required view with id download_gv in the
 * source and stores it, cast to GridView, in downloadgv; reset nulls that field.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class DownloadVideoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final DownloadVideoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.download_gv, "field 'downloadgv'");
    target.downloadgv = (GridView) view;
  }

  public static void reset(DownloadVideoFragment target) {
    target.downloadgv = null;
  }
}
