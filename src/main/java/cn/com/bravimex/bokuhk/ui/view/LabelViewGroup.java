package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Group of label views laid out in wrapping rows, like FlowLayout.
 */
public class LabelViewGroup extends FlowLayout {

    /**
     * Only the inflation constructor is provided, so this view comes from XML.
     */
    public LabelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
