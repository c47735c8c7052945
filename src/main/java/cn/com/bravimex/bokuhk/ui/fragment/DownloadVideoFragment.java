/*
 * Lists finished downloads from the local database in one grid backed by MyDownloadVideoAdapter2.
 * videolist is kept as the list last handed to the adapter, so grid positions index into it. In
 * normal mode a tap opens VideoDetailActivity for that video, and setDeletestatus(true) turns taps
 * off. An item's delete icon, shown through setDeleteIconVisibli, opens a confirm dialog that
 * passes the matching download task to DownloadTaskManager.deleteDownloadTaskFile and resets the
 * record. The list reloads whenever the fragment becomes visible, and initData must run before
 * initWidgetActions and the public setters, which use the adapter it creates.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity;
import cn.com.bravimex.bokuhk.ui.adapter.MyDownloadVideoAdapter2;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTask;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTaskManager;
import cn.com.bravimex.bokuhk.ui.view.MyDownloadDialog;

import java.util.List;

/**
 * 下载视频
 *
 */
@SuppressLint("ValidFragment")
public class DownloadVideoFragment extends BaseFragment {
    public static final String TAG = "DownloadVideoFragment";

    private MyDownloadVideoAdapter2 downloadAdapter2;
    private View view;
    private Context context;
    @InjectView(R.id.download_gv)
    GridView downloadgv;
    /**
     * While true, item taps do nothing instead of opening the detail screen; it is set through
     * setDeletestatus.
     */
    private boolean isDeletestatus = false;
    private List<VideoStatusModel> videoStatusModels;
    private List<VideoStatusModel> videolist;

    public DownloadVideoFragment() {
    }

    /**
     * Keeps the given context for inflating views and building dialogs; onAttach replaces it with
     * the context the fragment is attached to.
     */
    public DownloadVideoFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates with the no-argument constructor takes its context here.
        this.context = context;
    }


    @Override
    protected void getBundleExtras() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the stored context with no parent, so the container argument is not
        // used.
        view = View.inflate(context, R.layout.fragment_myload, null);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        downloadgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isDeletestatus) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    // position indexes videolist because videolist is the list last passed to the
                    // adapter. The video id travels to the detail screen as the "id" extra.
                    String videoid = videolist.get(position).getVideoId();
                    intent.putExtra("id", videoid);
                    startActivity(intent);
                }
            }
        });
        // downloadAdapter2 is created in initData, so initData must already have run or this call
        // throws NullPointerException.
        downloadAdapter2.setOnVideoDeleteClickListener(new MyDownloadVideoAdapter2.OnVideoDeleteClickListener() {
            @Override
            public void onVideoDeleteClick(final int position) {
                // context must be an Activity for this cast, and the width of its default display
                // is passed to the dialog.
                MyDownloadDialog dialog = new MyDownloadDialog(context, R.style.MyDialog, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()) {
                    @Override
                    public void click_ok() {
                        // position was captured when the delete icon was clicked and is only read
                        // again when OK is pressed.
                        VideoStatusModel statusModel = videolist.get(position);

                        // The task is looked up by the URL that StorageHelper derives for this
                        // record, then handed to the task manager's file deletion.
                        String dbUrl = StorageHelper.getVideoUrl(statusModel, true);
                        DownloadTask downloadTask = DownloadTaskManager.getInstance(context).queryDownloadTask(dbUrl);
                        DownloadTaskManager.getInstance(context).deleteDownloadTaskFile(downloadTask);

                        // The record is kept but marked DOWN_NONE with progress 0, so later
                        // DOWN_FINISH queries no longer return it.
                        statusModel.setDownloadStatus(CommonConstant.DOWN_NONE);
                        statusModel.setProgress(0);
                        statusModel.save();
                        // Removing the entry from videolist and passing the list back keeps the
                        // list and the grid in step; for example, deleting position 1 of [A, B, C]
                        // leaves [A, C].
                        videolist.remove(position);
                        downloadAdapter2.upData(videolist);
                    }
                };
                dialog.show();
            }
        });

    }


    /**
     * Shows or hides the delete icon on every item; the adapter from initData must already exist.
     */
    public void setDeleteIconVisibli(boolean isVisibli) {
        downloadAdapter2.setDelIconVisible(isVisibli);
    }

    @Override
    protected void initData() {
        // Loads all finished downloads of any type, the same query that flag 1 of
        // showAllOrVideoOrAudio and each visibility change run.
        videolist = VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_FINISH);
        downloadAdapter2 = new MyDownloadVideoAdapter2(context, R.layout.view_video_load_item2, videolist);
        downloadgv.setAdapter(downloadAdapter2);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    public void setDeletestatus(boolean deletestatus) {
        isDeletestatus = deletestatus;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before initData, so when the adapter does not exist yet only the list is
        // refreshed. Becoming visible always reloads the unfiltered list, which drops a type
        // filter chosen through showAllOrVideoOrAudio.
        if (getUserVisibleHint()) {
            videolist = VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_FINISH);
            videoStatusModels = VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_FINISH);
            if (downloadAdapter2 != null) {
                downloadAdapter2.upData(videolist);
                downloadAdapter2.notifyDataSetChanged();
            }

        }
    }


    /**
     * 切换显示状态    1.  全部显示
     * . 2.  2.   值显示视频
     * .   3.  值显示音频
     *
     * @param flag
     */

    public void showAllOrVideoOrAudio(int flag) {
        // Flag 1 reloads every finished download, 2 only those of type VIDOE and 3 only those of
        // type AUDIO. Any other value leaves the list and the grid unchanged, and every branch
        // needs the adapter from initData.
        if (flag == 1) {
            videolist = VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_FINISH);
            downloadAdapter2.upData(videolist);
            downloadAdapter2.notifyDataSetChanged();

        } else if (flag == 2) {
            videolist = VideoDBUtil.getVideoListVideoDownloaded(CommonConstant.DOWN_FINISH, CommonConstant.VIDOE);
            downloadAdapter2.upData(videolist);
            downloadAdapter2.notifyDataSetChanged();
        } else if (flag == 3) {
            videolist = VideoDBUtil.getVideoListVideoDownloaded(CommonConstant.DOWN_FINISH, CommonConstant.AUDIO);
            downloadAdapter2.upData(videolist);
            downloadAdapter2.notifyDataSetChanged();
        }
    }
}
