package cn.com.bravimex.bokuhk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity;
import cn.com.bravimex.bokuhk.ui.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a "more" screen, two videos to a row: category 0 the newest, category 1 the
 * hottest. The subclass asks its presenter for the page and hands the answer to showVideos. Pull
 * to refresh loads the page again; a tap opens the video's detail page.
 */
public abstract class CategoryPageFragment extends BaseFragment {

    private static final String CATEGORY = "category";
    private static final String COLUMN_ID = "columnId";
    private static final String TYPE = "type";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    protected int category;
    protected int columnId;
    protected int type;
    private List<VideoModel> videoModels;
    private VideoAdapter adapter;

    /**
     * The generic return type lets each subclass's newInstance return its own type without a cast.
     */
    protected static <T extends CategoryPageFragment> T withArguments(T fragment, int category, int columnId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY, category);
        bundle.putInt(COLUMN_ID, columnId);
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Asks the presenter for this page. */
    protected abstract void loadPage();

    @Override
    protected void getBundleExtras() {
        Bundle bundle = getArguments();
        category = bundle.getInt(CATEGORY);
        columnId = bundle.getInt(COLUMN_ID);
        type = bundle.getInt(TYPE);
        // The adapter holds this same list, so it is only ever changed in place, never replaced.
        videoModels = new ArrayList<>();
        adapter = new VideoAdapter(mContext, videoModels);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_category_video, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    protected void initData() {
        // Posted so the spinner shows once the layout is attached; a local list answers at once
        // and stops it again.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                // The spinner is shown first; showVideos or hideLoading turns it off.
                loadData();
            }
        });
    }

    @Override
    protected void initWidgetActions() {
        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull has already shown the spinner, so only the load is needed here.
                loadData();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                // The position indexes videoModels, the list the adapter shows.
                intent.putExtra("id", videoModels.get(position).getVideo_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void loadData() {
        // The list is cleared first so a reload replaces the items instead of appending. The grid
        // is notified at once so it never binds against the emptied list.
        videoModels.clear();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    protected void showVideos(List<VideoModel> list) {
        // This appends; loadData has already cleared the old page.
        videoModels.addAll(list);
        adapter.notifyDataSetChanged();
        // swipeRefreshLayout is null until initViews has run.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Also stops the spinner: the presenter calls this when a server request ends, also when
     * it failed and no list came.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
