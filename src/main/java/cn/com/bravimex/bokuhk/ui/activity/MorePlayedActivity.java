/*
 * Shows a two-column grid of VideoStatusModel items fetched through MorePlayedPresenter, titled
 * from the "text" intent extra. getBundleExtras builds one list, the MeAdapter over it and the
 * presenter; initViews sets the layout; initWidgetActions sets up the spinner, grid and scroll
 * listener; initData starts the first fetch after 500 ms. Results come back through updateData,
 * which refills the list in place and stops the spinner. Every delayed load is posted on one
 * Handler, whose pending tasks onDestroy drops.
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
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.presenter.MorePlayedPresenter;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;
import cn.com.bravimex.bokuhk.ui.adapter.MeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MorePlayedActivity extends BaseActivity implements MoreCategoryVideoView,MeAdapter.MyItemClickListener{

    @InjectView(R.id.title_text)
    TextView titleTv;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String title;

    private List<VideoStatusModel> data;

    private MeAdapter adapter;

    private MorePlayedPresenter presenter;

    /**
     * A no-argument Handler posts to the looper of the thread that created the activity, so the
     * delayed fetches and list changes run there.
     */
    private Handler handler = new Handler();


    @OnClick(R.id.back_btn)
    public void back(){

        finish();

    }

    @OnClick(R.id.search_btn)
    public void search(){

        Intent intent = new Intent(this, SearchActivity.class);
        // tag_name is set to an empty string rather than left out of the intent.
        intent.putExtra("tag_name","");
        startActivity(intent);

    }

    @Override
    protected void getBundleExtras() {

        // title stays null when the intent has no "text" extra, and initData shows it as it is.
        title = this.getIntent().getStringExtra("text");
        data = new ArrayList<>();
        // The adapter is given this same list, so updateData and the loaders change it in place
        // and never replace the reference.
        adapter = new MeAdapter(MorePlayedActivity.this,R.layout.item_more_category_video,data);
        presenter = new MorePlayedPresenter(this,this);

    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_more_video);

    }

    @Override
    protected void initWidgetActions() {

        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        // setRefreshing(true) is posted so it runs after the current main-thread work, once the
        // layout is attached.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // Disabling the layout turns off the pull gesture; the spinner is still driven through
        // setRefreshing.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is emptied before the fetch, and updateData clears it again
                        // when results arrive.
                        data.clear();
                        presenter.getData();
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

                // With 10 items the last visible position is 9, so 9 + 1 == 10 starts a load; an
                // empty grid gives -1 (NO_POSITION) and 0, which also matches.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (lastVisibleItem + 1 == adapter.getItemCount()) {

                    Log.d("test", "loading executed");

                    // While the spinner shows, a fetch is already under way, so no second load is
                    // queued.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // isLoading lets just one delayed load wait at a time; it is set before
                    // posting and cleared inside the task after getData() returns, not when
                    // updateData runs.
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
        });
        // Item clicks come back to onItemClick below, which indexes data with the clicked
        // position.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

        titleTv.setText(title);
        // The first fetch waits 500 ms on the same handler as later loads, so onDestroy can still
        // cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getData();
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
     * True while a load-more task is queued on handler and has not yet run.
     */
    boolean isLoading ;
    @Override
    public void updateData(List datas) {

        // Old items are dropped, so each result set replaces the grid rather than extending it; a
        // null datas makes addAll throw.
        data.clear();

        data.addAll(datas);

        adapter.notifyDataSetChanged();
        // reset in the injector nulls this field, so the spinner is stopped only while the view is
        // still bound.
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.notifyItemRemoved(adapter.getItemCount());

    }

    @Override
    public void onItemClick(View view, int postion) {

        Intent intent = new Intent(this, VideoDetailActivity.class);
        // postion must lie within data, the same list handed to the adapter.
        intent.putExtra("id", data.get(postion).getVideoId());
        startActivity(intent);

    }

}
