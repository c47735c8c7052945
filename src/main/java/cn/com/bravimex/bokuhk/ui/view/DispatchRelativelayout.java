/*
 * A RelativeLayout that records, in the public isSliding flag, whether the current touch gesture
 * has moved. The flag is set in dispatchTouchEvent, which sees each event bound for this layout or
 * its children, and every event is passed on unchanged.
 */
package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DispatchRelativelayout extends RelativeLayout {
	/**
	 * 当前是否正在滑动
	 */
	public boolean isSliding=false;
	private int start_x;
	private int end_x;
	private int distance;
	public DispatchRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DispatchRelativelayout(Context context) {
		super(context);
	}
	public DispatchRelativelayout(Context context, AttributeSet attrs,
								  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isSliding=false;
				break;
			// 滑动时标记为正在滑动
			case MotionEvent.ACTION_MOVE:
				isSliding = true;
				break;
			case MotionEvent.ACTION_UP:
				isSliding = false;
			break;

			// Any other action, cancel included, leaves the flag as it is.
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
