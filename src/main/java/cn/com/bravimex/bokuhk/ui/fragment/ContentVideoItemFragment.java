/*
 * Shows, in a grid, the finished downloads that are not yet recorded for the playlist that the
 * host AddVideoToPlayListActivity is building. initData starts a fresh list and calls getDatas,
 * which queries the download records. For each video missing from that playlist, getDatas saves a
 * new PlaylistDetailListModel and collects it. Only after that does initData read the activity's
 * createTime and pass it to the ContentAdapter. ButterKnife binds the grid to the root view in
 * onCreateView and clears it in onDestroyView.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.ui.activity.AddVideoToPlayListActivity;
import cn.com.bravimex.bokuhk.ui.adapter.ContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentVideoItemFragment extends BaseFragment{
	@InjectView(R.id.fragment_content_item_gv)GridView fragmentContentItemGv;
	/**
	 * initData replaces this with a new empty list, so a list given through setVideoModelList
	 * before that call is not what the adapter shows.
	 */
	public List<PlaylistDetailListModel> mVideoModelList;
	public ContentAdapter contentAdapter;
	private AddVideoToPlayListActivity mActivity;
	private List<VideoStatusModel> mVideoDownloadlist;
	private boolean isExist;
	public void setVideoModelList(List<PlaylistDetailListModel> videoModelList){
		this.mVideoModelList = videoModelList;
	}

	public List<PlaylistDetailListModel> getVideoModelList(){
		return mVideoModelList;
	}


	@Override
	protected void getBundleExtras() {

	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_content_item, container, false);
		return view;
	}

	@Override
	protected void initWidgetActions() {

	}

	@Override
	protected void initData() {
		mVideoModelList = new ArrayList<>();
		getDatas();
		// mActivity is first assigned inside getDatas, so this read has to come after that call.
		// The same createTime was the key for the membership checks there.
		long createTime = mActivity.createTime;
		contentAdapter = new ContentAdapter(getActivity(),R.layout.view_item_play_list_widget,mVideoModelList,createTime);
		fragmentContentItemGv.setAdapter(contentAdapter);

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView=super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.inject(this,rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/*
	* 获取已缓存的数据库中的视频信息
	* */
	private void getDatas() {
		// The host must be an AddVideoToPlayListActivity, or this cast throws ClassCastException.
		mActivity = (AddVideoToPlayListActivity) getActivity();
		// Only finished downloads with type 0 are listed, oldest download first.
		mVideoDownloadlist = VideoDBUtil.getDownList("downloadStatus = ? and type = 0", CommonConstant.DOWN_FINISH,"downloadDate ASC");
		System.out.println("我的大小"+mVideoDownloadlist.size());
		for(int i =0;i<mVideoDownloadlist.size();i++){
			//判断当前列表是否已经存在该数据
			isExist = VideoDBUtil.isPlayListModel(mActivity.createTime, mVideoDownloadlist.get(i).getVideoId());
			// Videos already recorded for this createTime are skipped. For example, with three
			// finished downloads of which one is already recorded, two models are built, saved and
			// listed.
			if(!isExist) {
				// Only the title and the video id come from the download record. playlist_name is
				// left null, and the other fields get fixed literal text.
				PlaylistDetailListModel playlistDetailListModel = new PlaylistDetailListModel();
				playlistDetailListModel.setAda("ada");
				playlistDetailListModel.setMac_url("mac_url");
				playlistDetailListModel.setPlaylist_name(null);
				playlistDetailListModel.setVideo_name(mVideoDownloadlist.get(i).getTitle());
				playlistDetailListModel.setLocal_time("local_time");
				playlistDetailListModel.setOperation_type("operation_type");
				playlistDetailListModel.setServer_time("server_time");
				playlistDetailListModel.setVideo_format("video_format");
				playlistDetailListModel.setVideo_id(mVideoDownloadlist.get(i).getVideoId());
				// save() runs as each model is built, so loading this fragment persists one model
				// per listed video.
				playlistDetailListModel.save();
				System.out.println(mVideoDownloadlist.get(i).getTitle());
				playlistDetailListModel.setVideo_name(mVideoDownloadlist.get(i).getTitle());
				mVideoModelList.add(playlistDetailListModel);
			}
		}

	}
}
