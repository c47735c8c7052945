/*
 * Shows the detail rows of one playlist: the createTime given at construction selects the rows
 * through VideoDBUtil.getPlayListDetailListModel.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.content.Context;

import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;

import java.util.List;

public class PlayDetailPresenter extends BasePresenter {

    private final Context mContext;
    private final MoreCategoryVideoView mView;
    private long createTime;
    private String playlist_name;

    public PlayDetailPresenter(Context context, MoreCategoryVideoView view,long createTime) {
        mContext = context;
        mView = view;
        this.createTime = createTime;
    }

    /**
     * Each call queries the database again, prints the row count, and passes the rows to the view,
     * so rows added since the last call appear.
     */
    public void getData() {
    	List<PlaylistDetailListModel> PlaylistDetailList = VideoDBUtil.getPlayListDetailListModel(createTime);
		System.out.println(PlaylistDetailList.size());
		mView.updateData(PlaylistDetailList);
    }

}
