/*
 * Shows a two-column list of map-shaped items fetched by a MoreCategoryVideoPresenter, with
 * pull-to-refresh and load-more when scrolling reaches the end. getBundleExtras creates the shared
 * list, the adapter and the presenter. initWidgetActions wires the spinner, refresh and scroll
 * listeners, and initData asks for the first batch half a second later. Every result arrives
 * through updateData, which appends to the shared list and stops the spinner. All delayed work
 * goes through one Handler bound to the looper of the thread that creates the fragment.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.presenter.MoreCategoryVideoPresenter;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;
import cn.com.bravimex.bokuhk.ui.adapter.AudioMoreCategoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioMoreCategoryFragment extends BaseFragment implements MoreCategoryVideoView {

    /**
     * This is the argument key under which newInstance stores a type such as TYPE_NEW or TYPE_HOT.
     */
    private static final String TYPE = "type";
    public static final int TYPE_NEW = 0;
    public static final int TYPE_HOT = 1;

    @InjectView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;

    private AudioMoreCategoryAdapter adapter;
    private Handler handler = new Handler();
    private List<Map<String, Object>> data;

    private MoreCategoryVideoPresenter presenter;

    public static AudioMoreCategoryFragment newInstance(int type) {
        AudioMoreCategoryFragment audioMoreCategoryFragment = new AudioMoreCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        audioMoreCategoryFragment.setArguments(bundle);
        return audioMoreCategoryFragment;
    }
    /**
     * Blocks a second load-more from being scheduled while one is pending. It is cleared right
     * after getData is called, not when the data arrives.
     */
    boolean isLoading;

    @Override
    protected void getBundleExtras() {
        data = new ArrayList<>();
        adapter = new AudioMoreCategoryAdapter(mContext, data);
        presenter = new MoreCategoryVideoPresenter(mContext, this, 3);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_category_video, container, false);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        // Posting runs setRefreshing(true) on a later pass of the message queue rather than during
        // setup. The spinner then shows until updateData clears it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Because updateData appends, this clear is what keeps a refresh from doubling the
                // items.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        adapter.notifyDataSetChanged();
                        presenter.getData();
                    }
                }, 1000);
            }
        });
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last item is in view; for example, with 10 items the last visible
                // position is 9.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // No load-more is scheduled while a refresh is running.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // Each time the end is reached with no load pending, one getData call runs a
                    // second later.
                    if (!isLoading) {
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getData();
                                Log.d("test", "load more completed");
                                isLoading = false;
                            }
                        }, 1000);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new AudioMoreCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("test", "item position = " + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // The first fetch is delayed by 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getData();
            }
        }, 500);
    }

    @Override
    protected View getLoadingTargetView() {
        // A null target means the base class has no view for its loading state.
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public void updateData(List datas) {
        // Results are appended, so only the refresh path, which clears first, replaces the list.
        data.addAll(datas);
        adapter.notifyDataSetChanged();
        if(swipeRefreshLayout!=null)
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyItemRemoved(adapter.getItemCount());
    }
}
