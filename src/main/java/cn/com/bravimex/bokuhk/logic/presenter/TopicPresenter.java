/*
 * Reads the navigation entries of a topic parent from the local database and hands them to a
 * TopicView. Both methods run synchronously on the caller's thread and wrap the read in
 * showLoading and hideLoading. They differ only in the database query and the view callback used.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.content.Context;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.view.TopicView;

import java.util.List;

public class TopicPresenter extends BasePresenter {

	private Context mContext;

	private TopicView view;

	public TopicPresenter(Context context, TopicView view) {
		this.mContext = context;
		this.view = view;
	}

	public void getTopics(final int parentId, final int type) {
		view.showLoading(mContext.getString(R.string.common_loading_message));
		// The read blocks until it returns, so showLoading and hideLoading bracket a call that
		// does not yield.
		List<NavInfo> navInfos = VideoDBUtil.getNavsOfTopic(parentId, type);
		view.updateDataColumns(navInfos);
		view.hideLoading();
	}

	public void getTopicBanners(final int parentId, final int type) {
		view.showLoading(mContext.getString(R.string.common_loading_message));
		List<NavInfo> navInfos = VideoDBUtil.getNavsOfTopicBanner(parentId, type);
		view.updateDataColumnBanners(navInfos);
		view.hideLoading();
	}

}
