/*
 * Shows saved playlists as rows with an editable name, a thumbnail and a count of linked items,
 * and deletes a playlist after a confirmation dialog. bindData fills each row from the list and
 * the database; the `type` flag switches rows between view mode and edit mode. In edit mode,
 * onClick on a row's enter checkbox stores the row's index and name and opens a dialog. Its delete
 * button comes back to onClick, which removes the entry from the list and deletes the database
 * rows with that name. setPlayListTopNumber must be called before a deletion is confirmed, since
 * the confirm branch writes the new count into that view.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlayListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.model.util.Valuepass;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends MyBaseAdapter<PlayListModel> implements View.OnClickListener {
    private List<PlayListModel> list;
    private Context context;
    /**
     * True puts rows in edit mode: names are editable, the thumbnail is hidden and the enter
     * checkbox shows the delete style.
     */
    private boolean type;
    /**
     * Enter checkboxes of rows bound in edit mode, kept at their row position; the end of onClick
     * checks or unchecks the entry at index.
     */
    private List<CheckBox> boxList = new ArrayList<CheckBox>();
    /**
     * Overwritten on every bindData, so getPlaylistenter returns the checkbox of the row bound
     * most recently.
     */
    private CheckBox playlistenter;
    /**
     * Name of the playlist picked for deletion; both the confirm branch and delList delete every
     * PlayListModel row with this name.
     */
    private String playlist_name;
    private PlayListModel editPlayListModel;
    private CustomDialog customDialog;
    private PlayListModel oldPlayListModel;
    private List<PlayListModel> oldList;
    private TextView playListTopNumber;
    /**
     * Row position read from the tapped checkbox's tag; used by the confirm branch and by the
     * checkbox update at the end of onClick.
     */
    private int index;
    private int position;

    public void setPlayListTopNumber(TextView playListTopNumber) {
        this.playListTopNumber = playListTopNumber;
    }

    public PlayListAdapter(Context context, int Id, List<PlayListModel> list) {
        super(context, Id, list);
        this.list = list;
        this.context = context;
    }

    public CheckBox getPlaylistenter() {
        return playlistenter;
    }

    @Override
    public void bindData(MyBaseAdapter.ViewHolder vh, final PlayListModel data, final int position) {
        oldList = Valuepass.newInstance().getOldplayListModels();
        final EditText playlistname = (EditText) vh.getView(R.id.play_list_name);
        ImageView playlisticon = (ImageView) vh.getView(R.id.playlist_icon);
        playlistenter = (CheckBox) vh.getView(R.id.play_list_enter);

        // The tag carries the row position so onClick can find the matching list entry.
        playlistenter.setTag(position);
        // Not clickable, so a tap does not toggle it on its own; its checked state is set only at
        // the end of onClick.
        playlistenter.setClickable(false);


        // Linked items are matched by the playlist's create date, not its name. With 3 matching
        // rows, the hint becomes "3" and is shown between the total and total_media strings.
        List<PlaylistDetailListModel> playlistDetailList = new Select().from(PlaylistDetailListModel.class)
                .where("playlist_create_date = ?", list.get(position).getCreate_date())
                .execute();
        list.get(position).setPlaylisthint(String.valueOf(playlistDetailList.size()));
        System.out.println("hint" + String.valueOf(list.get(position)));


        TextView playlisthint = (TextView) vh.getView(R.id.play_list_number);
        String total=context.getString(R.string.total);
        String total_media= context.getString(R.string.total_x_video_and_audio);
        playlisthint.setText(total + list.get(position).getPlaylisthint() +total_media);

        // The thumbnail comes from the video of the first linked item; an empty playlist gets the
        // default image.
        if (playlistDetailList.size() != 0) {
            VideoModel videoModel = new Select().from(VideoModel.class)
                    .where("video_id = ?", playlistDetailList.get(0).getVideo_id()).executeSingle();
            Glide.with(context).load(StorageHelper.getListSmallImgUrl(videoModel)).into(playlisticon);
        } else {
            Glide.with(context).load(R.mipmap.playlist_default).into(playlisticon);
        }

        // The name field is enabled only in edit mode.
        playlistname.setEnabled(type);
        if (type) {
            playlistname.setFocusable(true);
            playlistname.setBackgroundColor(Color.WHITE);
            playlisticon.setVisibility(View.GONE);
            playlistenter.setBackgroundResource(R.drawable.play_list_del_selector);
            // boxList is indexed by position: the list grows to hold this position and a rebound
            // row replaces its own entry, whatever order the rows are bound in.
            int num = (int) playlistenter.getTag();
            while (boxList.size() <= num) {
                boxList.add(null);
            }
            boxList.set(num, playlistenter);

        } else {
            playlistname.setFocusable(false);
            playlistname.setBackgroundColor(0xC0C0C0);
            playlistname.setTextColor(Color.BLACK);
            playlisticon.setVisibility(View.VISIBLE);
            playlistenter.setBackgroundResource(R.mipmap.jiantou_icon);
        }
        // The watcher reads the position from this tag each time the text changes, so it follows
        // the row the view is bound to now.
        playlistname.setTag(position);
        // A recycled row drops the watcher of its last bind, so each edit runs one check.
        playlistname.removeTextChangedListener((TextWatcher) playlistname.getTag(R.id.play_list_name));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                int position = (int) playlistname.getTag();
                // Stop at the first other playlist that already has this name
                int i = 0;
                while (i < list.size()) {
                    if (list.get(i).getPlaylist_name().equals(str)) {
                        if (position != i) {
                            break;
                        }
                    }
                    i++;
                }
                // If i reached the end, no other row has this name. Example with names ["A","B"]:
                // editing row 1 to "A" stops at i=0 (0 != 1), so the text is reverted and a toast
                // is shown. Editing row 0 to "A" skips its own match, passes "B", reaches i=2 and
                // stores the name.
                if (i == list.size()) {
                    list.get(position).setPlaylist_name(str);
                } else {
                    // setText runs afterTextChanged again with the row's stored name, which goes
                    // through the same check.
                    playlistname.setText(list.get(position).getPlaylist_name());
                    Toast.makeText(context, context.getString(R.string.the_same_name), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Stored under the view's own id key so the next bind of this view can remove it.
        playlistname.setTag(R.id.play_list_name, watcher);
        playlistname.addTextChangedListener(watcher);
        // The text is set after the watcher is attached, so each bind runs one pass of the check
        // with the stored name.
        playlistname.setText(list.get(position).getPlaylist_name());
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm removes the entry at index, refreshes the rows, shows the remaining count
            // and deletes the stored rows by the saved name.
            case R.id.ok_dialog:

                list.remove(index);
                setList(list);
                notifyDataSetChanged();
                customDialog.dismiss();
                // The remaining count becomes text, for example 4 playlists left gives "4".
                playListTopNumber.setText(list.size() + "" );
                new Delete().from(PlayListModel.class)
                        .where("playlist_name = ?", playlist_name)
                        .execute();

                break;
            case R.id.cancel_dialog:

                customDialog.dismiss();
                break;
            // Acts only in edit mode. It saves the row's index, name and model, and builds the
            // message from the item count.
            case R.id.play_list_enter: {
                if (type) {
                    index = (int) v.getTag();
                    String str = context.getString(R.string.media_playlist) + list.get(index).getPlaylisthint() + context.getString(R.string.delete_media);
                    playlist_name = list.get(index).getPlaylist_name();
                    oldPlayListModel = list.get(index);
                    createDialog(str, R.layout.view_dialog_layout).show();
                }
            }
            break;
            default:
                break;
        }
        // The checkbox at index reflects whether the dialog is showing: it is checked right after
        // the dialog opens and unchecked after either button dismisses it.
        boxList.get(index).setChecked(customDialog.isShowing());
        notifyDataSetChanged();
    }

    /**
     * Both dialog buttons are routed to this adapter's onClick; the delete button's label comes
     * from the del string.
     */
    private Dialog createDialog(String msr, int vid) {
        customDialog = new CustomDialog(context);
        // initDialog builds a fresh CustomDialog, replacing the one made just above, so the cancel
        // flags are set on the dialog it returns, the one shown.
        View view = initDialog(R.layout.view_dialog_layout);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        TextView contentdialog = (TextView) view.findViewById(R.id.content_dialog);
        RadioButton okdialog = (RadioButton) view.findViewById(R.id.ok_dialog);
        RadioButton canceldialog = (RadioButton) view.findViewById(R.id.cancel_dialog);
        okdialog.setText(context.getString(R.string.del));
        okdialog.setOnClickListener(this);
        canceldialog.setOnClickListener(this);
        contentdialog.setText(msr);
        return customDialog;
    }

    /**
     * Inflates the layout with no parent and puts it into a new dialog without a title bar.
     */
    private View initDialog(int vid) {
        View view = LayoutInflater.from(context).inflate(vid, null);
        customDialog = new CustomDialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(view);
        return view;
    }

    /**
     * Replaces the list reference this adapter reads and edits; getList returns that same object.
     */
    public void setList(List<PlayListModel> list) {
        this.list = list;
    }

    public List<PlayListModel> getList() {

        return list;
    }

    /**
     * Deletes by the name saved at the last delete tap in onClick.
     */
    public void delList() {
        new Delete().from(PlayListModel.class)
                .where("playlist_name = ?", playlist_name)
                .execute();
    }


}
