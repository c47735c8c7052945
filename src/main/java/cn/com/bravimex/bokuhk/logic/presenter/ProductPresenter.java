/*
 * Shows a parent column's sections and their videos on a ProductView. getDataColumnVideos first
 * builds the sections from local database rows and shows them if any section has cached videos. It
 * then asks VideoApi for videos in every sub-column and, on success, rebuilds the sections from
 * the database and saves the server date in SharePrefHelper. getAllDataColumnVideos either lists
 * every cached video under a parent or fetches one page from the server and passes the parsed list
 * straight to the view. The context must be an Activity, because the constructor casts it for
 * VideoApi.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.api.VideoApi;
import cn.com.bravimex.bokuhk.logic.model.api.VideoResponse;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.TopicTitle;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.SharePrefHelper;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.ui.view.ProductView;

import com.talnolin.core.api.Responder;
import com.talnolin.core.api.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductPresenter extends BasePresenter {

    private Context mContext;

    private ProductView view;

    private VideoApi videoApi;

    public ProductPresenter(Context context, ProductView view) {
        this.mContext = context;
        this.view = view;
        // The cast throws ClassCastException at construction if the context is not an Activity.
        this.videoApi = new VideoApi((Activity) mContext);
    }

    /**
     * Shows cached sections first, then runs a network fetch whose callbacks rebuild the sections
     * from the database on success.
     */
    public void getDataColumnVideos(final int parentId, final int type, final boolean isRefresh) {
        final List<TopicTitle> topicTitles = new ArrayList<>();
        // On refresh no loading message is shown here, but hideLoading is still called later on
        // both the success and error paths.
        if (!isRefresh) {
            view.showLoading(mContext.getString(R.string.common_loading_message));
        }
        //get level 2 header from DB
        List<NavInfo> navInfos = VideoDBUtil.getNavs(parentId, type);
        // Becomes true once any section has at least one cached video. Sections with none are
        // still added, just without a video list.
        boolean hasData = false;
        String columnIds = "";
        for (NavInfo item : navInfos) {
            TopicTitle topicTitle = new TopicTitle();
            List<VideoModel> videos = new ArrayList<>();
            topicTitle.setTitle(item.getTitle());
            topicTitle.setColumnId(item.getColumn_id());
            videos = VideoDBUtil.getVideosByParentColumnId(item.getColumn_id(), type);
            if (videos != null && videos.size() > 0) {
                topicTitle.setVideoModelList(videos);
                hasData = true;
            }
            topicTitles.add(topicTitle);

            // Collects the ids of every child of every section into one "|"-separated string. For
            // example, children 12 and 15 under the first section and 20 under the second give
            // "12|15|20". The separator is added only once the string is non-empty.
            List<NavInfo> sub_navInfos = VideoDBUtil.getNavs(item.getColumn_id(), type);
            for (NavInfo n_navinfo : sub_navInfos) {
                if (!"".equals(columnIds)) {
                    columnIds += "|";
                }
                columnIds += n_navinfo.getColumn_id();
            }

        }
        boolean noLocalData = !hasData;

        // Cached sections are shown before the network call, so the user sees old data while the
        // fetch runs.
        if (!noLocalData) {
            view.updateDataColumnVideos(topicTitles);
            view.hideLoading();
        }

        boolean isUpgradeDB = SharePrefHelper.getInstance(mContext).checkDBUpgradeForVideo(parentId, type);
        long lastLoadDataTime = SharePrefHelper.getInstance(mContext).getLastLoadDataVideoTime(parentId, type);
        // Sends 0 instead of the saved timestamp when nothing is cached, when the user refreshes,
        // or when checkDBUpgradeForVideo reports true.
        if (noLocalData || isRefresh || isUpgradeDB) {
            lastLoadDataTime = 0;
        }
        // With cached data present, a refresh still counts as not first, so a failure gives only a
        // toast and the cached sections stay.
        final boolean isFirst = noLocalData;
        videoApi.getVideos(lastLoadDataTime, type, columnIds, 0, VideoResponse.class, new Responder() {
            @Override
            public boolean onPreExecute() {
                return super.onPreExecute();
            }

            @Override
            public boolean onError(String errorMsg) {
                // With nothing on screen, a full error view is shown whose retry calls this method
                // again with the same arguments, returning true without calling super.onError.
                if (isFirst) {
                    view.showError("網絡不穩定，請重試", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDataColumnVideos(parentId, type, isRefresh);
                        }
                    });
                    return true;
                } else {
                    view.showToast(mContext.getString(R.string.toast_network_error));
                    view.hideLoading();
                }
                return super.onError(errorMsg);
            }

            @Override
            public Response parseResponse(String jsonData) throws JSONException {
                return JsonAnaly.parseVideoResponse(jsonData);
            }

            @Override
            public void onPostExecute(Response result) {
                // A null result leaves the view as it is, including any loading message.
                if (result != null) {
                    if (!result.isResult()) {
                        // A failed result is routed through onError with its error code as the
                        // message, so it follows the same isFirst branching.
                        onError(result.getErrorCode());
                    } else {

                        List<TopicTitle> topicTitles = new ArrayList<>();

                        //get level 2 header from DB
                        List<NavInfo> navInfos = VideoDBUtil.getNavs(parentId, type);
                        for (NavInfo item : navInfos) {
                            TopicTitle topicTitle = new TopicTitle();
                            List<VideoModel> videos = new ArrayList<>();
                            topicTitle.setTitle(item.getTitle());
                            topicTitle.setColumnId(item.getColumn_id());
                            videos = VideoDBUtil.getVideosByParentColumnId(item.getColumn_id(), type);
                            if (videos != null && videos.size() > 0) {
                                topicTitle.setVideoModelList(videos);
                            }
                            topicTitles.add(topicTitle);
                        }
                        view.updateDataColumnVideos(topicTitles);
                        // Stores the server's date rather than the device clock, and only after a
                        // successful fetch.
                        SharePrefHelper.getInstance(mContext).setLastLoadDataVideoTime(parentId, type, ((VideoResponse) result).getCurServerDate());
                        if (isUpgradeDB) {
                            // Runs only after success, so a failed fetch leaves the stored meta
                            // version unchanged.
                            SharePrefHelper.getInstance(mContext).setAADBMetaVersionForVideo(parentId, type, SharePrefHelper.getInstance(mContext).getAADBMetaVersion());
                        }
                        view.hideLoading();
                    }
                }
            }
        });
    }

    /**
     * categroy 0 reads from the database synchronously. categroy 1 fetches the requested page from
     * the server. Any other value does nothing.
     */
    public void getAllDataColumnVideos(final int categroy, final int parentId, final int type,int page) {
        if (categroy == 0) {
            List<VideoModel> videos = new ArrayList<>();
            videos = VideoDBUtil.getAllVideosByParentColumnId(parentId, type);
            view.updateAllDataColumnVideos(videos);
        } else if (categroy == 1) {
            List<NavInfo> sub_navInfos = VideoDBUtil.getNavsByParentColumnId(parentId, type);
            String columnIds = "";
            for (NavInfo n_navinfo : sub_navInfos) {
                if (!"".equals(columnIds)) {
                    columnIds += "|";
                }
                columnIds += n_navinfo.getColumn_id();
            }
            // With no sub-columns there is nothing to request, so the method only hides loading
            // and sends no update to the view.
            if ("".equals(columnIds)) {
                view.hideLoading();
            }else{
                videoApi.getVideos(0, type, columnIds, 0, page, VideoResponse.class, new Responder() {
                    @Override
                    public boolean onPreExecute() {
                        return super.onPreExecute();
                    }

                    @Override
                    public boolean onError(String errorMsg) {
                        // Unlike getDataColumnVideos, every failure shows both the retry view and
                        // a toast; the retry repeats the same page.
                        view.showError("網絡不穩定，請重試", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAllDataColumnVideos(categroy, parentId, type,page);
                            }
                        });
                        view.showToast(mContext.getString(R.string.toast_network_error));
                        view.hideLoading();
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
                                onError(result.getErrorCode());
                            } else {
                                // This path uses the no-database parser and takes the list from
                                // the response itself, not from local storage.
                                List<VideoModel> videos = ((VideoResponse) result).getVideoList();
                                view.updateAllDataColumnVideos(videos);
                                view.hideLoading();
                            }
                        }
                    }
                });
            }
        }

    }

}
