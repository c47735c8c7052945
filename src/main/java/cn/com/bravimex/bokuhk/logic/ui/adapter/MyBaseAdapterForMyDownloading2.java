/*
 * Generic list adapter like the other base adapter, but with its list open to subclasses. Rows are
 * inflated without a parent, a ViewHolder is kept in each row's tag to cache findViewById results,
 * and each position is passed straight to bindData. Both addData and upData append the new items
 * to the current list before notifying the view.
 */
package cn.com.bravimex.bokuhk.logic.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyBaseAdapterForMyDownloading2<T> extends BaseAdapter {

    protected List<T> list;
    private int resId;
    public Context context;

    public MyBaseAdapterForMyDownloading2(Context context, int Id, List<T> list) {
        this.context = context;
        this.resId = Id;
        this.list = list;
    }

    /**
     * 动态加载数据公共方法
     */
    public void addData(List<T> datas) {
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    public void upData(List<T> datas, int position) {
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {

            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the row root gets no layout params from the list
            // view.
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        Log.i("fishedtask", "==list==" + list.size() + "==position==" + position);

        // No bounds check is made here, so position must be below list.size().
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
                map.put(vid, view);
            }
            return view;
        }
    }
}
