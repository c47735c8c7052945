/*
 * Shows each quality label of the popup as one row, passing the view_popup_menu_item layout and
 * the list to MyBaseAdapter and setting the text in bindData.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import java.util.List;

/**
 * List adapter for the quality popup; each row shows one quality label.
 */
public class PopupMenuAdapter extends MyBaseAdapter<String> {

    public PopupMenuAdapter(Context context, List<String> list) {
        super(context, R.layout.view_popup_menu_item, list);
    }

    @Override
    public void bindData(ViewHolder holder, String item, int position) {
        TextView itemTv = (TextView) holder.getView(R.id.popup_menu_item);
        // Labels are shown as given; a null label shows empty.
        itemTv.setText(item);
    }
}
