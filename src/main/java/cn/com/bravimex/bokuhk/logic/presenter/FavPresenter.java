/*
 * Loads favourited VideoStatusModel rows from the database and hands them to the view, choosing
 * video or audio favourites by the tag fixed at construction.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.content.Context;

import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;

import java.util.List;

public class FavPresenter extends BasePresenter {

    private final Context mContext;
    private final MoreCategoryVideoView mView;

    private int tag;

    private List<VideoStatusModel> favVideoList;

    private List<VideoStatusModel> favAudioList;

    public FavPresenter(Context context, MoreCategoryVideoView view, int tag) {
        mContext = context;
        mView = view;
        this.tag = tag;
    }

    /**
     * Tag 0 queries favStatus 1 rows of type 0 and tag 1 queries those of type 1, both newest
     * favDate first; any other tag leaves the view untouched.
     */
    public void getData() {
        switch (tag) {
            case 0:
                // The list is kept in a field and printed to standard output before the view
                // receives it.
                favVideoList = VideoDBUtil.getDownList("favStatus = ? and type = 0", 1, "favDate DESC");
                System.out.println("favVideoList + " + favVideoList);
                mView.updateData(favVideoList);
                break;
            case 1:
                favAudioList = VideoDBUtil.getDownList("favStatus = ? and type = 1", 1, "favDate DESC");
                System.out.println("favAudioList + " + favAudioList);
                mView.updateData(favAudioList);
                break;
            default:
                break;
        }
    }

}
