package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import java.util.List;

/**
 * List adapter for the saved search keywords; each row shows one keyword in showHistory, which
 * SearchActivity reads back when a row is tapped.
 */
public class SearchHistoryAdapter extends MyBaseAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> list) {
        super(context, R.layout.view_search_history_item, list);
    }

    @Override
    public void bindData(ViewHolder holder, String item, int position) {
        // SearchActivity reads the keyword back from this view, so keep the showHistory id.
        TextView historyTv = (TextView) holder.getView(R.id.showHistory);
        // A null keyword shows as empty text.
        historyTv.setText(item);
    }
}
