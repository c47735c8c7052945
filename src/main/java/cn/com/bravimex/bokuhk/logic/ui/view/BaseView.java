/*
 * Declares the display calls shared by the screen views: loading on and off, a load error with a
 * click handler, and a toast.
 */
package cn.com.bravimex.bokuhk.logic.ui.view;

import android.view.View;

public interface BaseView {

    /**
     * 显示加载框
     */
    void showLoading(String msg);
    /**
     *隐藏加载框
     */
    void hideLoading();

    /**
     *显示加载异常
     */
    void showError(String msg,android.view.View.OnClickListener onClickListener);

    /**
     * 显示系统消息
     * @param msg
     */
    void showToast(String msg);
}
