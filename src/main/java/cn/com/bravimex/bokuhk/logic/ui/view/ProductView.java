/*
 * Adds to BaseView two list callbacks, one carrying TopicTitle items and one carrying VideoModel
 * items.
 */
package cn.com.bravimex.bokuhk.logic.ui.view;

import cn.com.bravimex.bokuhk.logic.model.bean.TopicTitle;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;

import java.util.List;

public interface ProductView extends BaseView{

    void updateDataColumnVideos(List<TopicTitle> list);
    void updateAllDataColumnVideos(List<VideoModel> list);
}
