/*
 * Fills a MoreCategoryVideoView with video lists from the local database or from the network.
 * getData picks a local list by the constructor tag, and getDatas(columnId, type) passes a
 * database query straight through. The four-argument getDatas either reads the newest local videos
 * or requests a page from VideoApi, whose callback updates the view or shows a retry error. The
 * view and context are fixed at construction and shared by every call.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.api.VideoApi;
import cn.com.bravimex.bokuhk.logic.model.api.VideoResponse;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;

import com.activeandroid.query.Select;
import com.talnolin.core.api.Responder;
import com.talnolin.core.api.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MoreCategoryVideoPresenter extends BasePresenter {

    private final Context mContext;
    private final MoreCategoryVideoView mView;

    private VideoApi videoApi;

    /**
     * 1：recentPlay
     */
    private int tag;

    private List<VideoStatusModel> recentPlayList;

    /**
     * The context must be an Activity, because VideoApi is built from it by cast; any other
     * Context throws ClassCastException here.
     */
    public MoreCategoryVideoPresenter(Context context, MoreCategoryVideoView view, int tag) {
        mContext = context;
        mView = view;
        this.tag = tag;
        videoApi = new VideoApi(((Activity) mContext));
    }

    public void getData() {
    	
    List<PlaylistDetailListModel> PlaylistDetailList = new Select().from(PlaylistDetailListModel.class).where("playlist_name = ?","").execute();
    	System.out.println(PlaylistDetailList.size());
        // Tag 1 loads play-history rows with playStatus 1, oldest playDate first; tag 2 hands the
        // view an empty list; other tags do nothing.
        switch (tag) {
            case 1:
                recentPlayList = new Select().from(VideoStatusModel.class).where("playStatus = ?", 1).orderBy("playDate").execute();
                mView.updateData(recentPlayList);
                break;
            case 2:
            	
                	List<VideoStatusModel>lists = new ArrayList<VideoStatusModel>();
                	mView.updateData(lists);
            	
                break;
            default:
                break;
        }
    }

    public void getDatas(int columnId, int type) {
        // Passes the database list for this column and type to the view without filtering it.
        mView.updateData(VideoDBUtil.getVideos(columnId, type));
    }

    /**
     * categroy 0 reads the newest local videos synchronously; categroy 1 fetches the given page
     * over the network; any other value does nothing.
     */
    public void getDatas(final int categroy, final int columnId, final int type, final int page) {
        // 最新
        if (categroy == 0) {
            List<VideoModel> videoModels = VideoDBUtil.getVideosOfNew(columnId, type);
            mView.updateData(videoModels);
        } else
            if (categroy == 1) {

                // The request passes 0L and 0 as the first and fourth arguments and the column id
                // as text; parseVideoResponseNoDB decodes the reply.
                videoApi.getVideos(0L, type, String.valueOf(columnId), 0, page, VideoResponse.class, new Responder() {
                    @Override
                    public boolean onPreExecute() {
                        return super.onPreExecute();
                    }

                    @Override
                    public boolean onError(String errorMsg) {

                        mView.showError("網絡不穩定，請重試", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry listener reissues the request with the same captured
                                // arguments, so a retry fetches the same page.
                                getDatas(categroy, columnId, type, page);
                            }
                        });
                        mView.showToast(mContext.getString(R.string.toast_network_error));
                        mView.hideLoading();

                        return super.onError(errorMsg);
                    }

                    @Override
                    public Response parseResponse(String jsonData) throws JSONException {
                        return JsonAnaly.parseVideoResponseNoDB(jsonData);
                    }

                    @Override
                    public void onPostExecute(Response result) {
                        if (result != null) {

                            if (!result.isResult()) {
                                // A failed response is routed into onError with its error code, so
                                // the user sees the same retry view and toast as for a transport
                                // error.
                                onError(result.getErrorCode());
                            } else {
                                List<VideoModel> videoModels = ((VideoResponse) result).getVideoList();
                                mView.updateData(videoModels);
                                mView.hideLoading();
                            }
                        }
                    }
                });
            }
    }
}
