/*
 * Shows one playlist's items in a GridView through ItemRemoveAdapter. The items are loaded once
 * from VideoDBUtil in initData, and unlike the detail screen they are not reloaded on resume.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.ui.adapter.ItemRemoveAdapter;

/**
 * The items of one playlist (argument "createTime"), each with a check box. The host reads
 * contentAdapter.typeList, which is in the same order as VideoDBUtil.getPlayListDetailListModel,
 * to delete the checked items.
 */
public class ContentRemoveItemFragment extends BaseFragment {

    /**
     * Null until initData runs, so the host can read it only after the fragment's views are set
     * up.
     */
    public ItemRemoveAdapter contentAdapter;
    private GridView gridView;
    private long createTime;

    @Override
    protected void getBundleExtras() {
        // The key here is "createTime", while PlayListDetailFragment reads "CREATETIME", so the
        // caller must pass it under this spelling.
        createTime = getArguments().getLong("createTime");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_item, container, false);
        gridView = (GridView) view.findViewById(R.id.fragment_content_item_gv);
        return view;
    }

    @Override
    protected void initData() {
        // Each cell uses the view_item_play_list_widget layout, and the database list is passed
        // straight to the adapter.
        contentAdapter = new ItemRemoveAdapter(getActivity(), R.layout.view_item_play_list_widget,
                VideoDBUtil.getPlayListDetailListModel(createTime));
        gridView.setAdapter(contentAdapter);
    }

    @Override
    protected void initWidgetActions() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
}
