package cn.com.bravimex.bokuhk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.bravimex.bokuhk.R;

/**
 * Asks whether to delete a download. Cancel only closes it; OK closes it and runs click_ok,
 * which the caller supplies.
 */
public abstract class MyDownloadDialog extends Dialog implements View.OnClickListener {

    public MyDownloadDialog(Context context, int themeResId, int width) {
        super(context, themeResId);
        setContentView(R.layout.dialog_my_download);
        // The dialog is as wide as the width given, e.g. the width of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is in pixels and replaces the theme's window width.
        lp.width = width;
        getWindow().setAttributes(lp);
        Button cancelBtn = (Button) findViewById(R.id.download_dialog_cancel);
        Button okBtn = (Button) findViewById(R.id.download_dialog_ok);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    /**
     * This runs on the main thread after the dialog has been dismissed.
     */
    public abstract void click_ok();

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before click_ok, so click_ok runs with the dialog already
        // closed.
        dismiss();
        if (v.getId() == R.id.download_dialog_ok) {
            click_ok();
        }
    }
}
