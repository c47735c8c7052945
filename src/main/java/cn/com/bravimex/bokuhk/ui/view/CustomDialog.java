package cn.com.bravimex.bokuhk.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog that its callers fill: they request no title, set their own content view and
 * wire its buttons.
 */
public class CustomDialog extends Dialog {

    /**
     * Adds nothing to Dialog and uses the context's default dialog theme.
     */
    public CustomDialog(Context context) {
        super(context);
    }
}
