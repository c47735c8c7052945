/*
 * A CheckBox that reports a vertical drag to an optional DownListener alongside its normal check
 * handling. Down records the raw y and calls actiondown(true, distance); each move sends current y
 * minus start y; up or cancel calls actiondown(false, distance) with the final drag, then resets
 * start, end and distance.
 */
package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

/**
 * 可拖动的菜单按钮，回调按下、抬起及拖动距离
 */
public class SlideMenuBtn extends CheckBox {
	private  int start_y=-1;
	private int end_y=-1;
	private DownListener downlistener;
	private int distance=0;

	public SlideMenuBtn(Context context) {
		super(context);
	}

	public SlideMenuBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideMenuBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			start_y=(int)event.getRawY();
			if(downlistener!=null){
				// After a completed gesture distance is 0 here, because up and cancel reset it
				// before the next down.
				downlistener.actiondown(true,distance);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded start begins counting from itself, giving distance 0 on this
			// event.
			if(start_y==-1){
				start_y=(int)event.getRawY();
			}
			end_y=(int)event.getRawY();
			distance=end_y-start_y;
			if(downlistener!=null){
				downlistener.distance(distance);
			}
			break;
		case MotionEvent.ACTION_UP:
		// a parent taking over the gesture sends cancel instead of up
		case MotionEvent.ACTION_CANCEL:
			start_y=-1;
			end_y=-1;
			if(downlistener!=null){
				downlistener.actiondown(false,distance);
			}
			distance=0;
			break;

		default:
			break;
		}
		// Calling super keeps the CheckBox's own press and toggle handling, so a drag that ends on
		// the button may still toggle it.
		return super.onTouchEvent(event);
	}
	public interface DownListener{
		/**
		 * 当按下或抬起按钮时回调
		 * @param isDown  true:开始点击。false 抬起点击
		 * @param distance 拖动距离
		 */
		public void actiondown(boolean isDown,int distance);

		/**
		 * 返回拖动距离，正数为向下拖动，负数为向上拖动
		 * @param distance 拖动距离
		 */
		public void distance(int distance);
	}
	public void setOnDownListener(DownListener downlistener){
		this.downlistener=downlistener;
	}
}
