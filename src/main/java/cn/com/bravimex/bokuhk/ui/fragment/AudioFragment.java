/*
 * Shows an audio category bar above a two-column grid of items, loading both through a
 * VideoFranmentPresenter that answers through the VideoView callbacks updateDataNavs and
 * updateDataVideos. getBundleExtras creates the lists, adapters and presenter that every later
 * hook uses, so it must run before initWidgetActions and initData. initData asks for the bar's nav
 * items. updateDataNavs then requests videos for the current columnId and type, and
 * updateDataVideos refills the grid. Tapping a bar item either reloads the grid for that item's
 * column or opens another screen. The "more" view opens a listing built from the current title,
 * columnId and type.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.presenter.VideoFranmentPresenter;
import cn.com.bravimex.bokuhk.logic.ui.view.VideoView;
import cn.com.bravimex.bokuhk.ui.activity.MoreCategoryVideoActivity;
import cn.com.bravimex.bokuhk.ui.activity.MoreVideoActivity;
import cn.com.bravimex.bokuhk.ui.activity.ProductActivity;
import cn.com.bravimex.bokuhk.ui.activity.TopicActivity2;
import cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity;
import cn.com.bravimex.bokuhk.ui.adapter.BarAdapter;
import cn.com.bravimex.bokuhk.ui.adapter.VideoAdapter;
import cn.com.bravimex.bokuhk.ui.view.FullyGridLayoutManager;

import com.talnolin.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends GridViewBarFragment implements VideoView {

    /**
     * The tag is taken from VideoFragment's class, so log lines from here carry that fragment's
     * tag.
     */
    private static final String TAG = LogUtil.getTag(VideoFragment.class);

    @InjectView(R.id.video_bar_gv) GridView gridView;
    @InjectView(R.id.video_title) TextView videoTitle;
    @InjectView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;
    @InjectView(R.id.view) View view;

    private VideoFranmentPresenter presenter;
    private BarAdapter barAdapter;
    private List<NavInfo> navInfos;
    private Handler handler;
    private VideoAdapter adapter;
    private List<VideoModel> videoModels;
    private int[] iconListSeletor;//标签选中状态图片
    private int[] iconListUnSeletor;//标签未选中状态图片

    private int type;
    /**
     * columnId and title start at column 2 and a fixed heading. Bar taps overwrite them, and
     * initData replaces title with a string resource.
     */
    private int columnId = 2;
    private String title = "最新音頻";
    private View layoutView;
    private Context context;
    /**
     * Holds the bar position of the last tap that reloaded the grid. It starts at 0, and
     * toMoreVideo chooses its target screen from it.
     */
    private int videoCategoryPosition = 0;

    @OnClick(R.id.more)
    public void toMoreVideo() {
        // Positions 0 and 1 open MoreVideoActivity and 3 to 5 open MoreCategoryVideoActivity. For
        // example, after tapping bar item 3 the extras carry that item's title and column id.
        switch (videoCategoryPosition) {
            case 0:
            case 1:
                Intent intent = new Intent(getActivity(), MoreVideoActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("columnId", columnId);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case 3:
            case 4:
            case 5:
                Intent intents = new Intent(getActivity(), MoreCategoryVideoActivity.class);
                intents.putExtra("title", title);
                intents.putExtra("columnId", columnId);
                intents.putExtra("type", type);
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getBundleExtras() {
        // getInt returns 0 when the arguments hold no "type" entry.
        type = getArguments().getInt("type");
        handler = new Handler();
        navInfos = new ArrayList<>();
        videoModels = new ArrayList<>();
        adapter = new VideoAdapter(mContext, videoModels);
        // This adapter is replaced in initBar and again on each updateDataNavs.
        barAdapter = new BarAdapter(getActivity(), R.layout.view_video_bar_item, navInfos);
        presenter = new VideoFranmentPresenter(getActivity(), this);
    }

    @Override
    protected void initWidgetActions() {
        // Passes the layout kept by initViews to the parent's setup, so initViews must already
        // have run.
        super.initWidgetActions(layoutView);
        //gridView点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i(TAG, "===position:" + position);
                // Taps act only while the inherited checkBox is enabled; otherwise they are
                // ignored.
                if (checkBox.isEnabled()) {
                    switch (position) {
                        // These positions reload in place. The tapped item is marked selected, its
                        // title and column id are copied, videos are fetched without the refresh
                        // flag, and the position is kept for toMoreVideo.
                        case 0:
                        case 1:
                        case 3:
                        case 4:
                            barAdapter.setSeclection(position);
                            title = ((NavInfo) parent.getItemAtPosition(position)).getTitle();
                            videoTitle.setText(title);
                            columnId = ((NavInfo) parent.getItemAtPosition(position)).getColumn_id();
                            presenter.getVideos(columnId, type, false);
                            videoCategoryPosition = position;
                            break;
                        // Position 2 opens TopicActivity2 with that item's own title and column
                        // id. It leaves the current selection, columnId and videoCategoryPosition
                        // unchanged.
                        case 2:
                            Intent intent = new Intent(getActivity(), TopicActivity2.class);
                            intent.putExtra("title", ((NavInfo) parent.getItemAtPosition(position)).getTitle());
                            intent.putExtra("columnId", ((NavInfo) parent.getItemAtPosition(position)).getColumn_id());
                            intent.putExtra("type", type);
                            startActivity(intent);
                            break;
                        // Position 5 opens ProductActivity with the same three extras.
                        case 5:
                            Intent intents = new Intent(getActivity(), ProductActivity.class);
                            intents.putExtra("title", ((NavInfo) parent.getItemAtPosition(position)).getTitle());
                            intents.putExtra("columnId", ((NavInfo) parent.getItemAtPosition(position)).getColumn_id());
                            intents.putExtra("type", type);
                            startActivity(intents);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        //recycler相关
        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        // Pull-to-refresh starts disabled; isCheck turns it on or off.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second after the pull. The list is cleared just before the
                // fetch, so the grid stays filled during the delay and empties as the fetch starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoModels.clear();
                        adapter.notifyDataSetChanged();
                        presenter.getVideos(columnId, type, true);
                    }
                }, 1000);
            }
        });
        final FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("test", "item position = " + position);
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                // position indexes videoModels directly, which is the same list instance the
                // adapter was built over, so the indices match.
                intent.putExtra("id", videoModels.get(position).getVideo_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void isCheck(boolean isCheck) {
        // The field is null before binding and after reset, so the call is skipped then.
        if(swipeRefreshLayout!=null)
        swipeRefreshLayout.setEnabled(isCheck);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, and the view is kept in layoutView for initWidgetActions.
        layoutView = inflater.inflate(R.layout.fragment_video, container, false);
        context = getActivity();
        System.out.println("---------------------initViews-----------------------");
        return layoutView;
    }

    private void initBar() {
        // The two arrays run in parallel, with one drawable per bar position (six each) for the
        // selected and unselected states.
        iconListSeletor = new int[]{R.mipmap.video_icon1_1, R.mipmap.video_icon2_2, R.mipmap.audio_icon3_3, R.mipmap.video_icon4_4, R.mipmap.video_icon5_5, R.mipmap.video_icon6_6};
        iconListUnSeletor = new int[]{R.mipmap.video_icon1, R.mipmap.video_icon2, R.mipmap.audio_icon3, R.mipmap.video_icon4, R.mipmap.video_icon5, R.mipmap.video_icon6};
        // navInfos is still empty at this point. The bar is filled only when updateDataNavs
        // installs a new adapter after getNavs answers.
        barAdapter = new BarAdapter(getActivity(), R.layout.view_video_bar_item, navInfos);
        barAdapter.initData(navInfos, iconListSeletor, iconListUnSeletor);
        gridView.setAdapter(barAdapter);
        System.out.println("initBar-----");
        presenter.getNavs(0, type);
    }

    @Override
    protected void initData() {
        initBar();
        title = getString(R.string.new_audio);
        videoTitle.setText(title);
    }

    @Override
    protected View getLoadingTargetView() {
        // The swipe layout is where the base class shows its loading state.
        return swipeRefreshLayout;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public void updateDataNavs(List navInfos) {
        // With three or more items, only the first three are kept, as a subList view backed by the
        // caller's list; for example, 5 navs give bar positions 0 to 2. With null or fewer than
        // three, the previous navInfos stays, which is the empty list from getBundleExtras unless
        // an earlier call stored one.
        if (navInfos != null && navInfos.size() >= 3) {
            this.navInfos = navInfos.subList(0, 3);
        }
        // The adapter is rebuilt rather than notified, and then videos for the current columnId
        // are requested without the refresh flag.
        barAdapter = new BarAdapter(getActivity(), R.layout.view_video_bar_item, this.navInfos);
        barAdapter.initData(this.navInfos, iconListSeletor, iconListUnSeletor);
        gridView.setAdapter(barAdapter);
        presenter.getVideos(columnId, type, false);
    }

    @Override
    public void updateDataVideos(List<VideoModel> videoModels) {
        // The list is refilled in place because the adapter holds this same instance; assigning a
        // new list would leave the adapter showing the old one.
        this.videoModels.clear();
        this.videoModels.addAll(videoModels);
        // The extra view shows when there are two or fewer items and hides from three on; for
        // example, 2 items leave it visible.
        view.setVisibility(this.videoModels.size() > 2 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        if(swipeRefreshLayout!=null)
            swipeRefreshLayout.setRefreshing(false);
        // After the full refresh, a removal is signalled at index getItemCount(), one past the
        // last item; for four items that is index 4.
        adapter.notifyItemRemoved(adapter.getItemCount());
    }
    @Override
    public void hideLoading(){
        // The spinner is also stopped here, so a pull that ends without updateDataVideos does not
        // keep spinning.
        super.hideLoading();
        if(swipeRefreshLayout!=null)
            swipeRefreshLayout.setRefreshing(false);
    }
}
