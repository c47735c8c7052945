/*
 * Shows a full-width dialog at the bottom of the screen whose six target buttons and cancel button
 * all go to one click handler. The handler closes the dialog and, for a target, passes that
 * button's 1-based position in TARGET_IDS to the listener set with setOnClickback.
 */
package cn.com.bravimex.bokuhk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.com.bravimex.bokuhk.R;

/**
 * Bottom sheet of share targets. A tap closes it and hands the target's id to OnClickBack:
 * 1 WeChat, 2 WeChat Moments, 3 Facebook, 4 WhatsApp, 5 Line, 6 copy the link.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Order matters: a button's index plus one is the id passed to onShareTo.
     */
    private static final int[] TARGET_IDS = {R.id.share_wechat, R.id.share_wechat_circle,
            R.id.share_facebook, R.id.share_whatsapp, R.id.share_line, R.id.share_copy};

    private OnClickBack mOnClickBack;

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : TARGET_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // share_cancel matches no entry, so it only dismisses; with no listener set, a target
        // button also only dismisses.
        for (int i = 0; i < TARGET_IDS.length; i++) {
            if (v.getId() == TARGET_IDS[i] && mOnClickBack != null) {
                mOnClickBack.onShareTo(i + 1);
            }
        }
    }

    public void setOnClickback(OnClickBack onClickBack) {
        this.mOnClickBack = onClickBack;
    }

    public interface OnClickBack {
        void onShareTo(int id);
    }
}
