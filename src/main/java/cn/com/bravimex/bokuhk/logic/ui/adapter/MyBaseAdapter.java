/*
 * Generic list adapter that inflates one layout resource per row, keeps a ViewHolder in each row's
 * tag and hands each item to the subclass's bindData. The holder caches findViewById lookups by
 * view id, so binding a recycled row again skips the layout search. addData appends to the current
 * list and upData replaces it; both then notify the list to redraw.
 */
package cn.com.bravimex.bokuhk.logic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private List<T> list;
    private int resId;
    public Context context;

    public MyBaseAdapter(Context context, int Id, List<T> list) {
        this.context = context;
        this.resId = Id;
        this.list = list;
    }

    /**
     * 动态加载数据公共方法
     */
    public void addData(List<T> datas) {
        // Appends into the list object the adapter holds, which is the one passed to the
        // constructor until upData swaps it.
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    public void upData(List<T> datas) {
        // Keeps a reference to datas rather than a copy, so later changes to it show on the next
        // redraw.
        this.list = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they change whenever rows are added or removed in front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with the parent but without attaching gives the row root the parent's
            // layout params.
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        if (list.size() == 0) {
            return convertView;
        }
        if (position >= list.size()) {
            return convertView;//防止下拉刷新时list.clear()后,数组越界
        }

        bindData(holder, list.get(position), position);
        return convertView;
    }

    public abstract void bindData(ViewHolder holder, T item, int position);

    public class ViewHolder {
        public View layoutView;
        Map<Integer, View> map = new HashMap<>();

        ViewHolder(View v) {
            this.layoutView = v;
        }

        public View getView(int vid) {
            View view = null;
            if (map.containsKey(vid)) {
                view = map.get(vid);
            } else {
                view = layoutView.findViewById(vid);
                // A missing id stores null, and later calls return that cached null.
                map.put(vid, view);
            }
            return view;
        }
    }
}
