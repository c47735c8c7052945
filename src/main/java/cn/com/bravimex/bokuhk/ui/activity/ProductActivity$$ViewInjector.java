/*
 * Binds the six views of ProductActivity's layout to that activity's package-visible fields, and
 * clears them again. inject looks up each id in source through the finder and casts it to the
 * field's widget type. reset sets every field back to null.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class ProductActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.ProductActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and each
    // cast fails if the view is another widget type. The layout must therefore hold all six ids,
    // each with a matching type.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
    target.searchBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.catalogBtn, "field 'catalogBtn'");
    target.catalogBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(cn.com.bravimex.bokuhk.ui.activity.ProductActivity target) {
    target.gridView = null;
    target.titleText = null;
    target.backBtn = null;
    target.searchBtn = null;
    target.catalogBtn = null;
    target.swipeRefreshLayout = null;
  }
}
