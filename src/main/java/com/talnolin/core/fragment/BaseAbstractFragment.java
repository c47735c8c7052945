/*
 * Splits fragment setup across the lifecycle: mContext is kept from onAttach, and onCreate reads
 * the arguments and registers on the bus. Each onCreateView builds the layout, injects views, then
 * runs initData and initWidgetActions. Because onCreateView runs again whenever the fragment's
 * view is rebuilt, those setup calls repeat with it, while the bus registration lasts until
 * onDestroy. Loading and error states swap out getLoadingTargetView() through a VaryViewHelper
 * built on demand.
 */
package com.talnolin.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talnolin.core.eventbus.BusProvider;
import com.talnolin.core.widget.progressbar.VaryViewHelper;

/**
 * @category Fragment基類：onCreate中調用 getBundleExtras；onCreateView中依次調用 initViews →
 * 注入視圖 → initData → initWidgetActions
 */
public abstract class BaseAbstractFragment extends Fragment {

    protected Context mContext;

    private VaryViewHelper mVaryViewHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreate, so getBundleExtras can already use mContext, as subclasses that
        // create a presenter there do.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleExtras();
        // isBindEventBus() must give the same answer in onDestroy so that register and unregister
        // stay paired.
        if (isBindEventBus()) {
            BusProvider.getInstance().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        // Injection runs on the freshly inflated view, before initData reads the injected fields.
        ButterKnife.inject(this, view);
        // A recreated view must not keep a helper bound to the old target view.
        mVaryViewHelper = null;
        initData();
        initWidgetActions();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBus()) {
            BusProvider.getInstance().unregister(this);
        }
    }

    /** 讀取arguments傳入的參數 */
    protected abstract void getBundleExtras();

    /** 創建並返回Fragment的佈局 */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 初始化數據 */
    protected abstract void initData();

    /** 設置控件事件 */
    protected abstract void initWidgetActions();

    /** 加載中/出錯時被替換的視圖，返回null則不顯示 */
    protected abstract View getLoadingTargetView();

    /** 是否註冊到事件總線 */
    protected abstract boolean isBindEventBus();

    /** The helper over getLoadingTargetView(), or null when there is no target. */
    private VaryViewHelper varyViewHelper() {
        // Built on the first call that finds a target, and dropped again in each onCreateView, so
        // it always wraps the current view's target.
        if (mVaryViewHelper == null && getLoadingTargetView() != null) {
            mVaryViewHelper = new VaryViewHelper(getLoadingTargetView());
        }
        return mVaryViewHelper;
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (varyViewHelper() != null) {
            varyViewHelper().showLoading(toggle, msg);
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (varyViewHelper() != null) {
            varyViewHelper().showError(toggle, msg, onClickListener);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
