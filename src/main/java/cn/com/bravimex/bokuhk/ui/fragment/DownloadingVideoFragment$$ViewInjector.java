/*
 * Binds the fragment's grid view from the layout id video_gv_all: inject looks it up as a required
 * view and casts it to GridView, and reset clears the field again.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class DownloadingVideoFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.fragment.DownloadingVideoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_gv_all, "field 'gridView'");
        target.gridView = (GridView) view;
    }

    public static void reset(cn.com.bravimex.bokuhk.ui.fragment.DownloadingVideoFragment target) {
        target.gridView = null;
    }
}
