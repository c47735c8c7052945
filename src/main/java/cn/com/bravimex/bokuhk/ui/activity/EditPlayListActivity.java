/*
 * Lets the user edit the saved playlists and then either discard or save the changes. initData
 * reads the playlists held by Valuepass and wraps them in an EditPlayListAdapter, which also
 * receives the count label, then shows the count. The activity handles clicks on the back and
 * confirm buttons itself. Confirming returns RESULT_OK, empties the PlayListModel table and writes
 * the adapter's list back through VideoDBUtil. Going back returns RESULT_CANCELED and does not
 * touch the database.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlayListModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.util.Valuepass;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.EditPlayListAdapter;

import com.activeandroid.query.Delete;

import java.util.List;

public class EditPlayListActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.title_activity)           //顶部播放列表TextView
    TextView titleActivity;

    /**
     * 返回、确定按钮
     */
    @InjectView(R.id.back_btn)
    ImageButton backBtn;
    @InjectView(R.id.sure_btn)
    ImageButton sureBtn;


    @InjectView(R.id.add_btn)                  //新增播放列表按钮
    ImageButton addBtn;


    /**
    顶部播放列表数量显示
     */
    @InjectView(R.id.play_list_top_hint)
    TextView playListTopHint;
    @InjectView(R.id.play_list_top_number)
    TextView playListTopNumber;
    @InjectView(R.id.play_list_top_hint1)
    TextView playListTopHint1;


    @InjectView(R.id.play_list_lv)
    ListView playListLv;


    /**
     * Read from Valuepass in initData and read again in onResume.
     */
    private List<PlayListModel> playListModels;
    private PlayListModel playListModel;

    private List<PlayListModel> editPlaylist;

    private EditPlayListAdapter playListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_play_list);
    }

    @Override
    protected void initWidgetActions() {
        // Only these two buttons get this activity as their click listener, and onClick switches
        // on their two ids; addBtn gets no listener here.
        backBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        /**
         * 顶部播放列表TextView
         */
        titleActivity.setText(getString(R.string.my_playlist));

        /**
         * 返回、保存按钮
         */
        backBtn.setImageResource(R.mipmap.edit_play_list_failed);
        sureBtn.setImageResource(R.mipmap.edit_play_list_succeed);
        sureBtn.setVisibility(View.VISIBLE);


        // The list PlayListActivity shows: its rows carry the item counts (playlisthint is no
        // column) that these rows and the delete dialog show.
        playListModels = Valuepass.newInstance().getPlayListModels();

        addTooldplayLists();


        playListAdapter = new EditPlayListAdapter(EditPlayListActivity.this, R.layout.view_playlist_item, playListModels);
        playListAdapter.setType(true);

        /**
         * 将顶部播放列表数量TextView传递至EditPlayListAdapter
         */
        playListAdapter.setPlayListTopNumber(playListTopNumber);


        /**
         * 将适配器连接到控件上
         */
        if (playListModels != null && playListModels.size() != 0) {
            playListLv.setAdapter(playListAdapter);
        } else {
            // With no playlists the list view gets no adapter, so it shows no rows; the count
            // label is still set below.
            playListLv.setAdapter(null);
        }

        // The size is read with no null check, unlike the test just above it, so Valuepass's
        // getPlayListModels must not return null here.
        playListTopNumber.setText(String.valueOf(playListModels.size()));
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }


    private void addTooldplayLists() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        playListModels = Valuepass.newInstance().getPlayListModels();

        // In touch mode, requestFocus succeeds only on a view that is focusable in touch mode,
        // which is why both flags are set first; focus then lands on the count label.
        playListTopNumber.setFocusable(true);
        playListTopNumber.setFocusableInTouchMode(true);
        playListTopNumber.requestFocus();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                Intent cancel = new Intent();
                cancel.putExtra("cancel", "1");
                // RESULT_CANCELED tells the caller nothing was saved.
                setResult(RESULT_CANCELED, cancel);
                finish();
                break;
            case R.id.sure_btn:
                Intent ok = new Intent();
                ok.putExtra("ok", "2");


                // The result is set before finish so it reaches the caller. Both branches close
                // the screen.
                setResult(RESULT_OK, ok);

                System.out.println("adapterList" + playListAdapter.list);
                // ActiveAndroid's Delete with no where clause removes every PlayListModel row.
                // Running it before the copy matters: in the other order it would erase the rows
                // just written.
                new Delete().from(PlayListModel.class).execute();
                VideoDBUtil.copyPlayListModel(playListAdapter.list);

                finish();
                break;
        }
    }
}
