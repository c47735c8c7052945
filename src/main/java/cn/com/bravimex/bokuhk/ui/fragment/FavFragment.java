/*
 * Shows a two-column grid of videos for either the "new" or the "hot" type chosen in newInstance.
 * getBundleExtras reads the type and builds the adapter and a FavPresenter, and initData asks the
 * presenter for data after half a second. The updateData callback appends results and stops the
 * refresh indicator. Scrolling to the last item clears the list and asks again after one second,
 * and a tap opens the video's detail screen with its id.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.content.Intent;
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
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.presenter.FavPresenter;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;
import cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity;
import cn.com.bravimex.bokuhk.ui.adapter.MeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavFragment extends BaseFragment implements MoreCategoryVideoView, MeAdapter.MyItemClickListener {
    public static final int TYPE_NEW = 0;
    public static final int TYPE_HOT = 1;
    private static final String TYPE = "type";
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    private FavPresenter presenter;
    private Handler handler = new Handler();
    private MeAdapter adapter;
    private List<VideoStatusModel> data;

    /**
     * The type read from the "tag" argument and passed on to the presenter.
     */
    private int tag;
    private String playlist_name;
    /**
     * Set while a load started by scrolling is waiting, so further scroll events at the bottom do
     * not queue another one.
     */
    boolean isLoading;

    /**
     * Stores the type under "tag", the key getBundleExtras reads it from.
     */
    public static FavFragment newInstance(int type) {
        FavFragment fragment = new FavFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras() {
        data = new ArrayList<>();
        Bundle bundle = getArguments();
        // getArguments must be non-null here, which newInstance ensures. newInstance does not put
        // PLAYLIST_NAME, so this getString yields null for fragments made that way.
        playlist_name = bundle.getString("PLAYLIST_NAME");
        tag = bundle.getInt("tag");

        adapter = new MeAdapter(getActivity(), R.layout.item_more_category_video, data);
        // Both values lead to the same FavPresenter constructor with the tag passed through; any
        // other value leaves presenter null.
        switch (tag) {
            case TYPE_NEW:
                presenter = new FavPresenter(mContext, this,tag);
                break;
            case TYPE_HOT:
                presenter = new FavPresenter(mContext, this,tag);
                break;
            default:
                break;
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_category_video, container, false);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        // Posting lets the indicator be shown once the layout is attached. The gesture is then
        // disabled, so a pull does not fire the refresh listener below.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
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

                // The last item is on screen when its index plus one equals the item count; for
                // example, index 9 in a list of 10.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");

                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        // The flag is cleared right after getData is called, not when its result
                        // arrives, so it only blocks repeats during the one-second wait. Clearing
                        // data first means updateData refills the list rather than adding to it.
                        if (!isLoading) {
                            isLoading = true;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    data.clear();
                                    presenter.getData();
                                    Log.d("test", "load more completed");
                                    isLoading = false;
                                }
                            }, 1000);

                        }

                    }
                }

            }
        });

        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load is delayed by half a second; presenter must have been set in
        // getBundleExtras by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getData();
            }
        }, 500);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending loads would otherwise run for a fragment that is gone.
        handler.removeCallbacksAndMessages(null);
    }



    @Override
    public void updateData(List datas) {
        data.addAll(datas);
        adapter.notifyDataSetChanged();
        // Errors from stopping the indicator are printed and ignored, so the new data stays shown.
        try {
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.notifyItemRemoved(adapter.getItemCount());
    }

    @Override
    public void onItemClick(View view, int postion) {

        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        // The position indexes data directly, so this relies on the adapter showing the same list
        // in the same order.
        intent.putExtra("id", data.get(postion).getVideoId());
        startActivity(intent);

    }
}
