/*
 * Shows a topic screen for the column id and type in the launching intent: a pager of up to three
 * banners with intro text, dot indicators, arrow buttons and a five-second auto-advance, above a
 * grid of sub-columns. initData asks TopicPresenter for banners and columns, and
 * updateDataColumnBanners and updateDataColumns fill topicAdInfoList and navInfos and set the
 * adapters. Page changes store the raw pager position in currentItemPosition and map it to a list
 * index in currentPage, which the banner tap, the intro text and the dots read. Banner and grid
 * taps open TopicMoreVideoActivity with a title, a column id and this screen's type.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.TopicAdInfo;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.presenter.TopicPresenter;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.logic.ui.view.TopicView;
import cn.com.bravimex.bokuhk.ui.adapter.TopicHomePageAdapter;
import cn.com.bravimex.bokuhk.ui.adapter.TopicTopAdAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 知识专题界面
 */
public class TopicActivity2 extends BaseActivity implements View.OnClickListener, TopicView {

    private TopicTopAdAdapter topicTopAdAdapter;
    /**
     * Index into topicAdInfoList of the banner on show, unlike currentItemPosition, which holds
     * the raw pager position; updateIntroAndDot derives this index from the pager.
     */
    private int currentPage;
    private int currentItemPosition = 0;        //当前页

    @InjectView(R.id.title_text)
    TextView titleText;

    @InjectView(R.id.back_btn)
    ImageButton backBtn;
    /**
     * searchBtn and search_btn are bound to the same button; in this class only search_btn gets a
     * listener.
     */
    @InjectView(R.id.search_btn)
    ImageButton searchBtn;
    @InjectView(R.id.search_btn)
    ImageButton search_btn;

    @InjectView(R.id.container)
    RelativeLayout container;
    @InjectView(R.id.viewPager)
    ViewPager topAdViewPager;
    @InjectView(R.id.tv_intro)
    TextView topAdTextView;
    @InjectView(R.id.dot_layout)
    LinearLayout topAdDotLayout;
    @InjectView(R.id.video_gv)
    GridView gridView;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;

    private TopicPresenter presenter;

    private List<TopicAdInfo> topicAdInfoList;
    private List<NavInfo> navInfos;

    private String title;
    private int columnId;
    private int type;

    private TopicHomePageAdapter topicHomePageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Both ints fall back to -1 when the intent lacks the extra, and are passed unchanged to
        // the presenter and to the next screen.
        columnId = intent.getIntExtra("columnId", -1);
        type = intent.getIntExtra("type", -1);

        // The banner list and its adapter must exist before initWidgetActions runs, since that
        // method sets a click listener on this adapter.
        topicAdInfoList = new ArrayList<>();
        navInfos = new ArrayList<>();
        topicTopAdAdapter = new TopicTopAdAdapter(getApplicationContext(), topicAdInfoList);
        presenter = new TopicPresenter(this, this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_topic2);
    }

    @Override
    protected void initWidgetActions() {
        // This method dereferences the injected views, so they must be bound before it runs.
        backBtn.setOnClickListener(this);
        search_btn.setOnClickListener(this);

        topAdViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Stores the raw position for the arrows and the timer, then refreshes the intro text
            // and dots.
            @Override
            public void onPageSelected(int position) {
                currentItemPosition = position;
                updateIntroAndDot();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        topicTopAdAdapter.setOnColumnItemClickListener(new TopicTopAdAdapter.OnColumnItemClickListener() {
            @Override
            public void onColumnItemClick(int position) {
                // The banner opened is chosen by currentPage, the index last set by
                // updateIntroAndDot, so it matches the intro text on screen.
                TopicAdInfo topicAdInfo = topicAdInfoList.get(currentPage);
                Intent intent = new Intent(TopicActivity2.this, TopicMoreVideoActivity.class);
                intent.putExtra("title", topicAdInfo.getIntro());
                intent.putExtra("columnId", topicAdInfo.getColumnId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap reads the NavInfo from the grid's adapter and passes its title and
                // column id, together with this screen's type, to the video list.
                Intent intent = new Intent(TopicActivity2.this, TopicMoreVideoActivity.class);
                intent.putExtra("title", ((NavInfo)parent.getItemAtPosition(position)).getTitle());
                intent.putExtra("columnId", ((NavInfo)parent.getItemAtPosition(position)).getColumn_id());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        titleText.setText(title);
        presenter.getTopicBanners(columnId, type);
        presenter.getTopics(columnId, type);
    }

    /**
     * Adds one 15 by 15 pixel dot per banner, with an 8 pixel left margin on all but the first;
     * for three banners the dots start at 0, 23 and 46 pixels.
     */
    private void initDots() {
        for(int i = 0; i < topicAdInfoList.size(); i++) {
            View view = new View(TopicActivity2.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                layoutParams.leftMargin = 8;
            }
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.selector_dot);
            topAdDotLayout.addView(view);
        }
    }

    private void updateIntroAndDot() {
        // The pager position is taken modulo the list size, so with three banners position 7 shows
        // entry 1; the list must be non-empty here or the division fails.
        currentPage = topAdViewPager.getCurrentItem() % topicAdInfoList.size();
        topAdTextView.setText(topicAdInfoList.get(currentPage).getIntro());

        for (int i = 0; i < topAdDotLayout.getChildCount(); i++) {
            topAdDotLayout.getChildAt(i).setEnabled(i == currentPage);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_btn:     //返回
                this.finish();
                break;
            case R.id.search_btn:   //搜索
                Intent intent = new Intent(TopicActivity2.this, SearchActivity.class);
                intent.putExtra("tag_name", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
        }

    };

    private Timer timer;
    private TimerTask task;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only once banners have arrived, hence the null check; cancelling it
        // stops the auto-advance task from posting to a closed screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void updateDataColumnBanners(List<NavInfo> datas) {
        // A null or empty result leaves the banner area untouched.
        if (datas != null && datas.size() > 0) {
            // at most three banners
            for (int i = 0; i < datas.size(); i++) {
                if (i > 2) {
                    break;
                }
                NavInfo info = datas.get(i);
                // Each NavInfo becomes a banner with its large image URL from StorageHelper and
                // its title as intro text, keeping the column id for the banner tap.
                TopicAdInfo topicAdInfo = new TopicAdInfo(StorageHelper.getNavListBigImgUrl(info), info.getTitle());
                topicAdInfo.setColumnId(info.getColumn_id());
                topicAdInfoList.add(topicAdInfo);
            }

            initDots();
            topicTopAdAdapter = new TopicTopAdAdapter(getApplicationContext(), topicAdInfoList);
            topAdViewPager.setAdapter(topicTopAdAdapter);
            updateIntroAndDot();

            // auto-advance the banner every 5 seconds
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the timer's own thread, so the page change is posted to run
                    // on the pager's UI thread; each tick moves one page past the stored raw
                    // position.
                    if (topAdViewPager != null) {
                        topAdViewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                topAdViewPager.setCurrentItem(currentItemPosition + 1);
                            }
                        });
                    }
                }
            };
            timer.schedule(task, 5000, 5000);
        }
    }

    @Override
    public void updateDataColumns(List<NavInfo> datas) {
        // Null or empty data leaves the grid as it was; otherwise navInfos takes the given list
        // itself and a new adapter is built over it with this screen's type.
        if (datas != null && datas.size() > 0) {
            navInfos = datas;
            topicHomePageAdapter = new TopicHomePageAdapter(getApplicationContext(), R.layout.view_topic_home_page_item, navInfos);
            topicHomePageAdapter.setType(type);
            gridView.setAdapter(topicHomePageAdapter);
        }
    }

    @OnClick(R.id.topic_left_img)
    public void toLeft() {
        // Moves one page back from the stored raw position; toRight and the timer move one page
        // forward the same way.
        topAdViewPager.setCurrentItem(currentItemPosition - 1);
    }

    @OnClick(R.id.topic_right_img)
    public void toRight() {
        topAdViewPager.setCurrentItem(currentItemPosition + 1);
    }
}
