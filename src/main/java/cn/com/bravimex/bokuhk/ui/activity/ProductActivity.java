/*
 * Shows one product column as a grid of topic sections, with pull-to-refresh, a catalog button and
 * search. The column id, type and title arrive as intent extras and are handed to
 * ProductPresenter, which reports back through the ProductView callbacks updateDataColumnVideos,
 * showError and hideLoading. Results land in one list shared with ProductHomePageAdapter, and each
 * of those callbacks also stops the refresh spinner. Tapping a section's more link or a video
 * opens ProductMoreCategoryActivity or VideoDetailActivity. A successful return from
 * ProductSummaryActivity triggers a reload.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.TopicTitle;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.presenter.ProductPresenter;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.logic.ui.view.ProductView;
import cn.com.bravimex.bokuhk.ui.adapter.ProductHomePageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity implements View.OnClickListener, ProductView {
    @InjectView(R.id.gridview)
    GridView gridView;

    @InjectView(R.id.title_text)
    TextView titleText;

    @InjectView(R.id.back_btn)
    ImageButton backBtn;

    @InjectView(R.id.search_btn)
    ImageButton searchBtn;

    @InjectView(R.id.catalogBtn)
    TextView catalogBtn;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String title;
    private ProductHomePageAdapter productHomePageAdapter;
    private List<TopicTitle> list;
    private int columnId;
    private int type;
    private ProductPresenter presenter;
    private Handler handler;
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Missing columnId or type extras fall back to -1, which is passed on unchanged to the
        // presenter and to the child screens.
        columnId = intent.getIntExtra("columnId", -1);
        type = intent.getIntExtra("type", -1);
        handler = new Handler();
        list = new ArrayList<>();
        // The list and the presenter are created here, before initData uses them to build the
        // adapter and make the first request.
        presenter = new ProductPresenter(this,this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.acrivity_product);
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 1000 ms after the pull, and the spinner keeps turning until
                // one of the callbacks below calls setRefreshing(false). This path passes true as
                // the last argument, while the first load and the reload after the catalog screen
                // pass false.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getDataColumnVideos(columnId,type, true);
                    }
                },1000);
            }
        });
        catalogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),ProductSummaryActivity.class);
                intent.putExtra("columnId",columnId );
                intent.putExtra("type",type);
                // ProductSummaryActivity sets RESULT_OK only after saving the chosen categories,
                // and onActivityResult reacts to that result.
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }
    @Override
    protected void initData() {
        titleText.setText(title);
        // Chinese locales (language code zh) get one catalog button image, and every other
        // language gets the other.
        if(getResources().getConfiguration().locale.getLanguage().equals("zh")){
            catalogBtn.setBackgroundResource(R.mipmap.product_botton);
        }else{
            catalogBtn.setBackgroundResource(R.mipmap.product_en);
        }
        // The adapter receives the same list instance that updateDataColumnVideos later clears and
        // refills.
        productHomePageAdapter = new ProductHomePageAdapter(getApplicationContext(),R.layout.view_product_home_page_item,list);
        productHomePageAdapter.setType(type);
        gridView.setAdapter(productHomePageAdapter);
        productHomePageAdapter.setOnMoreVideoClickListener(new ProductHomePageAdapter.OnMoreVideoClickListener() {
            @Override
            public void onMoreVideoItemClick(String title, int columnId) {
                Intent intent = new Intent(ProductActivity.this,ProductMoreCategoryActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("columnId",columnId);
                // type is forwarded from this activity, not taken from the clicked item.
                intent.putExtra("type",type);
                startActivity(intent);
            }


        });

        productHomePageAdapter.setOnVideoItemClickListener(new ProductHomePageAdapter.OnVideoItemClickListener() {
            @Override
            public void onVideoItemClick(String title, String videoId) {
                Intent videoDetailIntent = new Intent(ProductActivity.this,VideoDetailActivity.class);
                videoDetailIntent.putExtra("id",videoId);
                startActivity(videoDetailIntent);
            }
        });

        // First load of the column, made once the adapter and its listeners are in place.
        presenter.getDataColumnVideos(columnId,type,false);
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.search_btn:
                Intent i = new Intent(this,SearchActivity.class);
                i.putExtra("tag_name","");
                startActivity(i);
                break;

        }
    }

    @Override
    public void showError(String msg, View.OnClickListener onClickListener) {
        // Besides the base class handling, a failed load has to end the pull-to-refresh animation,
        // otherwise the spinner stays visible.
        super.showError(msg, onClickListener);
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void updateDataColumnVideos(List<TopicTitle> datas) {
        // Clearing and refilling keeps the list reference that the adapter holds. A null datas
        // argument makes addAll throw.
        list.clear();
        list.addAll(datas);
        productHomePageAdapter.notifyDataSetChanged();
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateAllDataColumnVideos(List<VideoModel> videoModels) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any screen started for a result that returns RESULT_OK
        // triggers a reload with the current columnId and type. Other results leave the grid as it
        // was.
        switch (resultCode){
            case RESULT_OK:
                presenter.getDataColumnVideos(columnId,type,false);
                break;
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }

    }
}
