/*
 * Adds to BaseView two callbacks, one with an untyped list and one with VideoModel items.
 */
package cn.com.bravimex.bokuhk.logic.ui.view;

import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;

import java.util.List;

public interface VideoView extends BaseView{

    void updateDataNavs(List list);
    void updateDataVideos(List<VideoModel> list);
}
