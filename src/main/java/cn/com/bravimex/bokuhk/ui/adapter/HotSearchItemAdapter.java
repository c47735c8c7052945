/*
 * Binds one hot-search tag string per grid cell, passing the view_hot_search_item layout and the
 * list to MyBaseAdapter and setting the text in bindData.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import java.util.List;

/**
 * Grid adapter for the hot-search tags; each cell shows one tag.
 */
public class HotSearchItemAdapter extends MyBaseAdapter<String> {

    public HotSearchItemAdapter(Context context, List<String> list) {
        super(context, R.layout.view_hot_search_item, list);
    }

    @Override
    public void bindData(ViewHolder holder, String item, int position) {
        TextView tagTv = (TextView) holder.getView(R.id.hot_search_tag);
        // A null tag shows as empty text.
        tagTv.setText(item);
    }
}
