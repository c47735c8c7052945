/*
 * Shows the items of one playlist in a ContentRemoveItemFragment and deletes the ones the user
 * checked. The playlist is identified by the title and createTime extras; initData loads its
 * detail rows by createTime and passes the same two values to the fragment. The delete button
 * walks the fragment adapter's typeList, deletes each row whose marker is "Checked" and closes the
 * screen, so typeList positions must line up with playListDetailList.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.fragment.ContentRemoveItemFragment;

import com.activeandroid.query.Delete;

import java.util.List;

public class PlayListRemoveActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.title_activity)
    TextView titleActivity;
    @InjectView(R.id.back_btn)
    ImageButton backBtn;
    @InjectView(R.id.sure_btn)
    ImageButton sureBtn;
    @InjectView(R.id.add_btn)
    ImageButton addBtn;
    @InjectView(R.id.container)
    RelativeLayout container;
    private String title;
    private ContentRemoveItemFragment contentRemoveItemFragment;
    /**
     * The creation time of the playlist, used as the key for its detail rows; 0 when the extra is
     * absent.
     */
    private long createTime;
    /**
     * Detail rows loaded in initData; when deleting, its indexes are matched against the
     * fragment's typeList.
     */
    private List<PlaylistDetailListModel> playListDetailList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle callback only logs its name under the tag "tag".
        Log.e("tag", "activityCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("tag", "activityStart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("tag", "activityResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("tag", "activityRestart");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("tag", "activityPause");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("tag", "activityStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("tag", "activityDestroy");

    }

    @Override
    protected void getBundleExtras() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_play_list_remove);
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        createTime = intent.getLongExtra("createTime",0);

        titleActivity.setText(title);
        backBtn.setImageResource(R.mipmap.left_back);
        sureBtn.setImageResource(R.mipmap.del_icon3);
        sureBtn.setVisibility(View.VISIBLE);
        playListDetailList = VideoDBUtil.getPlayListDetailListModel(createTime);
        contentRemoveItemFragment = new ContentRemoveItemFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("PLAYLIST_NAME",title);
        bundle.putLong("createTime",createTime);
        contentRemoveItemFragment.setArguments(bundle);
        // The fragment is added into container and receives the same title and createTime as
        // arguments.
        transaction.add(R.id.container, contentRemoveItemFragment).commit();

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.sure_btn:
                System.out.println("checkList"+contentRemoveItemFragment.contentAdapter.typeList);
                // typeList is a raw List, and its entries are compared by their toString value.
                List deleteList = contentRemoveItemFragment.contentAdapter.typeList;

                for (int i=0;i<deleteList.size();i++){
                    System.out.println("delete"+deleteList.get(i));

                    // Example: with typeList ["Checked", any other value, "Checked"], rows 0 and 2
                    // of playListDetailList are deleted and row 1 is kept.
                    if(deleteList.get(i).toString().equals("Checked")){
                        // Matching on both the video id and the playlist creation time limits the
                        // delete to this playlist, so the same video in other playlists stays.
                        new Delete().from(PlaylistDetailListModel.class).where("video_id = ? and playlist_create_date = ?",playListDetailList.get(i).getVideo_id(),createTime).execute();
                    }

                }

                // Closes the screen even when nothing was checked.
                finish();
                break;
        }
    }

}
