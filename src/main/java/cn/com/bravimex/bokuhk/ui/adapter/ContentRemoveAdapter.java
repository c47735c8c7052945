/*
 * Lists the entries of a playlist, each with a title and a check box, where checking a box deletes
 * the entry from the database and unchecking it saves the entry back. The adapter itself is the
 * listener for every box, and each box's tag holds its row position, which onCheckedChanged uses
 * to find the entry in list. Saving back builds a new record field by field from the in-memory
 * entry, so the in-memory list is what keeps an entry's data after its database row is deleted.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import com.activeandroid.query.Delete;

import java.util.ArrayList;
import java.util.List;

public class ContentRemoveAdapter extends MyBaseAdapter<PlaylistDetailListModel> implements CompoundButton.OnCheckedChangeListener {
	private List<PlaylistDetailListModel> list;
	private List<PlaylistDetailListModel> mCheckList;

	public ContentRemoveAdapter(Context context, int Id, List<PlaylistDetailListModel> list) {
		super(context, Id, list);
		this.list = list;
	}

	@Override
	public void bindData(ViewHolder vh, PlaylistDetailListModel data,
			final int position) {
		mCheckList = new ArrayList<PlaylistDetailListModel>();
		mCheckList.clear();
		System.out.println(mCheckList);
		TextView v_title = (TextView) vh.getView(R.id.video_title);
		v_title.setText(data.getVideo_name());
		CheckBox mcheckBox = (CheckBox) vh.getView(R.id.selected);
		// The tag is refreshed on every bind, so a recycled box reports the position of the row it
		// now shows.
		mcheckBox.setTag(position);
		mcheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int indexOf = (Integer) buttonView.getTag();
		list.get(indexOf).setIsCheck(isChecked);

		// Checked means remove: every stored PlaylistDetailListModel row with this video id is
		// deleted, whatever playlist it belongs to.
		if (list.get(indexOf).isCheck()) {
			new Delete().from(PlaylistDetailListModel.class).where("video_id = ?", list.get(indexOf).getVideo_id()).execute();

		} else {
			copyModel(indexOf);

		}
		Log.i("ContentAdapter", "第几个" + indexOf + "是否选中" + list.get(indexOf).isCheck());
	}

	/**
	 * Creates a new PlaylistDetailListModel, copies each listed field from the entry at indexOf,
	 * including its check flags, and saves it as a new record.
	 */
	private void copyModel(int indexOf) {
		PlaylistDetailListModel playlistDetailListModel = new PlaylistDetailListModel();
		playlistDetailListModel.setPlaylist_name(list.get(indexOf).getPlaylist_name());
		playlistDetailListModel.setVideo_id(list.get(indexOf).getVideo_id());
		playlistDetailListModel.setVideo_name(list.get(indexOf).getVideo_name());
		playlistDetailListModel.setAda(list.get(indexOf).getAda());
		playlistDetailListModel.setChecked(list.get(indexOf).isChecked());
		playlistDetailListModel.setIsCheck(list.get(indexOf).isCheck());
		playlistDetailListModel.setLocal_time(list.get(indexOf).getLocal_time());
		playlistDetailListModel.setMac_url(list.get(indexOf).getMac_url());
		playlistDetailListModel.setOperation_type(list.get(indexOf).getOperation_type());
		playlistDetailListModel.setServer_time(list.get(indexOf).getServer_time());
		playlistDetailListModel.setVideo_format(list.get(indexOf).getVideo_format());
		playlistDetailListModel.setVideo_sequence(list.get(indexOf).getVideo_sequence());
		playlistDetailListModel.setVisible(list.get(indexOf).isVisible());
		playlistDetailListModel.save();
	}
}
