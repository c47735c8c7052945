/*
 * Adds to BaseView one callback that passes a list of VideoModel items.
 */
package cn.com.bravimex.bokuhk.logic.ui.view;

import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;

import java.util.List;

public interface TopicMoreView extends BaseView{

    void updateDataVideos(List<VideoModel> list);
}
