package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box for a settings row.
 */
public class CheckBoxView extends CheckBox {

    /**
     * There is only the layout-inflation constructor, so this view comes from XML.
     */
    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
