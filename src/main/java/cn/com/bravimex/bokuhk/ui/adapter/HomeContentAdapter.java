/*
 * Feeds a list of rows that each show a title and a checkbox, with one shared switch controlling
 * whether the checkboxes are visible. Row titles come from the row position, not from
 * choosetypeList, which only sets how many rows there are. Without a list the adapter shows four
 * rows.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;

import java.util.List;

public class HomeContentAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder holder;
    private LayoutInflater mInflater;
    private List<String> choosetypeList = null;
    private boolean isChecked;

    public HomeContentAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public HomeContentAdapter(Context context, List<String> choosetypeList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.choosetypeList = choosetypeList;
    }

    @Override
    public int getCount() {
        // The one-argument constructor leaves no list, so the count is then fixed at 4.
        return choosetypeList == null ? 4 : choosetypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return choosetypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_home_content_item, null);
            holder.downselecticon = (CheckBox) convertView.findViewById(R.id.down_select_icon);
            holder.down = (ImageView) convertView.findViewById(R.id.downloading_icon);
            holder.videotitlt = (TextView) convertView.findViewById(R.id.video_titlt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is a fixed prefix followed by the row index, so the third row ends in 2.
        holder.videotitlt.setText("影片" + position);
        // One flag covers all rows: either every checkbox is shown or none is.
        holder.downselecticon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Only stores the flag; visible rows change once the caller triggers notifyDataSetChanged.
     */
    public void setVisibilitycheckox(boolean isChecked) {
        this.isChecked = isChecked;
    }

    static class ViewHolder {
        ImageView down;
        TextView videotitlt;
        CheckBox downselecticon;
    }
}
