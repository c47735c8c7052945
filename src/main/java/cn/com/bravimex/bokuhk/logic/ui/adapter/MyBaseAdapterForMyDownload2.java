package cn.com.bravimex.bokuhk.logic.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * MyBaseAdapterForMyDownloading2 with a one-argument upData that swaps in a new list.
 */
public abstract class MyBaseAdapterForMyDownload2<T> extends MyBaseAdapterForMyDownloading2<T> {

    public MyBaseAdapterForMyDownload2(Context context, int Id, List<T> list) {
        super(context, Id, list);
    }

    /**
     * 更新数据
     */
    public void upData(List<T> datas) {
        // Keeps the given list itself, not a copy. Later changes to it show after the next
        // notifyDataSetChanged.
        this.list = datas;
        notifyDataSetChanged();
    }
}
