/*
 * Lets the user pick which product categories a column shows, then saves the picks. Level-2
 * entries for the column and type, read from VideoDBUtil, become the groups of an expandable list,
 * each with its level-3 entries as children. Check changes arrive as EvenSaveProductCategoryData
 * events through an Otto subscriber and are collected by column id. The confirm button validates
 * the current check flags, then saves the collected entries, returns RESULT_OK and closes.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.ExpandableListViewAdapter;
import cn.com.bravimex.bokuhk.ui.provider.EvenSaveProductCategoryData;
import cn.com.bravimex.bokuhk.ui.view.BokuDialog;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSummaryActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, View.OnClickListener {

    @InjectView(R.id.title_activity)
    TextView titleActivity;


    @InjectView(R.id.back_btn)
    ImageButton backBtn;

    @InjectView(R.id.sure_btn)
    ImageButton sureBtn;

    private ExpandableListView mExpandableListView;
    private ExpandableListViewAdapter mExpandableListViewAdapter;
    private List<NavInfo> groupArray;
    private List<List<NavInfo>> childArray;
    private int columnId;
    private int type;
    private Map<Integer, NavInfo> navInfoMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras() {
        Intent intent = getIntent();
        columnId = intent.getIntExtra("columnId", -1);
        type = intent.getIntExtra("type", -1);

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_summary);
        // The expandable list is looked up by hand after setContentView, unlike the three injected
        // fields.
        mExpandableListView = (ExpandableListView) findViewById(R.id.product_summary);

    }

    @Override
    protected void initWidgetActions() {
        mExpandableListView.setOnGroupClickListener(this);
        mExpandableListView.setOnChildClickListener(this);
        sureBtn.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        titleActivity.setText(R.string.product_categories);
        sureBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();
        navInfoMap = new HashMap<>();
        // This has to run before the adapter is built: getProductCategoryData replaces groupArray
        // with the list read from the database, and the adapter is given whatever groupArray holds
        // at that moment.
        getProductCategoryData();
        mExpandableListViewAdapter = new ExpandableListViewAdapter(this, groupArray, childArray, mExpandableListView);
        mExpandableListViewAdapter.setType(type);
        mExpandableListView.setAdapter(mExpandableListViewAdapter);
        // Only groups that have children start expanded. For example, groups with 3, 0 and 2
        // children open positions 0 and 2.
        for (int i = 0; i < groupArray.size(); i++) {
            if (childArray.get(i).size() != 0) {
                mExpandableListView.expandGroup(i);
            }
        }

    }



    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        // Returns true because getNavInfoData below subscribes to the event bus.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves clicks to the list's default handling, so groups still expand and
        // collapse.
        return false;
    }

    private void getProductCategoryData() {
        groupArray = VideoDBUtil.getNavInfobyLevel(columnId, 2, type);
        for (int i = 0; i < groupArray.size(); i++) {
        int columnId = groupArray.get(i).getColumn_id();
        // Children are appended in the same order as the groups, so childArray.get(i) belongs to
        // groupArray.get(i). The local columnId is the group's own id, not the field.
        List<NavInfo> templist = VideoDBUtil.getNavInfobyLevel(columnId, 3,type);
            childArray.add(templist);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.sure_btn:
                isPopupDialog();
                break;
        }

    }

    private void isPopupDialog() {
        boolean ispopup = false;
        for (int i = 0; i < groupArray.size(); i++) {
            int currentCount = 0;
            for (int j = 0; j < childArray.get(i).size(); j++) {
                // Type 0 reads the video check flag, and any other type reads the audio flag.
                if (type == 0 ? childArray.get(i).get(j).isVideoChecked() : childArray.get(i).get(j).isAudioChecked()) {
                    currentCount++;
                }
            }
            // A group without children never blocks saving, but one with children and none checked
            // does. Example: child counts 2 and 1 with checked counts 1 and 0 stop at the second
            // group and show the dialog.
            if (childArray.get(i).size() != 0 && currentCount == 0) {
                ispopup = true;
                break;
            }
        }

        if(ispopup){
            new BokuDialog(this,getString(R.string.warm_prompt),getString(R.string.choose_a_category_at_least),getString(R.string.continue_to_choose)).show();
        }else{
            saveProductCategoryData();
            // RESULT_OK is what makes ProductActivity reload its column after this screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void saveProductCategoryData(){
        for(Map.Entry<Integer,NavInfo> entry :navInfoMap.entrySet()){
            entry.getValue().save();
        }

    }

    @Subscribe
    public void getNavInfoData(EvenSaveProductCategoryData event){
        System.out.println("----------------getNavInfoData------------");
        // Keying by column id keeps only the latest event per entry, so repeated toggles save each
        // entry once.
        navInfoMap.put(event.getNavInfo().getColumn_id(),event.getNavInfo());
    }


}
