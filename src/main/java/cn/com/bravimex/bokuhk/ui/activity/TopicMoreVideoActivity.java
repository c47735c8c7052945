/*
 * Lists the videos of one column in a two-column grid with pull-to-refresh, for the column id,
 * type and title in the launching intent. initData asks TopicMorePresenter for the first load; a
 * pull waits one second on the handler, then clears the list and asks again with the refresh flag
 * set, and updateDataVideos swaps the results into the list the adapter was built on. A tapped
 * item opens VideoDetailActivity with that video's id, and the back and search buttons close the
 * screen or open the search screen.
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
import cn.com.bravimex.bokuhk.logic.presenter.TopicMorePresenter;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.logic.ui.view.TopicMoreView;
import cn.com.bravimex.bokuhk.ui.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面更多视频
 */
public class TopicMoreVideoActivity extends BaseActivity implements TopicMoreView {
    @InjectView(R.id.title_text)
    TextView titleTv;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String title;
    private int columnId;
    private int type;

    private VideoAdapter adapter;
    private TopicMorePresenter presenter;
    private List<VideoModel> videoModels;

    boolean isLoading;
    /**
     * Bound to the main thread's looper, since the activity is built there; it carries the delayed
     * refresh, and onDestroy empties it.
     */
    private Handler handler = new Handler();

    @Override
    protected void getBundleExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        columnId = intent.getIntExtra("columnId", -1);
        type = intent.getIntExtra("type",-1);

        // videoModels is the one list handed to the adapter, so later loads change its contents
        // instead of replacing it; both the refresh and updateDataVideos keep to that.
        videoModels =  new ArrayList<>();
        adapter = new VideoAdapter(this,videoModels);
        presenter = new TopicMorePresenter(this,this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_more_video);
    }

    @Override
    protected void initWidgetActions() {
        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts one second after the pull; updateDataVideos and hideLoading
                // both stop the spinner.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread and told to the adapter, so no row or tap reads
                        // the empty list before new data arrives.
                        videoModels.clear();
                        adapter.notifyDataSetChanged();
                        presenter.getVideos(columnId,type,true);
                    }
                }, 1000);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("test", "item position = " + position);
                Intent intent = new Intent(TopicMoreVideoActivity.this, VideoDetailActivity.class);
                // The tapped position is used directly as an index into videoModels, the list
                // given to the adapter.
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
        // false marks the first load; the pull-to-refresh path passes true.
        presenter.getVideos(columnId,type,false);
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed loads still waiting, so they do not run for a closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public void updateDataVideos(List<VideoModel> datas) {
        // The results replace the list's contents in place; a null datas would throw at addAll.
        videoModels.clear();
        videoModels.addAll(datas);
        adapter.notifyDataSetChanged();
        if (swipeRefreshLayout !=null){
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.notifyItemRemoved(adapter.getItemCount());
    }

    @OnClick(R.id.back_btn)
    public void back(){
        finish();
    }

    @OnClick(R.id.search_btn)
    public void search(){
        Intent intent = new Intent(TopicMoreVideoActivity.this,SearchActivity.class);
        intent.putExtra("tag_name", "");
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull spinner along with the base class's loading display, so the spinner stops
        // whenever loading is hidden.
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }

    }
}
