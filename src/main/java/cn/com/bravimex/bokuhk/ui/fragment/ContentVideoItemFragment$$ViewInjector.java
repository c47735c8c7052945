/*
 * Binds and clears the one view field of ContentVideoItemFragment. inject finds the required view
 * with id fragment_content_item_gv in the source, casts it to GridView and stores it in
 * fragmentContentItemGv, and reset sets that field back to null.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class ContentVideoItemFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final ContentVideoItemFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_content_item_gv, "field 'fragmentContentItemGv'");
    target.fragmentContentItemGv = (GridView) view;
  }

  public static void reset(ContentVideoItemFragment target) {
    target.fragmentContentItemGv = null;
  }
}
