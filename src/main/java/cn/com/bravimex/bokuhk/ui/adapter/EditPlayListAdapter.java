/*
 * Shows the user's playlists in browse or edit mode, chosen by setType. In edit mode each name
 * becomes an editable field that refuses a name already held by another playlist, and the row
 * button becomes a delete button that opens a confirmation dialog; in browse mode the name is
 * read-only and the button shows an arrow. One onClick serves the row buttons and both dialog
 * buttons, passing the chosen row between them through index. Confirming removes the entry from
 * list, rebinds the rows and writes the new count into the TextView given to setPlayListTopNumber,
 * so that view must be set before a deletion is confirmed.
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
import cn.com.bravimex.bokuhk.logic.model.util.StringUtil;
import cn.com.bravimex.bokuhk.logic.model.util.Valuepass;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class EditPlayListAdapter extends MyBaseAdapter<PlayListModel> implements android.view.View.OnClickListener {
	public List<PlayListModel> list;
	/**
	 * True for edit mode, false for browse; it is read only in bindData, so a change shows once
	 * the rows are bound again.
	 */
	private boolean type;
	private CheckBox playlistenter;
	/**
	 * Row buttons seen in edit mode, inserted at their row position; onClick looks up the chosen
	 * row's box here.
	 */
	private List<CheckBox> boxList = new ArrayList<CheckBox>();
	private CustomDialog customDialog;
	/**
	 * Row of the playlist awaiting delete confirmation; set when its row button is tapped and read
	 * by the OK button.
	 */
	private int index;
	private PlayListModel oldPlayListModel;
	private List<PlayListModel> oldList;
	private PlayListModel editPlayListModel;
	private String playlist_name;
	private Context context;
	private int position;

	public void setPlayListTopNumber(TextView v_number) {
		this.playListTopNumber = v_number;
	}

	private TextView playListTopNumber;

	public EditPlayListAdapter(Context context, int Id, List<PlayListModel> list) {
		super(context, Id, list);
		this.list = list;
		this.context = context;
	}

	public CheckBox getPlaylistenter() {
		return playlistenter;
	}

	@Override
	public void bindData(ViewHolder vh, PlayListModel data, int position) {
		oldList = Valuepass.newInstance().getOldplayListModels();
		EditText playlistname = (EditText) vh.getView(R.id.play_list_name);
		ImageView playlisticon = (ImageView) vh.getView(R.id.playlist_icon);
		playlistenter = (CheckBox) vh.getView(R.id.play_list_enter);
		playlistenter.setTag(position);
		playlistenter.setOnClickListener(this);
		TextView playlisthint = (TextView) vh.getView(R.id.play_list_number);

		String total = context.getString(R.string.total);
		String total_media = context.getString(R.string.total_x_video_and_audio);
		// The hint joins the total string, the entry's playlisthint value and the
		// total_x_video_and_audio string, in that order.
		playlisthint.setText(total + list.get(position).getPlaylisthint() + total_media);
		playlistname.setEnabled(type);
		if (type) {
			playlistname.setFocusable(true);
			playlistname.setBackgroundColor(Color.WHITE);
			playlisticon.setVisibility(View.GONE);
			playlistenter.setBackgroundResource(R.drawable.play_list_del_selector);
			int num = (Integer) playlistenter.getTag();
			boxList.add(num, playlistenter);
		} else {
			playlistname.setFocusable(false);
			playlistname.setBackgroundColor(0xc0c0c0);
			playlisticon.setVisibility(View.VISIBLE);
			playlistenter.setBackgroundResource(R.mipmap.jiantou_icon);

		}
		playlistname.setTag(position);
		playlistname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// The loop stops at the first other playlist whose name equals the trimmed text;
			// reaching the end means the name is free and is stored. Example: names "A" and "B",
			// typing "B" in row 0 stops at i = 1, so row 0's text is reset to "A" and a toast is
			// shown. That reset runs this watcher again, and since the only match then is the row
			// itself it is accepted.
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString().trim();
				int position = (Integer) playlistname.getTag();
				int i = 0;
				for (; i < list.size(); i++) {
					if (list.get(i).getPlaylist_name().equals(str) && position != i) {
						break;
					}
				}
				if (i == list.size()) {
					list.get(position).setPlaylist_name(str);
				} else {
					playlistname.setText(list.get(position).getPlaylist_name());
					Toast.makeText(context, R.string.the_same_name, Toast.LENGTH_SHORT).show();
				}

			}
		});
		// Set after the watcher is attached, so this runs the watcher once; the stored name is
		// written back in trimmed form.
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
		case R.id.ok_dialog:
			// OK: removes the entry chosen by the row button, rebinds the rows and shows the new
			// playlist count.
			list.remove(index);
			setList(list);
			notifyDataSetChanged();
			customDialog.dismiss();
			playListTopNumber.setText(list.size() + "");
			break;
		case R.id.cancel_dialog:
			customDialog.dismiss();
			break;
		// The row button only acts in edit mode: it records the row, builds the message and opens
		// the confirmation dialog.
		case R.id.play_list_enter:

			if (type) {
				index = (Integer) v.getTag();
				String msg = context.getString(R.string.del_playlist);
				String item = list.get(index).getPlaylisthint();

				// The message is the del_playlist string with the entry's playlisthint value
				// inserted by StringUtil.getInsertString.
				msg = StringUtil.getInsertString(msg, item);

				playlist_name = list.get(index).getPlaylist_name();
				oldPlayListModel = list.get(index);
				createDialog(msg, R.layout.view_dialog_layout).show();
			}

			break;
		}
		// Runs after every click: the chosen row's box is checked while the dialog is open and
		// unchecked once it has been dismissed, then the rows are bound again.
		boxList.get(index).setChecked(customDialog.isShowing());
		notifyDataSetChanged();
	}

	private Dialog createDialog(String msg, int vid) {
		// This dialog is replaced by the one initDialog creates, which is the one returned, so the
		// cancel flags are set on that one.
		customDialog = new CustomDialog(context);

		View view = initDialog(R.layout.view_dialog_layout);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(false);
		TextView contentdialog = (TextView) view.findViewById(R.id.content_dialog);
		RadioButton okdialog = (RadioButton) view.findViewById(R.id.ok_dialog);
		RadioButton canceldialog = (RadioButton) view.findViewById(R.id.cancel_dialog);
		okdialog.setText(context.getString(R.string.del));
		okdialog.setOnClickListener(this);
		canceldialog.setOnClickListener(this);
		contentdialog.setText(msg);
		return customDialog;
	}

	/**
	 * Inflates the layout, makes a new untitled CustomDialog with it as content and stores that
	 * dialog in customDialog; returns the inflated view so the caller can find the dialog's
	 * widgets.
	 */
	private View initDialog(int vid) {
		View view = LayoutInflater.from(context).inflate(vid, null);
		customDialog = new CustomDialog(context);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(view);
		return view;
	}

	public void setList(List<PlayListModel> list) {
		this.list = list;
	}

	public List<PlayListModel> getList() {
		return list;
	}

}
