/*
 * Adds to BaseView two callbacks, each passing a list of NavInfo items: one for columns, one for
 * banners.
 */
package cn.com.bravimex.bokuhk.logic.ui.view;

import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;

import java.util.List;

public interface TopicView extends BaseView{

    void updateDataColumns(List<NavInfo> list);

    void updateDataColumnBanners(List<NavInfo> list);
}
