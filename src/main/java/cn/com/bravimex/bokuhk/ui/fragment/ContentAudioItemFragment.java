/*
 * Lists finished download records with type 1 that VideoDBUtil.isPlayListModel reports as absent
 * for the host activity's createTime, and shows them in a grid. initData builds the list through
 * getDatas and hands it, with the same createTime, to a ContentAdapter. The fragment must be
 * hosted by AddVideoToPlayListActivity, because getDatas casts the activity to read createTime.
 * Views are bound in onCreateView and released in onDestroyView.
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

public class ContentAudioItemFragment extends BaseFragment {
    @InjectView(R.id.fragment_content_item_gv)
    GridView fragmentContentItemGv;
    private List<VideoStatusModel> mAudioDownloadList;
    private AddVideoToPlayListActivity mActivity;
    public List<PlaylistDetailListModel> videoModelList;
    public ContentAdapter contentAdapter;
    private boolean isExist;

    /**
     * initData assigns a fresh list, so a list set here earlier is replaced.
     */
    public void setVideoModelList(List<PlaylistDetailListModel> videoModelList) {
        this.videoModelList = videoModelList;
    }

    public List<PlaylistDetailListModel> getVideoModelList() {
        return videoModelList;
    }

    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_item, container, false);
        return view;
    }

    @Override
    protected void initWidgetActions() {

    }

    @Override
    protected void initData() {
        videoModelList = new ArrayList<PlaylistDetailListModel>();
        getDatas();
        // mActivity is assigned inside getDatas, so getDatas must run before this line.
        long createTime = mActivity.createTime;
        contentAdapter = new ContentAdapter(getActivity(), R.layout.view_item_play_list_widget, videoModelList, createTime);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the root view that the base class returns.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The grid field is nulled after the base teardown.
        ButterKnife.reset(this);
    }

    private void getDatas() {
        // The cast throws ClassCastException when the fragment is hosted by any other activity.
        mActivity = (AddVideoToPlayListActivity) getActivity();
        // Selects rows whose downloadStatus equals DOWN_FINISH and whose type is 1, oldest
        // downloadDate first.
        mAudioDownloadList = VideoDBUtil.getDownList("downloadStatus = ? and type = 1", CommonConstant.DOWN_FINISH, "downloadDate ASC");
        for (int i = 0; i < mAudioDownloadList.size(); i++) {
            // The check runs once per download, against the host's createTime and the download's
            // video id.
            isExist = VideoDBUtil.isPlayListModel(mActivity.createTime, mAudioDownloadList.get(i).getVideoId());
            if (!isExist) {
                // Each new model takes the download's title and video id, while the other string
                // fields get fixed literal values. save() is called on it before it is added to
                // the list.
                PlaylistDetailListModel playlistDetailListModel = new PlaylistDetailListModel();
                playlistDetailListModel.setAda("ada");
                playlistDetailListModel.setMac_url("mac_url");
                playlistDetailListModel.setPlaylist_name(null);
                playlistDetailListModel.setVideo_name(mAudioDownloadList.get(i).getTitle());
                playlistDetailListModel.setLocal_time("local_time");
                playlistDetailListModel.setOperation_type("operation_type");
                playlistDetailListModel.setServer_time("server_time");
                playlistDetailListModel.setVideo_format("video_format");
                playlistDetailListModel.setVideo_id(mAudioDownloadList.get(i).getVideoId());
                playlistDetailListModel.save();
                playlistDetailListModel.setVideo_name(mAudioDownloadList.get(i).getTitle());
                videoModelList.add(playlistDetailListModel);
            }
        }
    }


}
