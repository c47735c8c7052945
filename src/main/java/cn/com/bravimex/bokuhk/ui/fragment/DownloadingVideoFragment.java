/*
 * Shows the videos that are still downloading in a grid and keeps each row in step with its
 * download task. initData loads the records for the DOWN_ING state into the adapter and wires row
 * deletion. initWidgetActions then registers one DownloadChangeListener per row with
 * DownloadTaskManager and wires the pause toggle. Each listener writes progress and status into
 * its VideoStatusModel, saves it and updates its visible row; on finish or failure it reloads the
 * list and shifts the row positions the other listeners hold. A broadcast receiver registered in
 * onResume and removed in onPause passes status messages to a handler that logs them.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.InjectView;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.ui.adapter.DownloadingAdapter;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadListener;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTask;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTaskManager;
import cn.com.bravimex.bokuhk.ui.receiver.DownloadBroadcastReceiver;
import cn.com.bravimex.bokuhk.ui.util.DownloadTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes its Context through the constructor, or from onAttach when the framework recreates it
 * with the no-arg constructor; the lint check is suppressed for the one with an argument.
 */
@SuppressLint("ValidFragment")
public class DownloadingVideoFragment extends BaseFragment {

    private View view;
    @InjectView(R.id.video_gv_all)
    GridView gridView;
    private DownloadingAdapter downloadingAdapter;
    /**
     * The rows on screen, indexed the same way as the grid. The delete click removes from this
     * list in place, while finish and fail replace it with a fresh query.
     */
    private List<VideoStatusModel> videoStatusModels;
    private boolean isDeletestatus = false;
    /**
     * Maps each listener to the row index it updates; updataPosition keeps these values in step
     * with each listener's own position field.
     */
    private Map<DownloadChangeListener, Integer> map;

    private DownloadBroadcastReceiver receiver;
    private Context context;

    public DownloadingVideoFragment() {
    }

    public DownloadingVideoFragment(Context context) {
      this.context=context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates with the no-argument constructor takes its context here.
        this.context = context;
    }

    /**
     * Receives status messages from DownloadBroadcastReceiver: success, failure and progress.
     * Each case only logs.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //成功
                case CommonConstant.DOWN_SUCCESS:
                    Log.i("downtask2","======下载成功=======");

                    break;
                //失败
                case CommonConstant.DOWN_FAIL:
                    Log.i("downtask2","======下载失败=======");

                    break;
                //进行中
                case CommonConstant.DOWN_LOADING:
                    Log.i("downtask2","======正在下载=======");

                    break;

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume and kept in the field, so the unregister in
        // onPause removes the same instance that was registered here.
        IntentFilter downloadChangeFilter = new IntentFilter(
                "cn.com.bravimex.bokuhk.ui.filedownload.DownloadChangeListener");
        receiver = new DownloadBroadcastReceiver();
        receiver.setHandler(handler);
        //注册
        context.registerReceiver(receiver, downloadChangeFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }

    @Override
    protected void getBundleExtras() {

    }
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the stored context and no parent, so the root's layout parameters from the
        // layout file are not applied against a container.
        view = View.inflate(context, R.layout.fragment_myloading2, null);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        // Reads videoStatusModels and downloadingAdapter, which initData assigns, so initData has
        // to have run before this method. Row i gets a listener tied to position i; for example,
        // three rows give listeners at 0, 1 and 2.
        map = new HashMap<>();

        for(int i=0;i<videoStatusModels.size();i++){
            addListener(videoStatusModels.get(i),i);
        }

        downloadingAdapter.setOnDownloadPauseListener(new DownloadingAdapter.OnDownloadPauseListener() {
            @Override
            public void OnIsPauseListener(int position) {
                // The toggle only acts on a row that is on screen, since its icon is changed
                // through the row's ViewHolder; a tap on a row out of view changes nothing.
                boolean isVisibal = isCurrentListViewItemVisible(position);
                if (isVisibal) {
                    DownloadingAdapter.ViewHolder viewHolder = getViewHolder(position);
                    VideoStatusModel statusModel=videoStatusModels.get(position);
                    // A paused row resumes its task and shows the stop icon; a running row pauses
                    // and shows the d_load icon. Either way the pause flag is flipped to match and
                    // then saved.
                    if(statusModel.isPause()){
                        viewHolder.downloadpause.setBackgroundResource(R.mipmap.stop);
                        DownloadTaskManager.getInstance(mContext).continueDownload(DownloadTaskUtil.queryDownloadTask(mContext,statusModel));
                        statusModel.setPause(false);
                        Log.i("==isPause==","false");

                    }else{
                        viewHolder.downloadpause.setBackgroundResource(R.mipmap.d_load);
                        DownloadTaskManager.getInstance(mContext).pauseDownload(DownloadTaskUtil.queryDownloadTask(mContext,statusModel));
                        statusModel.setPause(true);
                        Log.i("==isPause==","true");
                    }
                    statusModel.save();


                }
            }
        });
    }

    //添加监听器
    public void addListener(VideoStatusModel videoStatusModel,int position) {
        // The task is built from the record and the listener is registered on it. The listener is
        // then stored with its row index so that later position shifts can find it.
        DownloadTask downloadTask = DownloadTaskUtil.getDownloadTask(videoStatusModel);
        DownloadChangeListener downloadChangeListener=new DownloadChangeListener(videoStatusModel,position);
        DownloadTaskManager.getInstance(mContext).registerListener(downloadTask, downloadChangeListener);
        map.put(downloadChangeListener,position);
    }

    @Override
    protected void initData() {
        // Only records in the DOWN_ING state are shown. The adapter and the grid share this same
        // list object until a listener replaces the field.
        videoStatusModels= VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_ING);
        downloadingAdapter=new DownloadingAdapter(context, R.layout.view_video_loading_item2,videoStatusModels);
        gridView.setAdapter(downloadingAdapter);
        downloadingAdapter.setOnVideoDeleteClickListener(new DownloadingAdapter.OnVideoDeleteClickListener() {
            @Override
            public void onVideoDeleteClick(int position) {
                boolean isVisibal = isCurrentListViewItemVisible(position);
                // Besides visibility, the index is checked against the list size, as the list may
                // have shrunk since the row was drawn.
                if (isVisibal&&position<videoStatusModels.size()) {
                    VideoStatusModel statusModel=videoStatusModels.get(position);
                    DownloadTask downloadTask=DownloadTaskUtil.getDownloadTask(statusModel);
                    // Pauses the task before deleting the task and its file, so the file is not
                    // being written while it is removed; the stop takes its notification away and
                    // moves the later rows' listeners up one position.
                    DownloadTaskManager.getInstance(context).pauseDownload(downloadTask);
                    DownloadTaskManager.getInstance(context).stopDownload(downloadTask);
                    DownloadTaskManager.getInstance(context).deleteDownloadTask(downloadTask);
                    DownloadTaskManager.getInstance(context).deleteDownloadTaskFile(downloadTask);

                    // The database record is deleted before the entry leaves the list, because
                    // get(position) must still find it; the adapter is then handed the shortened
                    // list.
                    videoStatusModels.get(position).delete();
                    videoStatusModels.remove(position);
                    downloadingAdapter.upData(videoStatusModels);

                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * Uses the adapter made in initData, so it only works after that has run.
     */
    public void setDeleteIconVisibli(boolean isVisibli){
        downloadingAdapter.setDelIconVisible(isVisibli);
    }

    public void setDeletestatus(boolean isDelete){
        this.isDeletestatus=isDelete;
    }

    /**
     * 判断当前索引的控件是否可见
     */
    private boolean isCurrentListViewItemVisible(int position) {
        // Both ends are inclusive: with the first visible row at 4 and the last at 9, positions 4
        // through 9 count as visible.
        int first = gridView.getFirstVisiblePosition();
        int last = gridView.getLastVisiblePosition();
        return (first<=position && position<=last);
    }

    /**
     * 根据索引获取对应的索引的Item Viwe
     */
    private DownloadingAdapter.ViewHolder getViewHolder(int position) {
        // Converts the adapter index to an index among the grid's current children: with the first
        // visible row at 4, position 6 is child 2. Callers check visibility first so that this
        // child exists.
        int childPosition = position - gridView.getFirstVisiblePosition();
        View view = gridView.getChildAt(childPosition);
        return (DownloadingAdapter.ViewHolder)view.getTag();
    }

    /**
     * Ties one download task to one row: it holds that row's record and the row's current index in
     * the grid.
     */
    class DownloadChangeListener implements DownloadListener {
        private VideoStatusModel statusModel;
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Moves every other listener whose row is below this one up by one, in both the listener
         * and the map. For example, with listeners at 0, 1 and 2, when the one at 1 ends, the one
         * at 2 becomes 1 and the one at 0 stays. This listener's own position is left as it was.
         */
        private void updataPosition(){
            for (Map.Entry<DownloadChangeListener,Integer> entry : map.entrySet()) {
                if (position < entry.getValue()) {
                    entry.getKey().setPosition(entry.getValue() - 1);
                    map.put(entry.getKey(), entry.getValue() - 1);
                }
            }
        }

        public DownloadChangeListener( VideoStatusModel videoStatusModel,int i){
            this.statusModel=videoStatusModel;
            this.position=i;
        }
        @Override
        public void onDownloadStart() {

        }

        @Override
        public void onDownloadFinish(String filepath) {
            Log.i("currentstatus","==onDownloadFinish=="+position+"==currentName=="+statusModel.getTitle());
            // Marks the record finished at 100 percent and saves it, then reloads the DOWN_ING
            // list, which now leaves this record out.
            statusModel.setDownloadStatus(CommonConstant.DOWN_FINISH);
            statusModel.setProgress(100);
            statusModel.save();
            videoStatusModels= VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_ING);

            if (downloadingAdapter != null) {
                if(getActivity()!=null){
                // The adapter is updated on the UI thread, and only while the fragment still has
                // an activity to post to.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadingAdapter.upData(videoStatusModels);
                        downloadingAdapter.notifyDataSetChanged();
                    }
                });}
            }
          // Runs after the reload so that the remaining listeners' indices match the shorter list.
          updataPosition();


        }

        @Override
        public void onDownloadStop() {

            // A stopped task leaves the list, so the rows after it shift up here as well.
            updataPosition();
        }

        @Override
        public void onDownloadFail() {
            Log.i("currentstatus","==onDownloadFail=="+position+"==currentName=="+statusModel.getTitle());
            // A failed download goes back to DOWN_NONE and so drops out of the DOWN_ING list
            // reloaded below.
            statusModel.setDownloadStatus(CommonConstant.DOWN_NONE);
            statusModel.save();
            videoStatusModels= VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_ING);

            if (downloadingAdapter != null) {
                if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadingAdapter.upData(videoStatusModels);
                        downloadingAdapter.notifyDataSetChanged();
                    }
                });}
            }

            updataPosition();

        }

        @Override
        public void onDownloadProgress(long finishedSize, long totalSize, int speed) {

        }

        @Override
        public void onDownloadProgress(int finishedSize, int totalSize, int speed) {


            // The calculation is done in float to avoid integer division. For example, 512/2048
            // gives 0.25, which becomes 25. An unknown totalSize (0 or less) counts as 0.
            float progress = totalSize > 0 ? finishedSize * 1.0f / totalSize : 0;
            int percent = (int) (progress * 100);

            // Status and percent are saved on every progress call, so the database holds the
            // latest value even when the row is off screen.
            statusModel.setDownloadStatus(CommonConstant.DOWN_ING);
            statusModel.setProgress(percent);
            statusModel.save();



            // The progress bar is only touched when the grid exists and the row is visible;
            // otherwise only the record is updated.
            if (gridView != null) {


                boolean isVisibal = isCurrentListViewItemVisible(position);

                if (isVisibal) {
                    DownloadingAdapter.ViewHolder viewHolder = getViewHolder(position);
                    viewHolder.downloadingprogress.setProgress(percent);
                }

            }

            Log.i("currentPosition","==currentPosition=="+position+"==currentName=="+statusModel.getTitle());


        }


        @Override
        public void onDownloadPause() {
        }
    }

}
