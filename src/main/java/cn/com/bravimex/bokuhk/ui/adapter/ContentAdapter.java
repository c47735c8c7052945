/*
 * Shows playlist entries, each with a title, a thumbnail and a check box, and keeps each row's
 * checked state across view recycling. typeList holds one Checked or UnCheck value per entry and
 * is filled with UnCheck at construction. The check box listener writes both typeList and the
 * entry's isCheck flag, and bindData sets the box back from typeList. Thumbnails come from looking
 * up the VideoModel with the entry's video id and loading its small image URL with Glide.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.PlayListDetailDBUtil;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends MyBaseAdapter<PlaylistDetailListModel> {
	private List<PlaylistDetailListModel> list;
	private List<PlaylistDetailListModel> mCheckList;
	private long createTime;
	private String title;

	public enum Type {
		Checked, UnCheck
	};

	/**
	 * Parallel to list: element i is the check state of entry i. It is filled once in the
	 * constructor, so it covers only the entries present then.
	 */
	public List<Type> typeList = new ArrayList<ContentAdapter.Type>();

	public ContentAdapter(Context context, int Id, List<PlaylistDetailListModel> list, long createTime) {
		super(context, Id, list);
		this.list = list;
		this.createTime = createTime;
		initData();
	}

	private void initData() {
		for (PlaylistDetailListModel playlistModel : list) {
			typeList.add(Type.UnCheck);
		}
	}

	@Override
	public void bindData(ViewHolder vh, PlaylistDetailListModel data,
			final int position) {
		mCheckList = new ArrayList<PlaylistDetailListModel>();
		mCheckList.clear();
		System.out.println(mCheckList);
		TextView v_title = (TextView) vh.getView(R.id.video_title);
		v_title.setText(data.getVideo_name());
		v_title.setTextColor(Color.BLACK);
		ImageView v_icon = (ImageView) vh.getView(R.id.home_content_icon);
		// A database query on every bind: the VideoModel with this entry's video id supplies the
		// thumbnail URL.
		VideoModel videoModel = new Select().from(VideoModel.class)
				.where("video_id = ?", data.getVideo_id()).executeSingle();
		Glide.with(context)
				.load(StorageHelper.getListSmallImgUrl(videoModel))
				.into(v_icon);
		final CheckBox mcheckBox = (CheckBox) vh.getView(R.id.selected);
		mcheckBox.setTag(position);
		// The new listener is attached before setChecked below; otherwise a recycled box would
		// still carry the listener of its previous row, and restoring the state would write it to
		// that other position.
		mcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				list.get(position).setIsCheck(isChecked);
				if (isChecked) {
					typeList.set(position, Type.Checked);

				} else {
					typeList.set(position, Type.UnCheck);

				}
				Log.i("ContentAdapter", "第几个" + position + "是否选中" + list.get(position).isCheck());
			}
		});
		// Restores the box from the saved state; because the listener is already in place, this
		// also writes the same value back to typeList and the entry.
		if (typeList.get(position) == Type.Checked) {
			mcheckBox.setChecked(true);
		} else if (typeList.get(position) == Type.UnCheck) {
			mcheckBox.setChecked(false);
		} else {
			mcheckBox.setChecked(false);
		}
	}

	/**
	 * Reads the row position from the button's tag. Checking copies entry i into the playlist
	 * identified by createTime and adds it to mCheckList; unchecking removes it from mCheckList
	 * and deletes every stored PlaylistDetailListModel row with that video id.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int indexOf = (Integer) buttonView.getTag();
		list.get(indexOf).setIsCheck(isChecked);
		if (list.get(indexOf).isCheck()) {

			mCheckList.add(list.get(indexOf));
			PlayListDetailDBUtil.copy(list.get(indexOf), createTime);
		} else {
			mCheckList.remove(list.get(indexOf));
			new Delete().from(PlaylistDetailListModel.class).where("video_id = ?", list.get(indexOf).getVideo_id()).execute();
		}
		Log.i("ContentAdapter", "第几个" + indexOf + "是否选中" + list.get(indexOf).isCheck());
	}
}
