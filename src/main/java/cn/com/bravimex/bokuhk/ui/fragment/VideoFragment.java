/*
 * Shows one video section: a grid bar of navigation entries loaded through VideoFranmentPresenter,
 * a title, and a two-column video list inside a swipe-refresh container. getBundleExtras reads the
 * type argument and creates the lists, adapters and presenter. initData then builds an empty bar
 * and requests navs. The presenter answers through the VideoView callbacks updateDataNavs and
 * updateDataVideos, which fill the bar, size its grid and load videos for the current columnId.
 * Bar taps either reload the list for another column in place or open a topic or product screen,
 * and list taps open the detail screen by video id.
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
import android.widget.ListAdapter;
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

public class VideoFragment extends GridViewBarFragment implements VideoView {


    private static final String TAG = LogUtil.getTag(VideoFragment.class);
    @InjectView(R.id.video_bar_gv)
    GridView gridView;

    private BarAdapter barAdapter;
    private int[] iconListSeletor, iconListUnSeletor;

    private List<NavInfo> navInfos;

    /**
     * Column whose videos are shown and passed to the more screens; it starts at 1 and changes
     * when bar positions 0, 1, 3 or 4 are tapped.
     */
    public int columnId = 1;
    private String title = "最新影片";
    /**
     * Read from the fragment arguments and sent with every nav and video request and with every
     * launched screen.
     */
    private int type;

    @InjectView(R.id.video_title)
    TextView videoTitle;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectView(R.id.view)
    View view;

    private VideoFranmentPresenter presenter;

    private List<VideoModel> videoModels;

    private Context context;

    private VideoAdapter adapter;

    private View layoutView;

    /**
     * Posts the refresh reload with a one-second delay on the looper of the thread that created
     * it.
     */
    private Handler handler;

    /**
     * Bar position last used to load videos; toMoreVideo uses it to pick the more screen.
     */
    private int videoCategoryPosition = 0;

    @OnClick(R.id.more)
    public void toMoreVideo() {

        // Positions 0 and 1 open MoreVideoActivity and positions 3 to 5 open
        // MoreCategoryVideoActivity, both carrying title, columnId and type; any other value
        // starts nothing.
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
        }
    }

    @Override
    protected void getBundleExtras() {
        // Bundle.getInt returns 0 when type is absent; getArguments must not be null here.
        type = getArguments().getInt("type");
        // The handler, lists, adapters and presenter created here are used by initBar, the click
        // handlers and the presenter callbacks, so this must run before any of them.
        handler = new Handler();
        navInfos = new ArrayList<>();
        videoModels = new ArrayList<>();
        adapter = new VideoAdapter(mContext, videoModels);
        barAdapter = new BarAdapter(getActivity(), R.layout.view_video_bar_item, navInfos);
        presenter = new VideoFranmentPresenter(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the measured bar height on every resume.
        setListViewHeightBasedOnChildren(gridView);

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_video, container, false);
        return layoutView;
    }

    /**
     * Sets the grid's height to the sum of one measured item per row, assuming three columns. With
     * 6 entries it measures items 0 and 3; if each is 120 pixels tall, the height becomes 240. Row
     * spacing is not added, and each row's height is taken from its first item only.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the layout params stay unchanged.
        if (listAdapter == null) {
            return;
        }
        int col = 3;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Both specs of 0 mean UNSPECIFIED, so the item reports its natural size with no width
            // or height limit.
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }


        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight;
        // Setting the params again requests a relayout with the computed height.
        listView.setLayoutParams(params);
    }

    @Override
    protected void initWidgetActions() {
        // Lets the parent wire its own widgets on the inflated layout first.
        super.initWidgetActions(layoutView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the parent's checkBox is disabled.
                if (checkBox.isEnabled()) {
                    LogUtil.i(TAG, "===position:" + position);
                    // Positions 0, 1, 3 and 4 switch the list in place: they highlight the entry,
                    // take its title and column id, reload videos without refresh and remember the
                    // position for toMoreVideo. Position 2 opens the topic screen and 5 opens the
                    // product screen with that entry's title and column id, leaving the highlight
                    // and the current list unchanged.
                    switch (position) {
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
                        case 2:
                            Intent intent = new Intent(getActivity(), TopicActivity2.class);
                            intent.putExtra("title", ((NavInfo) parent.getItemAtPosition(position)).getTitle());
                            intent.putExtra("columnId", ((NavInfo) parent.getItemAtPosition(position)).getColumn_id());
                            intent.putExtra("type", type);
                            startActivity(intent);
                            break;
                        case 5:
                            Intent intents = new Intent(getActivity(), ProductActivity.class);
                            intents.putExtra("title", ((NavInfo) parent.getItemAtPosition(position)).getTitle());
                            intents.putExtra("columnId", ((NavInfo) parent.getItemAtPosition(position)).getColumn_id());
                            intents.putExtra("type", type);
                            startActivity(intents);
                            break;
                    }
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.textcolor);
        // Pull to refresh starts disabled; isCheck turns it on or off later.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After one second the list is emptied and shown empty, then reloaded with the
                // refresh flag set to true; updateDataVideos or hideLoading stops the spinner.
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


        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("test", "item position = " + position);

                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                // position indexes videoModels, the list handed to the adapter's constructor.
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
        // Skips the call while swipeRefreshLayout is null, as it is before injection or after
        // reset.
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setEnabled(isCheck);
        }
    }

    /**
     * Builds the bar over the still-empty navInfos with six selected and six unselected icons,
     * then asks the presenter for navs with 0 and type; the answer arrives in updateDataNavs.
     */
    private void initBar() {
        iconListSeletor = new int[]{R.mipmap.video_icon1_1, R.mipmap.video_icon2_2, R.mipmap.video_icon3_3, R.mipmap.video_icon4_4, R.mipmap.video_icon5_5, R.mipmap.video_icon6_6};
        iconListUnSeletor = new int[]{R.mipmap.video_icon1, R.mipmap.video_icon2, R.mipmap.video_icon3, R.mipmap.video_icon4, R.mipmap.video_icon5, R.mipmap.video_icon6};
        barAdapter = new BarAdapter(getActivity(), R.layout.view_video_bar_item, navInfos);
        barAdapter.initData(navInfos, iconListSeletor, iconListUnSeletor);
        gridView.setAdapter(barAdapter);
        presenter.getNavs(0, type);
    }


    @Override
    protected void initData() {
        initBar();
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
    public void updateDataNavs(List navInfos) {
        // Replaces the field and builds a fresh BarAdapter over the new entries, reusing the icon
        // arrays from initBar, which must therefore have run first.
        this.navInfos = navInfos;
        barAdapter = new BarAdapter(getActivity(), R.layout.view_video_bar_item, navInfos);
        barAdapter.initData(navInfos, iconListSeletor, iconListUnSeletor);
        gridView.setAdapter(barAdapter);
        // Recomputes the height now that the adapter holds the real entries, then loads videos for
        // the current columnId, which is 1 on the first load.
        setListViewHeightBasedOnChildren(gridView);
        presenter.getVideos(columnId, type, false);
    }

    @Override
    public void updateDataVideos(List<VideoModel> videoModels) {
        // Keeps the same list object that was passed to the VideoAdapter constructor, clearing it
        // and then adding the new items.
        this.videoModels.clear();
        adapter.notifyDataSetChanged();
        this.videoModels.addAll(videoModels);
        // R.id.view shows only for two or fewer videos: 3 videos hide it, while 2 or 0 show it.
        view.setVisibility(this.videoModels.size() > 2 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (null != swipeRefreshLayout) {
            // Ends any pull-to-refresh spinner started by onRefresh.
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.notifyItemRemoved(adapter.getItemCount());

    }

    @Override
    public void hideLoading() {
        // After the parent's handling, also stops any refresh spinner.
        super.hideLoading();
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


}
