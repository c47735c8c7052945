/*
 * Base activity that makes the status bar translucent on creation and implements the BaseView
 * loading, error and toast calls by passing them to the toggle helpers of BaseAppCompatActivity.
 */
package cn.com.bravimex.bokuhk.logic.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.com.bravimex.bokuhk.logic.ui.view.BaseView;

import com.talnolin.core.activity.BaseAppCompatActivity;

/**
 * Activity基类
 *
 */

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("config1", "=====config====" + getResources().getConfiguration().locale);
        // Set after super.onCreate, so the flag applies to the window of every subclass.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    @Override
    public void showError(String msg, View.OnClickListener retry) {
        toggleShowError(true, msg, retry);
    }

    @Override
    public void hideLoading() {
        // Hiding reuses the same toggle with false and no message.
        toggleShowLoading(false, null);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
