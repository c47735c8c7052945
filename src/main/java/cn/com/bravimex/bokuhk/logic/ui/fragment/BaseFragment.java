/*
 * Maps the BaseView display calls onto the loading, error and toast helpers of
 * BaseAbstractFragment, so any fragment extending this class meets BaseView without code of its
 * own. Showing and hiding loading use the same toggle, with a flag that picks which.
 */
package cn.com.bravimex.bokuhk.logic.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.bravimex.bokuhk.logic.ui.view.BaseView;

import com.talnolin.core.fragment.BaseAbstractFragment;

public abstract class BaseFragment extends BaseAbstractFragment implements BaseView {

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    @Override
    public void showError(String msg, View.OnClickListener onClickListener) {

      toggleShowError(true, msg, onClickListener);

    }

    @Override
    public void hideLoading() {
        // No message is passed, because the toggle is turned off.
        toggleShowLoading(false, null);
    }

    /**
     * 显示Toast
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }
}
