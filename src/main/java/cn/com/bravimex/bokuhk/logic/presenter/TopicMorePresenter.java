/*
 * Loads videos for one column onto a TopicMoreView. An AsyncTask reads up to ten cached videos off
 * the UI thread, unless this is a refresh, and shows them. Its onPostExecute then starts a
 * VideoApi request for that column. After a successful response the column's videos are read again
 * from the database, the server date is saved, and loading is hidden. The context must be an
 * Activity because of the cast in the constructor.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.api.VideoApi;
import cn.com.bravimex.bokuhk.logic.model.api.VideoResponse;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.SharePrefHelper;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.ui.view.TopicMoreView;

import com.talnolin.core.api.Responder;
import com.talnolin.core.api.Response;

import java.util.List;

import org.json.JSONException;

public class TopicMorePresenter extends BasePresenter {

	private Context mContext;

	private TopicMoreView view;

	private VideoApi videoApi;

	public TopicMorePresenter(Context context, TopicMoreView view) {
		this.mContext = context;
		this.view = view;
		videoApi = new VideoApi((Activity) mContext);
	}

	public void getVideos(final int columnId, final int type, final boolean isRefresh) {
		// doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the
		// UI thread, so the view is only touched from the latter two.
		new AsyncTask<Integer[], Integer, List<VideoModel>>() {

			@Override
			protected List<VideoModel> doInBackground(Integer[]... params) {
				List<VideoModel> result = null;
				// On refresh the database is not read, so result stays null.
				if (!isRefresh) {
					result = VideoDBUtil.getVideos(columnId, type, 0, 10);
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				if (!isRefresh) {
					view.showLoading(mContext.getString(R.string.common_loading_message));
				}
			}

			@Override
			protected void onPostExecute(List<VideoModel> result) {
				// A refresh always counts as no local data, since doInBackground returned null.
				// Its timestamp is therefore 0, and a failure shows the full retry view, even when
				// the database holds videos.
				boolean noLocalData = (result == null || result.size() <= 0);
				if (!noLocalData) {
					view.updateDataVideos(result);
					view.hideLoading();
				}

				boolean isUpgradeDB = SharePrefHelper.getInstance(mContext).checkDBUpgradeForVideo(columnId, type);
				long lastLoadDataTime = SharePrefHelper.getInstance(mContext).getLastLoadDataVideoTime(columnId, type);
				if (noLocalData || isRefresh || isUpgradeDB) {
					lastLoadDataTime = 0;
				}
				// The flag is copied into a final local so the anonymous Responder can read it.
				final boolean isFirst = noLocalData;
				videoApi.getVideos(lastLoadDataTime, type, String.valueOf(columnId), 0, VideoResponse.class,
						new Responder() {
							@Override
							public boolean onPreExecute() {
								return super.onPreExecute();
							}

							@Override
							public boolean onError(String errorMsg) {
								if (isFirst) {
									view.showError("網絡不穩定，請重試", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The retry repeats the same refresh mode, so a failed
											// refresh retries without reading the cache.
											getVideos(columnId, type, isRefresh);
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
								if (result != null) {
									if (!result.isResult()) {
										onError(result.getErrorCode());
									} else {
										// Uses the two-argument query, not the offset and limit of
										// 0 and 10 used for the cached preview.
										List<VideoModel> videos = VideoDBUtil.getVideos(columnId, type);
										view.updateDataVideos(videos);
										SharePrefHelper.getInstance(mContext).setLastLoadDataVideoTime(columnId, type,
												((VideoResponse) result).getCurServerDate());
										if (isUpgradeDB) {
											SharePrefHelper.getInstance(mContext).setAADBMetaVersionForVideo(columnId,
													type,
													SharePrefHelper.getInstance(mContext).getAADBMetaVersion());
										}
										view.hideLoading();
									}
								}
							}
						});
			}
		}.execute();
	}

}
