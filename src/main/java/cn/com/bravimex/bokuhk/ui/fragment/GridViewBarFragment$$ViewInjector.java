/*
 * Binds the fields of a GridViewBarFragment to views looked up by id in the given source, and
 * routes clicks on the nav layout to its navLayoutClick method; reset clears the bound fields
 * again.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.ui.view.HomeScrollView;
import cn.com.bravimex.bokuhk.ui.view.SlideMenuBtn;
import cn.com.bravimex.bokuhk.ui.view.VideoTitleGridView;

public class GridViewBarFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.fragment.GridViewBarFragment target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and the quoted description names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.video_bar_gv, "field 'gridView'");
        target.gridView = (VideoTitleGridView) view;
        view = finder.findRequiredView(source, R.id.gv_tv, "field 'checkBox'");
        target.checkBox = (SlideMenuBtn) view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (HomeScrollView) view;
        view = finder.findRequiredView(source, R.id.bar_layout, "field 'bar_layout'");
        target.bar_layout = (RelativeLayout) view;
        // The nav layout view is not stored in a field; only the anonymous listener below holds
        // the target, so reset leaves the listener in place.
        view = finder.findRequiredView(source, R.id.nav_layout, "method 'navLayoutClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.navLayoutClick();
                    }
                });
    }

    /**
     * Clears only the four view fields; the click listener set on the nav layout is not removed.
     */
    public static void reset(cn.com.bravimex.bokuhk.ui.fragment.GridViewBarFragment target) {
        target.gridView = null;
        target.checkBox = null;
        target.scrollView = null;
        target.bar_layout = null;
    }
}
