/*
 * Adds to BaseView one callback that passes the screen an untyped list.
 */
package cn.com.bravimex.bokuhk.logic.ui.view;

import java.util.List;

public interface MoreCategoryVideoView extends BaseView{

    void updateData(List list);
}
