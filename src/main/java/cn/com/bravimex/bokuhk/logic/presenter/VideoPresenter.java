/*
 * Loads navigation entries and video lists for a VideoView by first showing rows cached in the
 * local database and then asking VideoApi for changes. Each loader reads a last-load time from
 * SharePrefHelper and sends it as the lower bound of the request. It sends 0 instead, asking for
 * everything, when the cache is empty, a refresh was asked for or a DB upgrade is flagged. On
 * success the view is filled again from the database rather than from the response, and the
 * server's current date is saved as the next last-load time.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.api.NavResponse;
import cn.com.bravimex.bokuhk.logic.model.api.VideoApi;
import cn.com.bravimex.bokuhk.logic.model.api.VideoResponse;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.SharePrefHelper;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.ui.view.VideoView;

import com.talnolin.core.api.Responder;
import com.talnolin.core.api.Response;

import java.util.List;

import org.json.JSONException;

public class VideoPresenter extends BasePresenter {

    private VideoView view;
    private Context mContext;
    private VideoApi videoApi;
    /**
     * Set on each getVideos call and read back when a video response arrives, to pick the column
     * that is reloaded from the database.
     */
    private int mColumnId;

    public VideoPresenter(Context context, VideoView view) {
        super();
        this.mContext = context;
        this.view = view;
        // The context is cast to Activity here, so the constructor throws ClassCastException when
        // given any other kind of Context.
        videoApi = new VideoApi((Activity) context);
    }

    /**
     * Shows the loading state, then shows any cached navs for parentId and type at once; the
     * network call runs afterwards in every case so the cache can be brought up to date.
     */
    public void getNavs(int parentId, int type) {
        view.showLoading(mContext.getString(R.string.jiazai));
        boolean isEmpty = true;
        final List<NavInfo> navDatas = VideoDBUtil.getNavs(parentId, type);
        if (navDatas != null && navDatas.size() > 0) {
            isEmpty = false;
        }

        // Loading is hidden early only when cached data can be shown; otherwise it stays until the
        // request ends.
        if (!isEmpty) {
            view.updateDataNavs(navDatas);
            view.hideLoading();
        }

        // A DB upgrade flag forces a full reload even with a cache; the stored nav meta version is
        // set to the current AADB meta version only after such a reload succeeds.
        final boolean isUpgradeDB = SharePrefHelper.getInstance(mContext).checkDBUpgradeForNav();
        long lastUpdateTime = SharePrefHelper.getInstance(mContext).getLastLoadDataNavTime();
        // Without cached data or after a DB upgrade, request the full list
        if (isEmpty || isUpgradeDB) {
            lastUpdateTime = 0L;
        }
        // Captured as final so the callback can tell a first load with nothing on screen from a
        // background update.
        final boolean isFirst = isEmpty;
        videoApi.getNavs(lastUpdateTime, NavResponse.class, new Responder() {

            @Override
            public boolean onPreExecute() {
                return super.onPreExecute();
            }

            @Override
            public boolean onError(String errMsg) {
                // With nothing shown, a full-screen error offers retry, which reruns getNavs with
                // the same arguments; this branch returns true without calling the Responder's own
                // onError.
                if (isFirst) {
                    view.showError("網絡不穩定，請重試", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getNavs(parentId, type);
                        }
                    });
                } else {
                    // With cached navs already on screen, only a toast is shown and the base error
                    // handler runs.
                    view.showToast(mContext.getString(R.string.network_unstable));
                    view.hideLoading();
                    return super.onError(errMsg);
                }
                return true;
            }

            @Override
            public Response parseResponse(String jsonData) throws JSONException {
                return JsonAnaly.parseNavResponse(jsonData);
            }

            @Override
            public void onPostExecute(Response result) {
                // A null result returns at once and leaves the view as it is.
                if (result == null) {
                    return;
                }
                // A failed result is routed to onError with its error code as the message, so it
                // gets the same retry or toast handling.
                if (!result.isResult()) {
                    onError(result.getErrorCode());
                    return;
                }
                NavResponse response = (NavResponse) result;
                // The response data is only checked for being non-empty; the list shown is read
                // again from VideoDBUtil. An empty response leaves the saved time and meta version
                // unchanged.
                if (response.getData() != null && response.getData().size() > 0) {
                    List<NavInfo> navDatas = VideoDBUtil.getNavs(parentId, type);
                    view.updateDataNavs(navDatas);
                    // The server's date, not the device clock, becomes the lower bound for the
                    // next incremental request.
                    SharePrefHelper.getInstance(mContext).setLastLoadDataNavTime(response.getCurServerDate());
                    if (isUpgradeDB) {
                        SharePrefHelper.getInstance(mContext).setAADBMetaVersionForNav(SharePrefHelper.getInstance(mContext).getAADBMetaVersion());
                    }

                }
                view.hideLoading();
            }
        });

    }

    /**
     * Reads the first page of cached videos (offset 0, count 10) for columnId and type on a
     * background thread, then on the main thread shows them and starts the network request.
     */
    public void getVideos(final int columnId, final int type, final boolean isRefresh) {
        mColumnId = columnId;
        new AsyncTask<Integer[], Integer, List<VideoModel>>() {
            @Override
            protected List<VideoModel> doInBackground(Integer[]... integers) {
                return VideoDBUtil.getVideos(columnId, type, 0, 10);
            }

            @Override
            protected void onPreExecute() {
                // A pull refresh keeps the list visible instead of covering it with the loading
                // view.
                if (!isRefresh) {
                    view.showLoading(mContext.getString(R.string.jiazai));
                }
            }

            @Override
            protected void onPostExecute(List<VideoModel> videoModels) {
                boolean isEmpty = true;
                if (videoModels != null && videoModels.size() > 0) {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    view.updateDataVideos(videoModels);
                    view.hideLoading();
                }

                // The upgrade flag and last-load time are kept per column and type, so each column
                // tracks its own sync state.
                final boolean isUpgradeDB = SharePrefHelper.getInstance(mContext).checkDBUpgradeForVideo(columnId, type);
                long lastUpdateTime = SharePrefHelper.getInstance(mContext).getLastLoadDataVideoTime(columnId, type);
                // Without cached data, on refresh or after a DB upgrade, request the full list
                if (isEmpty || isRefresh || isUpgradeDB) {
                    lastUpdateTime = 0L;
                }
                final boolean isFirst = isEmpty;
                videoApi.getVideos(lastUpdateTime, type, String.valueOf(columnId), 0,
                        VideoResponse.class, new Responder() {

                            @Override
                            public boolean onPreExecute() {
                                return super.onPreExecute();
                            }

                            @Override
                            public boolean onError(String errMsg) {
                                // Same error split as getNavs; the retry repeats getVideos with
                                // the original arguments, including isRefresh.
                                if (isFirst) {
                                    view.showError("網絡不穩定，請重試", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getVideos(columnId, type, isRefresh);
                                        }
                                    });
                                } else {
                                    view.showToast(mContext.getString(R.string.network_unstable));
                                    view.hideLoading();
                                    return super.onError(errMsg);
                                }
                                return true;
                            }

                            @Override
                            public Response parseResponse(String jsonData) throws JSONException {
                                return JsonAnaly.parseVideoResponse(jsonData);
                            }

                            @Override
                            public void onPostExecute(Response result) {
                                if (result == null) {
                                    return;
                                }
                                if (!result.isResult()) {
                                    onError(result.getErrorCode());
                                    return;
                                }
                                VideoResponse response = (VideoResponse) result;
                                // Unlike getNavs, the list is reloaded and the time saved even
                                // when the response carries no data; the reload uses mColumnId and
                                // the same first page of 10.
                                List<VideoModel> list = VideoDBUtil.getVideos(mColumnId, type, 0, 10);
                                view.updateDataVideos(list);
                                SharePrefHelper.getInstance(mContext).setLastLoadDataVideoTime(columnId, type, response.getCurServerDate());
                                if (isUpgradeDB) {
                                    SharePrefHelper.getInstance(mContext).setAADBMetaVersionForVideo(columnId, type, SharePrefHelper.getInstance(mContext).getAADBMetaVersion());
                                }
                                view.hideLoading();
                            }
                        });
            }
        }.execute();
    }
}
