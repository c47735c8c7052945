/*
 * Shows the download queue: each row has a title, a thumbnail, a progress bar, a pause/resume
 * toggle and a delete button. The caller supplies the row layout id and the list of
 * VideoStatusModel entries, replaces the list through upData, and shows or hides all delete
 * buttons at once through setDelIconVisible. Taps are not acted on here; they are passed on by row
 * position to the two listener interfaces, which the caller registers.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;

import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Layout resource inflated for every row; it must contain all five view ids the holder looks
	 * up.
	 */
	private int vid;
	private LayoutInflater mInflater;
	private List<VideoStatusModel> list;
	private OnVideoDeleteClickListener onVideoDeleteClickListener;
	private OnDownloadPauseListener onDownloadPauseListener;

	public static class ViewHolder {
		public TextView titletv;
		public ImageView iconiv;
		public ImageView delBtn;
		public ProgressBar downloadingprogress;
		public CheckBox downloadpause;
	}

	/**
	 * Applies to all rows: delete buttons are VISIBLE when true and INVISIBLE, still taking their
	 * space, when false.
	 */
	boolean isVisible = false;

	public DownloadingAdapter(Context context, int vid,
			List<VideoStatusModel> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.vid = vid;
	}

	public void setDelIconVisible(boolean isVisible) {
		this.isVisible = isVisible;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the given list reference itself, so later changes made to that list show on the next
	 * refresh.
	 */
	public void upData(List<VideoStatusModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call but only filled when the view is new; for a recycled
		// view it is replaced by the tag's holder.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(vid, null);
			holder.titletv = (TextView) convertView
					.findViewById(R.id.video_title_content);
			holder.iconiv = (ImageView) convertView
					.findViewById(R.id.video_title_iv);
			holder.delBtn = (ImageView) convertView.findViewById(R.id.del_btn);
			holder.downloadingprogress = (ProgressBar) convertView
					.findViewById(R.id.downloading_progress_bar);
			holder.downloadpause = (CheckBox) convertView
					.findViewById(R.id.download_pause);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position past the end of the current list leaves the row's views as they were.
		if (position < list.size()) {
			VideoStatusModel model = list.get(position);
			holder.titletv.setText(model.getTitle());
			// A database query on every bind: the VideoModel with this entry's video id supplies
			// the thumbnail URL.
			VideoModel videoModel = new Select().from(VideoModel.class)
					.where("video_id = ?", model.getVideoId()).executeSingle();
			Glide.with(mContext)
					.load(StorageHelper
							.getListSmallImgUrl(videoModel))
					.into(holder.iconiv);
			holder.delBtn.setVisibility(isVisible ? View.VISIBLE
					: View.INVISIBLE);
			holder.downloadingprogress.setProgress(model.getProgress());
			// While downloading the toggle shows the stop icon, while paused the download icon;
			// the icon only changes when the row is bound again.
			if (!model.isPause()) {
				holder.downloadpause.setBackgroundResource(R.mipmap.stop);
			} else {
				holder.downloadpause.setBackgroundResource(R.mipmap.d_load);
			}
			// Listeners are set again on each bind so they carry the row's current position; the
			// listener fields are read at click time, so they may be registered after rows are
			// bound.
			holder.delBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onVideoDeleteClickListener.onVideoDeleteClick(position);
				}
			});
			holder.downloadpause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onDownloadPauseListener.OnIsPauseListener(position);
				}
			});
		}
		return convertView;
	}

	/**
	 * Callback for a tap on a row's delete button, given the row position; the adapter changes no
	 * data itself.
	 */
	public interface OnVideoDeleteClickListener {
		// 点击删除事件
		public void onVideoDeleteClick(int position);
	}

	public void setOnVideoDeleteClickListener(
			OnVideoDeleteClickListener onVideoDeleteClickListener) {
		this.onVideoDeleteClickListener = onVideoDeleteClickListener;
	}

	/**
	 * Callback for a tap on a row's pause toggle, given the row position; the adapter does not
	 * flip the pause state, so the icon changes only after the list is refreshed with updated
	 * models.
	 */
	public interface OnDownloadPauseListener {
		public void OnIsPauseListener(int postion);
	}

	public void setOnDownloadPauseListener(
			OnDownloadPauseListener onDownloadPauseListener) {
		this.onDownloadPauseListener = onDownloadPauseListener;
	}
}
