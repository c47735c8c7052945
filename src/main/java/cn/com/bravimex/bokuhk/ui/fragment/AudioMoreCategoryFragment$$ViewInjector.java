/*
 * Binds AudioMoreCategoryFragment's swipe layout and recycler view by id and fails with the quoted
 * field name if either id is absent; reset nulls both fields.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class AudioMoreCategoryFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AudioMoreCategoryFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout)view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)view;
    }

    public static void reset(AudioMoreCategoryFragment target)
    {
        // After this, the fragment's null checks on swipeRefreshLayout skip their calls.
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
