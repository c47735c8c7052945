/*
 * Binds FavFragment's two views by layout id. inject looks up the swipe-refresh layout and the
 * recycler view as required views and casts each into its field, and reset sets both fields back
 * to null so the views are no longer held.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class FavFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.fragment.FavFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset(cn.com.bravimex.bokuhk.ui.fragment.FavFragment target) {
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
