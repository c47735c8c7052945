/*
 * Binds the grid view by id to ContentAudioItemFragment's fragmentContentItemGv, failing with the
 * quoted field name if the layout lacks it; reset sets the field back to null.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class ContentAudioItemFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, ContentAudioItemFragment target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.fragment_content_item_gv, "field 'fragmentContentItemGv'");
        target.fragmentContentItemGv = (GridView)view;
    }

    public static void reset(ContentAudioItemFragment target)
    {
        target.fragmentContentItemGv = null;
    }
}
