package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller for a row of tags on the detail screen.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * Only the inflation constructor exists, so this view is created from a layout.
     */
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
