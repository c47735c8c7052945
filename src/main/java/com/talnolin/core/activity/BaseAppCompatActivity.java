/*
 * Fixes the setup order of every screen: arguments are read first, then the layout is set, views
 * are injected, data is loaded and listeners are attached. Event bus registration lasts from
 * onCreate to onDestroy. Loading and error states swap out getLoadingTargetView() through a
 * VaryViewHelper built on first use, so a subclass only decides which view gets covered.
 */
package com.talnolin.core.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talnolin.core.eventbus.BusProvider;
import com.talnolin.core.widget.progressbar.VaryViewHelper;

/**
 * @category Activity基類：onCreate中依次調用 getBundleExtras → initViews(setContentView) →
 * 注入視圖 → initData → initWidgetActions
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private VaryViewHelper mVaryViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleExtras();
        initViews();
        // Injection must follow initViews, because the views exist only once the content view is
        // set.
        ButterKnife.inject(this);
        // Registered before initData, so bus events posted while data loads already reach this
        // activity. isBindEventBus() must give the same answer in onDestroy so that register and
        // unregister stay paired.
        if (isBindEventBus()) {
            BusProvider.getInstance().register(this);
        }
        initData();
        initWidgetActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindEventBus()) {
            BusProvider.getInstance().unregister(this);
        }
    }

    /** 讀取Intent傳入的參數 */
    protected abstract void getBundleExtras();

    /** 設置佈局(setContentView)及查找視圖 */
    protected abstract void initViews();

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
        // The helper is built once, on the first call that finds a target; until then each call
        // asks getLoadingTargetView() again.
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
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
