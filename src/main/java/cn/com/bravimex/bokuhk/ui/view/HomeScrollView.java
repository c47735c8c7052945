/*
 * A ScrollView that reports vertical drag distance to an optional SlideListener while still
 * scrolling as usual. Down stores the raw screen y; each move sends current y minus start y, so
 * dragging downward gives positive values; up or cancel passes the last distance to actionEnd and
 * resets the state.
 */
package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomeScrollView extends ScrollView {
	/**
	 * -1 means no start recorded yet, letting a move that arrives without a preceding down set its
	 * own start.
	 */
	private int start_y = -1;
	private int end_y = -1;
	private SlideListener slideListener;
	private int distance;

	public HomeScrollView(Context context) {
		super(context);
	}

	public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// 按下时记录起始位置
		case MotionEvent.ACTION_DOWN:
			System.out.println("ACTION_DOWN");
			start_y = (int) ev.getRawY();
			
			break;
		// 滑动时记录结束位置
		case MotionEvent.ACTION_MOVE:
			System.out.println("ACTION_MOVE");
			if (start_y == -1) {
				start_y = (int) ev.getRawY();
			}
			end_y = (int) ev.getRawY();
			// Raw coordinates are screen-relative, so the value ignores this view's own scrolling;
			// for example a start of 400 and a current y of 250 gives -150, an upward drag.
			distance = end_y - start_y;
			if (slideListener != null) {
				slideListener.distance(distance);
			}
			break;
		// 抬起时重置位置并回调结束动作
		case MotionEvent.ACTION_UP:
		// a parent taking over the gesture sends cancel instead of up
		case MotionEvent.ACTION_CANCEL:
			System.out.println("ACTION_UP");
			start_y = -1;
			end_y = -1;
			if (slideListener != null) {
				slideListener.actionEnd(distance);
			}
			distance = 0;
			
			break;

		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 滑动回调
	 */
	public interface SlideListener {
		/**
		 * 滑动过程中回调
		 * @param distance 拖动距离
		 */
		public void distance(int distance);

		/**
		 * 结束动作
		 * @param distance 结束时的拖动距离
		 */
		public void actionEnd(int distance);
	}

	public void setOnSlideListener(SlideListener slideListener) {
		this.slideListener = slideListener;
	}

}
