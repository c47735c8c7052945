/*
 * Shows a two-column grid of items under a title taken from the intent's "text" extra, filling it
 * one page at a time from MoreCategoryVideoPresenter. getBundleExtras creates the shared list, the
 * adapter and the presenter, and initWidgetActions needs them to exist already because it attaches
 * the adapter and wires the listeners. Pulling down clears the list and asks again. Scrolling to
 * the last item asks for the next page. updateData appends each answer and stops the spinner.
 * Every request is posted through one Handler after a short delay, so all of them run on the main
 * thread.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.graphics.Color;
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
import cn.com.bravimex.bokuhk.logic.presenter.MoreCategoryVideoPresenter;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;
import cn.com.bravimex.bokuhk.ui.adapter.AudioMoreCategoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  the more activity of category
 */

public class AudioMoreActivity extends BaseActivity implements MoreCategoryVideoView {

    @InjectView(R.id.title_text)
    TextView titleTv;
    @OnClick(R.id.back_btn)
    public void back(){
        finish();
    }

    private MoreCategoryVideoPresenter presenter;
    private AudioMoreCategoryAdapter adapter;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This is the same list object the adapter was built with. It is only assigned in
     * getBundleExtras; after that it is cleared and appended in place, so the adapter sees every
     * change.
     */
    private List<Map<String, Object>> data;

    private String title;

    /**
     * Created together with the activity, so it posts to the main thread's looper, and each
     * delayed request below runs there.
     */
    private  Handler handler = new Handler();

    @Override
    protected void getBundleExtras() {
        title = getIntent().getStringExtra("text");
        data = new ArrayList<>();
        adapter = new AudioMoreCategoryAdapter(this, data);
        presenter = new MoreCategoryVideoPresenter(this, this, 2);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_more_video);
    }


    @Override
    protected void initWidgetActions() {
        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        // Posted instead of called directly so the spinner is turned on after the view is
        // attached. It stays visible until updateData turns it off, which covers the first load
        // that initData starts.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After a one-second wait the list is emptied and the adapter is told
                        // before the request goes out, so the answer that updateData appends
                        // becomes the whole list rather than being added to the old rows.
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
        // Declared final so the scroll listener below can read it to find the last visible
        // position.
        final GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,int dx ,int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The check is true when the last item is on screen. For example, with 10 items,
                // position 9 gives 9 + 1 == 10. With no items laid out the method returns -1,
                // which also matches a count of 0.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    Log.d("test", "loading executed");

                    // While a pull-to-refresh is still running, no page request is started,
                    // because the refresh has already queued its own request.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }else if(!isLoading) {
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getData();
                                Log.d("test", "load more completed");
                            }
                        }, 1000);
                    }
                }
            }

        });
        // Taps on items are only logged; long presses do nothing.
        adapter.setOnItemClickListener(new AudioMoreCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Log.d("test", "item position = " + pos);
            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });
    }


    @Override
    protected void initData() {
        titleTv.setText(title);
        titleTv.setTextColor(Color.parseColor("#98ffb5"));
        // The first page is asked for 500 ms after setup, while the spinner posted in
        // initWidgetActions is already showing.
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

    boolean isLoading;
    @Override
    public void updateData(List datas) {
        // Appends and never replaces; a refresh relies on the clear done before the request.
        // The answer ends a page load, so the next scroll at the end may start another.
        isLoading = false;
        data.addAll(datas);
        adapter.notifyDataSetChanged();
        if (swipeRefreshLayout!=null)
            swipeRefreshLayout.setRefreshing(false);
        adapter.notifyItemRemoved(adapter.getItemCount());
    }

}
