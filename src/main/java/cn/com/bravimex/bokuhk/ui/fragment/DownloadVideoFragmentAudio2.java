/*
 * Shows finished downloads in three grids, one for all items, one for video only and one for audio
 * only, each with its own list and MyDownloadVideoAdapter2 loaded from the local database.
 * initData must run first: it builds the adapters and fills their lists through the update
 * methods. initWidgetActions then attaches the adapters to the grids, wires each adapter's delete
 * icon to a confirm dialog and starts with item taps turned off. setIfDeleteFlag switches taps
 * between opening that delete dialog and doing nothing, and showAllOrVideoOrAudio only changes
 * which grid is visible.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.ui.adapter.MyDownloadVideoAdapter2;
import cn.com.bravimex.bokuhk.ui.view.MyDownloadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载视频
 *
 */
@SuppressLint("ValidFragment")
public class DownloadVideoFragmentAudio2 extends BaseFragment {


    private MyDownloadVideoAdapter2 downloadAdapter2;
    private View view;
    private Context context;
    @InjectView(R.id.video_gv_all)
    GridView video_gv_all;
    @InjectView(R.id.video_gv_video)
    GridView video_gv_video;
    @InjectView(R.id.video_gv_audio)
    GridView video_gv_audio;


    /**
     * Each update method replaces its list wholesale and hands it to its adapter, so grid
     * positions index into these lists.
     */
    private List<VideoStatusModel> videoListAll;//id 1的视频数据
    private List<VideoStatusModel> videoListVideo;//id 2的视频数据
    private List<VideoStatusModel> videoListAudio;//id 3的视频数据


    private List<VideoStatusModel> videolist;

    private MyDownloadVideoAdapter2 myDownloadVideoAdapterAll;
    private MyDownloadVideoAdapter2 myDownloadVideoAdapterVideo;
    private MyDownloadVideoAdapter2 myDownloadVideoAdapterAudio;
    /**
     * Set through setIfDeleteFlag, which also rewires the item listeners; writing this field alone
     * would leave the listeners as they were.
     */
    private boolean ifDeleteFlag = false;

    public DownloadVideoFragmentAudio2() {
    }

    public DownloadVideoFragmentAudio2(Context context) {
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
        view = View.inflate(context, R.layout.fragment_myload2, null);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        // The three adapters come from initData, so it must already have run or these calls throw
        // NullPointerException.
        video_gv_all.setAdapter(myDownloadVideoAdapterAll);
        video_gv_video.setAdapter(myDownloadVideoAdapterVideo);
        video_gv_audio.setAdapter(myDownloadVideoAdapterAudio);
        myDownloadVideoAdapterAll.setOnVideoDeleteClickListener(new MyDownloadVideoAdapter2.OnVideoDeleteClickListener() {
            @Override
            public void onVideoDeleteClick(final int position) {
                System.out.println("position===" + position);

                // context is cast to Activity so the width of its default display can be passed to
                // the dialog, so it has to be an Activity.
                MyDownloadDialog dialog = new MyDownloadDialog(context, R.style.MyDialog, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()) {
                    @Override
                    public void click_ok() {
                        // Calls delete() on the model in this tab's list and removes the entry
                        // only from this list. For example, position 1 of [A, B, C] leaves [A, C],
                        // while the video or audio list may still hold B until its update method
                        // runs.
                        videoListAll.get(position).delete();
                        videoListAll.remove(position);
                        myDownloadVideoAdapterAll.upData(videoListAll);
                    }
                };
                dialog.show();
            }
        });
        // Same flow for the video-only grid, acting on videoListVideo and its adapter.
        myDownloadVideoAdapterVideo.setOnVideoDeleteClickListener(new MyDownloadVideoAdapter2.OnVideoDeleteClickListener() {
            @Override
            public void onVideoDeleteClick(final int position) {
                System.out.println("position===" + position);
                MyDownloadDialog dialog = new MyDownloadDialog(context, R.style.MyDialog, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()) {
                    @Override
                    public void click_ok() {
                        videoListVideo.get(position).delete();
                        videoListVideo.remove(position);
                        myDownloadVideoAdapterVideo.upData(videoListVideo);
                    }
                };
                dialog.show();
            }
        });
        // Same flow for the audio-only grid, acting on videoListAudio and its adapter.
        myDownloadVideoAdapterAudio.setOnVideoDeleteClickListener(new MyDownloadVideoAdapter2.OnVideoDeleteClickListener() {
            @Override
            public void onVideoDeleteClick(final int position) {
                System.out.println("position===" + position);
                MyDownloadDialog dialog = new MyDownloadDialog(context, R.style.MyDialog, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()) {
                    @Override
                    public void click_ok() {
                        videoListAudio.get(position).delete();
                        videoListAudio.remove(position);
                        myDownloadVideoAdapterAudio.upData(videoListAudio);
                    }
                };
                dialog.show();
            }
        });

        // Runs setdeleteVideoListener with the flag off, so after setup, taps on items in all
        // three grids do nothing until setIfDeleteFlag(true) is called.
        setIfDeleteFlag(false);
    }

    /**
     * 设置删除单个视频监听
     */
    private void setdeleteVideoListener() {
        // With the flag on, tapping an item opens the same delete dialog as its delete icon. The
        // tapped position is captured when the tap happens.
        if (ifDeleteFlag) {
            video_gv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    MyDownloadDialog dialog = new MyDownloadDialog(context, R.style.MyDialog, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()) {
                        @Override
                        public void click_ok() {
                            videoListAll.get(position).delete();
                            videoListAll.remove(position);
                            myDownloadVideoAdapterAll.upData(videoListAll);
                        }
                    };
                    dialog.show();

                }
            });


            video_gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    MyDownloadDialog dialog = new MyDownloadDialog(context, R.style.MyDialog, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()) {
                        @Override
                        public void click_ok() {
                            videoListVideo.get(position).delete();
                            videoListVideo.remove(position);
                            myDownloadVideoAdapterVideo.upData(videoListVideo);
                        }
                    };
                    dialog.show();
                }
            });
            video_gv_audio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    MyDownloadDialog dialog = new MyDownloadDialog(context, R.style.MyDialog, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()) {
                        @Override
                        public void click_ok() {
                            videoListAudio.get(position).delete();
                            videoListAudio.remove(position);
                            myDownloadVideoAdapterAudio.upData(videoListAudio);
                        }
                    };
                    dialog.show();
                }
            });
        } else {
            // Clearing the listeners makes item taps do nothing; the delete icons stay wired
            // through the adapters.
            video_gv_all.setOnItemClickListener(null);
            video_gv_video.setOnItemClickListener(null);
            video_gv_audio.setOnItemClickListener(null);

        }
    }

    @Override
    protected void initData() {
        videolist = VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_FINISH);
        // downloadAdapter2 is built on videoListAll as it stands at this point, while the grids
        // are given the three per-tab adapters, each filled from the database here.
        downloadAdapter2 = new MyDownloadVideoAdapter2(context, R.layout.view_video_load_item2, videoListAll);
        // The three adapters are created before their lists are loaded, so they first receive the
        // fields' current values, which are null the first time. The update calls below then load
        // each list and pass it in through upData, and those calls need the adapters to exist
        // first.
        myDownloadVideoAdapterAll = new MyDownloadVideoAdapter2(context, R.layout.view_video_load_item2, videoListAll);
        myDownloadVideoAdapterVideo = new MyDownloadVideoAdapter2(context, R.layout.view_video_load_item2, videoListVideo);
        myDownloadVideoAdapterAudio = new MyDownloadVideoAdapter2(context, R.layout.view_video_load_item2, videoListAudio);
        updateAllData();
        updateVideoData();
        updateAudioData();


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
     * Applies to all three adapters, so switching grids keeps the same icon state.
     */
    public void setDeleteIconVisibli(boolean isVisibli) {
        myDownloadVideoAdapterAll.setDelIconVisible(isVisibli);
        myDownloadVideoAdapterVideo.setDelIconVisible(isVisibli);
        myDownloadVideoAdapterAudio.setDelIconVisible(isVisibli);
    }


    /**
     * The grids must already be bound, since setdeleteVideoListener sets or clears their item
     * listeners straight away.
     */
    public void setIfDeleteFlag(boolean ifDeleteFlag) {
        this.ifDeleteFlag = ifDeleteFlag;
        setdeleteVideoListener();
    }

    /**
     * 切换显示状态    1.  全部显示
     * . 2.  2.   值显示视频
     * .   3.  值显示音频
     *
     * @param flag
     */

    public void showAllOrVideoOrAudio(int flag) {
        // Only visibility changes here and no data is reloaded. Flag 1 shows the all grid, 2 the
        // video grid and 3 the audio grid, while any other value changes nothing.
        if (flag == 1) {

            video_gv_all.setVisibility(View.VISIBLE);
            video_gv_video.setVisibility(View.GONE);
            video_gv_audio.setVisibility(View.GONE);


        } else if (flag == 2) {
            video_gv_all.setVisibility(View.GONE);
            video_gv_video.setVisibility(View.VISIBLE);
            video_gv_audio.setVisibility(View.GONE);
        } else if (flag == 3) {
            video_gv_all.setVisibility(View.GONE);
            video_gv_video.setVisibility(View.GONE);
            video_gv_audio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新全部数据列表
     */

    public void updateAllData() {
        // A null result becomes an empty list, so this method never hands null to the adapter.
        List<VideoStatusModel> tempList=VideoDBUtil.getVideoListDownloaded(CommonConstant.DOWN_FINISH);
        if(tempList!=null){
            videoListAll=tempList;
        }else{
            videoListAll=new ArrayList<>(0);
        }

        // myDownloadVideoAdapterAll must already exist, so this method cannot run before initData
        // creates it.
        myDownloadVideoAdapterAll.upData(videoListAll);
    }

    /**
     * 更新视频数据
     */
    public void updateVideoData() {
        // Finished downloads only, with CommonConstant.VIDOE picking the video type.
        List<VideoStatusModel> tempList=VideoDBUtil.getVideoListVideoDownloaded(CommonConstant.DOWN_FINISH, CommonConstant.VIDOE);
        // As with the all list, a null query result becomes an empty list.
        if(tempList!=null){
            videoListVideo=tempList;
        }else{
            videoListVideo=new ArrayList<>(0);
        }
        myDownloadVideoAdapterVideo.upData(videoListVideo);

    }

    /**
     * 更新音频数据
     */
    public void updateAudioData() {
        // Finished downloads only, with CommonConstant.AUDIO picking the audio type; a null result
        // becomes an empty list, as above.
        List<VideoStatusModel> tempList=VideoDBUtil.getVideoListVideoDownloaded(CommonConstant.DOWN_FINISH, CommonConstant.AUDIO);
        if(tempList!=null){
            videoListAudio=tempList;
        }else{
            videoListAudio=new ArrayList<>(0);
        }
        myDownloadVideoAdapterAudio.upData(videoListAudio);
    }


}
