package cn.com.bravimex.bokuhk.ui.view;

import android.app.Dialog;
import android.content.Context;

import cn.com.bravimex.bokuhk.R;

/**
 * Spinner with a "loading" line, shown while a login or a share is in progress.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // A tap outside does not close the dialog. The back key still does, because a Dialog is
        // cancelable by default.
        setCanceledOnTouchOutside(false);
    }
}
