/*
 * A GridView subclass that only forwards the three standard constructors, so it behaves like a
 * plain GridView and can be named in layouts.
 */
package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VideoTitleGridView extends GridView {
	public VideoTitleGridView(Context context) {
		super(context);
	}
	public VideoTitleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public VideoTitleGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
