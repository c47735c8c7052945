/*
 * Binds the AudioFragment layout's views to the fragment's fields by resource id and hooks the
 * "more" view's click to toMoreVideo. It first runs the GridViewBarFragment binding, so the
 * superclass's own fields are set before these. reset mirrors this: it calls the parent reset
 * first, then nulls each field this class assigned.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class AudioFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AudioFragment target, Object source)
    {
        GridViewBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field description in its message when the id is
        // absent, so each id here must exist in the layout that initViews inflates.
        view = finder.findRequiredView(source, R.id.video_bar_gv, "field 'gridView'");
        target.gridView = (GridView)view;
        view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
        target.videoTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout)view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)view;
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
        // The "more" view is looked up only to attach the listener and is not kept in a field, so
        // reset has nothing to null for it.
        view = finder.findRequiredView(source, R.id.more, "method 'toMoreVideo'");
        view.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public final void onClick(View view)
            {
                target.toMoreVideo();
            }

        });
    }

    public static void reset(AudioFragment target)
    {
        GridViewBarFragment$$ViewInjector.reset(target);
        // The click listener set on the "more" view is not removed here.
        target.gridView = null;
        target.videoTitle = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.view = null;
    }
}
