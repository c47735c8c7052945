/*
 * Shows a user screen with a grid bar of navigation icons and a two-column list of up to ten
 * played videos read from the local database. initWidgetActions binds the bar and routes its taps
 * to the playlist, download, favourites and feedback screens. onResume re-queries the played
 * videos, replaces the list adapter and rebuilds the bar each time the fragment resumes. Tapping a
 * played video opens its detail screen by video id, and the more view opens a fuller list chosen
 * by videoCategoryPosition.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.presenter.UserFragmentPresenter;
import cn.com.bravimex.bokuhk.ui.activity.DownloadManagerActivity;
import cn.com.bravimex.bokuhk.ui.activity.FaveActivity;
import cn.com.bravimex.bokuhk.ui.activity.FeedbackActivity;
import cn.com.bravimex.bokuhk.ui.activity.MoreCategoryVideoActivity;
import cn.com.bravimex.bokuhk.ui.activity.MorePlayedActivity;
import cn.com.bravimex.bokuhk.ui.activity.MoreVideoActivity;
import cn.com.bravimex.bokuhk.ui.activity.PlayListActivity;
import cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity;
import cn.com.bravimex.bokuhk.ui.adapter.BarAdapter;
import cn.com.bravimex.bokuhk.ui.adapter.MeAdapter;
import cn.com.bravimex.bokuhk.ui.view.FullyGridLayoutManager;

import com.activeandroid.query.Select;

import java.util.List;

@SuppressLint("ValidFragment")
public class UserFragment extends GridViewBarFragment implements MeAdapter.MyItemClickListener {

    /**
     * These fields are package-private rather than private because UserFragment$$ViewInjector
     * assigns them directly from the same package.
     */
    @InjectView(R.id.video_bar_gv)
    GridView gridView;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;


    @InjectView(R.id.video_title)
    TextView videoTitle;

    private View layoutView;

    private int[] iconListSeletor, iconListUnSeletor;
    private List<NavInfo> navList;
    private BarAdapter barAdapter;
    private MeAdapter adapter;
    /**
     * Holds the title that is sent as the text extra and shown in videoTitle; initData overwrites
     * this literal with the recently_played string resource.
     */
    private String text = "最近播放";

    private Context context;
    private List<VideoModel> videoList;
    private List<NavInfo> navVist;
    private List<VideoStatusModel> playList;
    /**
     * This field is private and only ever 0, so toMoreVideo always takes its first case here.
     */
    private int videoCategoryPosition = 0;


    @OnClick(R.id.more)
    public void toMoreVideo() {
        // Values 0, 1 and 3 to 5 each open a list screen with the current title as the text extra;
        // 2 and any other value start nothing.
        switch (videoCategoryPosition) {
            case 0:
                Intent intent1 = new Intent(getActivity(), MorePlayedActivity.class);
                intent1.putExtra("text", text);
                startActivity(intent1);
                break;
            case 1:
                Intent intent = new Intent(getActivity(), MoreVideoActivity.class);
                intent.putExtra("text", text);
                startActivity(intent);
                break;
            case 3:
            case 4:
            case 5:
                Intent intents = new Intent(getActivity(), MoreCategoryVideoActivity.class);
                intents.putExtra("text", text);
                startActivity(intents);
                break;
        }

    }

    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void initWidgetActions() {
        // Lets the parent wire its own widgets on the inflated layout before this screen's bar and
        // list are set up.
        super.initWidgetActions(layoutView);
        videoTitle.setText(text);
        initBar();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the parent's checkBox is disabled.
                if (checkBox.isEnabled()) {
                    // Positions 4 and 5 keep the current highlight, so opening feedback does not
                    // move the selection; positions 0 to 3 move it.
                    if (position != 4 && position != 5) {
                        barAdapter.setSeclection(position);
                    }
                    // Position 0 only updates the highlight and launches nothing; positions 1 to 4
                    // each start one activity, and 5 does nothing.
                    switch (position) {
                        case 1:
                            Intent intent_playlist = new Intent(getActivity(), PlayListActivity.class);
                            startActivity(intent_playlist);
                            break;
                        case 2:
                            Intent intent_download = new Intent(getActivity(), DownloadManagerActivity.class);
                            startActivity(intent_download);
                            break;
                        case 3:
                            Intent intent_fave = new Intent(getActivity(), FaveActivity.class);
                            startActivity(intent_fave);
                            break;
                        case 4:
                            Intent intent_feedback = new Intent(getActivity(), FeedbackActivity.class);
                            startActivity(intent_feedback);
                            break;
                    }
                }
            }
        });

        // Lays the played-video list out in two columns.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void isCheck(boolean isCheck) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_video_bak1, container, false);
        return layoutView;
    }


    /**
     * Fetches the bar entries from UserFragmentPresenter and passes them to a new BarAdapter
     * together with parallel arrays of five selected and five unselected icons. Each call replaces
     * the previous adapter on the grid.
     */
    private void initBar() {
        UserFragmentPresenter presenter = new UserFragmentPresenter(getActivity());
        navList = presenter.getBarList();
        iconListSeletor = new int[]{R.mipmap.user_icon1_1, R.mipmap.user_icon2_2, R.mipmap.user_icon3_3, R.mipmap.user_icon4_4, R.mipmap.user_icon5_5};
        iconListUnSeletor = new int[]{R.mipmap.user_icon1, R.mipmap.user_icon2, R.mipmap.user_icon3, R.mipmap.user_icon4, R.mipmap.user_icon5};
        barAdapter = new BarAdapter(getActivity(), R.layout.view_video_bar_item, navList);
        barAdapter.initData(navList, iconListSeletor, iconListUnSeletor);
        gridView.setAdapter(barAdapter);
    }


    @Override
    protected void initData() {
        text = getString(R.string.recently_played);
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
    public void onResume() {
        super.onResume();
        // Reads at most ten VideoStatusModel rows with playStatus 1, newest playDate first,
        // through an ActiveAndroid query on every resume.
        playList = new Select().from(VideoStatusModel.class).where("playStatus = ?", 1).limit(10).orderBy("playDate DESC").execute();

        // Each resume builds a new MeAdapter over the fresh playList and attaches this fragment as
        // its item click listener.
        adapter = new MeAdapter(mContext, R.layout.item_more_category_video, playList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Rebuilds the bar so that its entries and icons are reloaded from the presenter on every
        // resume.
        initBar();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes playList, the list that the current MeAdapter was built on in onResume.
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("id", playList.get(position).getVideoId());
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
