/*
 * Lists playlists by name in the side menu: MyBaseAdapter gets the view_menu_item layout and the
 * list, setMenuList hands a new list to its upData, and bindData writes each name.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlayListModel;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import java.util.List;

/**
 * List adapter for the playlists in the side menu; each row shows one playlist name.
 */
public class MenuItemAdapter extends MyBaseAdapter<PlayListModel> {

    public MenuItemAdapter(Context context, List<PlayListModel> list) {
        super(context, R.layout.view_menu_item, list);
    }

    public void setMenuList(List<PlayListModel> menuList) {
        upData(menuList);
    }

    @Override
    public void bindData(ViewHolder holder, PlayListModel item, int position) {
        TextView nameTv = (TextView) holder.getView(R.id.menu_item_name);
        // A null item here throws a NullPointerException; a null name just shows empty.
        nameTv.setText(item.getPlaylist_name());
    }
}
