/*
 * Loads play-history rows with playStatus 1, newest playDate first, and gives them to the view;
 * unlike the tag 1 path of MoreCategoryVideoPresenter, the order here is descending.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.content.Context;

import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;

import com.activeandroid.query.Select;

import java.util.List;

public class MorePlayedPresenter extends BasePresenter {

    private final Context mContext;
    private final MoreCategoryVideoView mView;


    private List<VideoStatusModel> recentPlayList;

    public MorePlayedPresenter(Context context, MoreCategoryVideoView view) {
        mContext = context;
        mView = view;
    }

    public void getData() {
        recentPlayList = new Select().from(VideoStatusModel.class).where("playStatus = ?", 1).orderBy("playDate DESC").execute();
        mView.updateData(recentPlayList);
        
    }

}
