/*
 * Shows a two-column grid of VideoModel items for one column and type taken from the intent,
 * fetched through MoreCategoryVideoPresenter. getBundleExtras reads title, columnId and type and
 * builds the list, a VideoAdapter over it and the presenter; initViews sets the layout;
 * initWidgetActions sets up the spinner, grid, scroll listener and item clicks; initData starts
 * the first fetch after 500 ms. Results arrive through updateData, which refills the list in place
 * and stops the spinner. All delayed fetches share one Handler, cleared in onDestroy.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.presenter.MoreCategoryVideoPresenter;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;
import cn.com.bravimex.bokuhk.ui.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreVideoActivity extends BaseActivity implements MoreCategoryVideoView{

    @InjectView(R.id.title_text)
    TextView titleTv;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String title;

    /**
     * Read once from the intent and sent with every getDatas call.
     */
    private int columnId;

    private int type;

    private List<VideoModel>videoModels;

    private VideoAdapter adapter;

    private MoreCategoryVideoPresenter presenter;

    @OnClick(R.id.back_btn)
    public void back(){

        finish();

    }

    @OnClick(R.id.search_btn)
    public void search(){

        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("tag_name","");
        startActivity(intent);

    }

    @Override
    protected void getBundleExtras() {

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // columnId and type fall back to -1 when the intent lacks them, and are passed on
        // unchanged.
        columnId = intent.getIntExtra("columnId",-1);
        type = intent.getIntExtra("type",-1);

        videoModels = new ArrayList<VideoModel>();
        // The adapter receives this same list, so every later change has to happen in place on
        // videoModels.
        adapter = new VideoAdapter(this,videoModels);
        presenter = new MoreCategoryVideoPresenter(this,this,1);

    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_more_video);

    }

    /**
     * A no-argument Handler posts to the looper of the creating thread; the initial fetch, refresh
     * and load-more all go through it.
     */
    private Handler handler = new Handler();
    @Override
    protected void initWidgetActions() {

        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        // Posting setRefreshing(true) defers it until the current main-thread work is done and the
        // layout is attached.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // The pull gesture is switched off; the spinner is shown and hidden only through
        // setRefreshing.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the fetch; updateData clears and refills it when results
                        // come back.
                        videoModels.clear();
                        presenter.getDatas(columnId,type);
                    }
                },1000);

            }
        });

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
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

                // With 8 items the last visible position is 7, and 7 + 1 == 8 starts a load; an
                // empty grid gives -1 (NO_POSITION) against 0 and also matches.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (lastVisibleItem + 1 == adapter.getItemCount()) {

                    Log.d("test", "loading executed");

                    // A showing spinner means a fetch is already pending, so this scroll queues
                    // nothing.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // Only one load-more task waits at a time: isLoading is set before posting and
                    // cleared inside the task right after getDatas returns.
                    if (!isLoading) {
                        isLoading = true;
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                videoModels.clear();
                                presenter.getDatas(columnId,type);
                                Log.d("test", "load more completed");
                                isLoading = false;
                            }
                        }, 1000);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Log.d("test", "item position = " + position);
                Intent intent = new Intent(MoreVideoActivity.this, VideoDetailActivity.class);
                // position indexes videoModels, the list the adapter was built with, so it must be
                // in range.
                intent.putExtra("id", videoModels.get(position).getVideo_id());
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    @Override
    protected void initData() {

        titleTv.setText(title);
        // The first fetch waits 500 ms on the shared handler, so onDestroy can still drop it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getDatas(columnId,type);
            }
        },500);

    }

    @Override
    protected void onDestroy() {
        // Drops the delayed loads still waiting, so they do not run for a closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected View getLoadingTargetView() {

        return null;
    }

    @Override
    protected boolean isBindEventBus() {

        return false;
    }

    /**
     * True from the moment a load-more task is posted until that task has run.
     */
    boolean isLoading ;

    @Override
    public void updateData(List datas) {

        // Old items go first, so each result replaces the grid instead of appending; a null datas
        // makes addAll throw.
        videoModels.clear();

        videoModels.addAll(datas);

        adapter.notifyDataSetChanged();
        // The injector's reset nulls this field, so the spinner is stopped only while the view is
        // bound.
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.notifyItemRemoved(adapter.getItemCount());

    }

}
