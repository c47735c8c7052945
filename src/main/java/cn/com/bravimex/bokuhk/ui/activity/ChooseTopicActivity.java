/*
 * Shows a list of 15 ChooseTopic entries that getData builds locally: entries at even positions
 * hold one fixed label, and entries at odd positions hold nine labels numbered 0 to 8. initViews
 * sets the layout, finds the list view and creates the empty topicList. initData then fills that
 * list and gives it to ChooseTopicAdapter, so initViews has to run first or topicList would still
 * be null.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.ChooseTopic;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.ChooseTopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseTopicActivity extends BaseActivity {

    private ListView lvct;
    private ChooseTopicAdapter chooseTopicAdapter;

    private List<ChooseTopic> topicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_topic);
        lvct = (ListView) findViewById(R.id.lv_topic);
        topicList = new ArrayList<ChooseTopic>();
    }

    @Override
    protected void initWidgetActions() {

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
    protected void initData() {
        chooseTopicAdapter = new ChooseTopicAdapter(getApplicationContext(),getData());
        // getData has already filled topicList, so after one call this logs 15.
        Log.i("getData", "" + topicList.size());
        lvct.setAdapter(chooseTopicAdapter);
    }

    private List<ChooseTopic> getData(){
        ChooseTopic chooseTopic = null;
        // Indices 0 to 14 give 8 even entries (0, 2, …, 14), each with one string, and 7 odd
        // entries, each with nine strings built by appending j from 0 to 8.
        for (int i = 0; i< 15; ++i) {
            List<String> strings = new ArrayList<String>();
            if (i%2 == 0){
                chooseTopic = new ChooseTopic();
                strings.add("營養");
                chooseTopic.setList(strings);
            }
            if(i%2 == 1){
                chooseTopic = new ChooseTopic();
                for (int j = 0; j < 9; j++){
                    strings.add("主題"+j);
                }
                chooseTopic.setList(strings);
            }
            // Each index is either even or odd, so chooseTopic is always replaced with a new
            // object before this point, and the initial null is never added.
            topicList.add(chooseTopic);
        }
        // The field itself is returned, so the adapter and the activity share one list, and each
        // further call would append 15 more entries.
        return topicList;
    }

}
