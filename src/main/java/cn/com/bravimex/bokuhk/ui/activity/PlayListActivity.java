/*
 * Lists the playlists stored through VideoDBUtil and lets the user add, edit and open them.
 * changeState switches the title bar between a normal bar and an inline name editor, and
 * confirming the editor runs addPlayLists, which saves a new PlayListModel when the name is new.
 * playListModels is the shared state: it is reloaded from the database on create, resume, add and
 * editor result, and setAdapter rebuilds the ListView over it, so row positions index straight
 * into it. The sure button opens EditPlayListActivity for a result, and a row tap opens
 * PlayDetailActivity for that playlist.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlayListModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.util.ToastUtil;
import cn.com.bravimex.bokuhk.logic.model.util.Valuepass;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.PlayListAdapter;

import java.util.List;

public class PlayListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.title_activity)
    TextView titleActivity;
    @InjectView(R.id.back_btn)
    ImageButton backBtn;
    @InjectView(R.id.sure_btn)
    ImageButton sureBtn;
    @InjectView(R.id.add_btn)
    ImageButton addBtn;
    @InjectView(R.id.play_list_top_hint)
    TextView playListTopHint;
    @InjectView(R.id.play_list_top_number)
    TextView playListTopNumber;
    @InjectView(R.id.play_list_top_hint1)
    TextView playListTopHint1;
    @InjectView(R.id.play_list_lv)
    ListView playlistlv;
    /**
     * Rebuilt by setAdapter whenever there are rows, and left unchanged when the list is empty.
     */
    private PlayListAdapter playListAdapter;
    @InjectView(R.id.title_bar)
    LinearLayout viewTitleBar;
    @InjectView(R.id.edit_title_bar)
    LinearLayout editTitleBar;
    @InjectView(R.id.edit_title_text)
    EditText editTitleText;
    @InjectView(R.id.edit_line_view)
    View editLineView;
    @InjectView(R.id.cancel_btn)
    ImageButton cancelBtn;
    @InjectView(R.id.ok_btn)
    ImageButton okBtn;
    @InjectView(R.id.ll_nolist)
    LinearLayout noList;

    /**
     * Holds the playlist most recently created by addPlayLists.
     */
    private PlayListModel playListModel;
    /**
     * The current playlists as last read from the database; the list rows are built from it, so a
     * row position is an index into it.
     */
    private List<PlayListModel> playListModels;
    private List<PlayListModel> oldplayListModels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * VIEW shows the normal title bar; EDIT hides it and shows the edit bar, the name field and
     * its underline.
     */
    private enum State {
        EDIT,
        VIEW
    }


    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_play_list);
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // Uses the tapped position as an index into playListModels, which lines up because the
        // adapter wraps that same list; the name and creation time identify the playlist to the
        // detail screen.
        playlistlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_playdetail = new Intent(PlayListActivity.this, PlayDetailActivity.class);
                intent_playdetail.putExtra("name", playListModels.get(position).getPlaylist_name());
                intent_playdetail.putExtra("createTime", playListModels.get(position).getCreate_date());
                startActivity(intent_playdetail);
            }
        });
        addBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleActivity.setText(getString(R.string.my_playlist));
        sureBtn.setImageResource(R.mipmap.play_list_menu);
        sureBtn.setVisibility(View.VISIBLE);
        addBtn.setVisibility(View.VISIBLE);
        editTitleText.setBackgroundColor(Color.WHITE);
        // Loaded before getDatas and setAdapter, both of which read this list; the count shows its
        // size, e.g. "3" for three stored playlists.
        playListModels = VideoDBUtil.getPlaylistModel();
        playListTopNumber.setText(""+playListModels.size());
        getDatas();
        setAdapter();
        // Starts in VIEW, so the editor is hidden on entry.
        changeState(State.VIEW);


    }

    /**
     * A null or empty list clears the adapter and shows the noList placeholder. Otherwise a fresh
     * adapter is built over playListModels and the placeholder is made invisible, which keeps its
     * layout space.
     */
    private void setAdapter(){
        if (playListModels == null || playListModels.size()==0) {
            playlistlv.setAdapter(null);
            noList.setVisibility(View.VISIBLE);
        } else {
            playListAdapter = new PlayListAdapter(this, R.layout.view_playlist_item, playListModels);
            playlistlv.setAdapter(playListAdapter);
            noList.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so changes made on other screens show up; only the list is
        // refreshed here, while the count text is set by initData, addPlayLists and
        // onActivityResult.
        playListModels = VideoDBUtil.getPlaylistModel();
        setAdapter();
        // Moving focus to the count text keeps the name field from holding focus when the screen
        // comes back.
        playListTopNumber.setFocusable(true);
        playListTopNumber.setFocusableInTouchMode(true);
        playListTopNumber.requestFocus();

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
            case R.id.cancel_btn:
                changeState(State.VIEW);
                break;
            // Publishes the reloaded list after saving, then returns to VIEW; this also happens
            // when the name was empty or already taken.
            case R.id.ok_btn:
                addPlayLists();
                Valuepass.newInstance().setPlayListModels(playListModels);
                changeState(State.VIEW);
                break;
            case R.id.sure_btn:
                // A snapshot taken before opening the editor, handed to Valuepass.
                oldplayListModels = VideoDBUtil.getPlaylistModel();
                Valuepass.newInstance().setList(oldplayListModels);
                System.out.println("oldlist1" + Valuepass.newInstance().getList());
                Intent intent_editplaylist = new Intent(this, EditPlayListActivity.class);
                Valuepass.newInstance().setPlayListModels(playListModels);
                // Request code 0; the result is handled by onActivityResult, which looks only at
                // the result code.
                startActivityForResult(intent_editplaylist, 0);
                break;
            case R.id.add_btn:
                // EDIT also clears the name field, so each add starts blank.
                changeState(State.EDIT);
                break;
        }

    }

    /**
     * Creates a playlist named by the edit field unless the name is empty or already used. Names
     * are compared exactly, so with "Jazz" stored, typing "Jazz" shows a toast and returns at once
     * without refreshing, while "jazz" is saved as a new playlist. An empty name skips creation
     * but still reloads the list and the count.
     */
    private void addPlayLists() {
        String textTitle= editTitleText.getText().toString();
            if(!textTitle.isEmpty()) {
                for (int i = 0; i < playListModels.size(); i++) {
                    if (textTitle.equals(playListModels.get(i).getPlaylist_name())) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.the_same_play_list));
                        return;
                    }
                }
                playListModel = new PlayListModel();
                playListModel.setPlaylist_name(textTitle);
                playListModel.setAda("ada");
                playListModel.setMac_url("mac_url");
                playListModel.setPlay_mode("play_mode");
                playListModel.setList_sequence("list_sequence");
                playListModel.setIcon("icon");
                playListModel.setPlaylisthint("共有0套音頻或影片");
                // The creation time in milliseconds is the value that a row tap passes on as
                // createTime.
                playListModel.setCreate_date(System.currentTimeMillis());

                // After saving, the list is read back from the database rather than appended in
                // memory, so the adapter shows what was stored.
                playListModel.save();
            }
            playListModels = VideoDBUtil.getPlaylistModel();
            setAdapter();
            playListTopNumber.setText("" + playListModels.size());
            System.out.println(playListModels.size());
    }

    private void getDatas() {

        if (playListModels == null || playListModels.size()==0) {
            noList.setVisibility(View.VISIBLE);
        } else {
            noList.setVisibility(View.INVISIBLE);
        }
        // Publishes the loaded list to Valuepass as well as setting the placeholder; setAdapter,
        // called right after this in initData, sets the placeholder again.
        Valuepass.newInstance().setPlayListModels(playListModels);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Handles only VIEW and EDIT. Leaving edit mode hides the keyboard using the name field's
     * window token.
     */
    private void changeState(State state) {
        if (state == State.VIEW) {
            viewTitleBar.setVisibility(View.VISIBLE);
            editTitleBar.setVisibility(View.GONE);
            editTitleText.setVisibility(View.GONE);
            editLineView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTitleText.getWindowToken(), 0);
        }else if (state == State.EDIT) {
            viewTitleBar.setVisibility(View.GONE);
            editTitleBar.setVisibility(View.VISIBLE);
            editTitleText.setVisibility(View.VISIBLE);
            editLineView.setVisibility(View.VISIBLE);
            editTitleText.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Rebuilds the list, the count and the adapter from the database after the editor
                // reports success.
                playListModels = VideoDBUtil.getPlaylistModel();
                playListTopNumber.setText("" + playListModels.size());
                setAdapter();
                break;
            case Activity.RESULT_CANCELED:
                // On cancel, only the count is restored; the editor saved nothing, so the stored
                // playlists still match the snapshot (which a screen recreated meanwhile lacks).
                playListTopNumber.setText("" + VideoDBUtil.getPlaylistModel().size());
                break;
        }
    }
}
