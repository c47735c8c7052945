/*
 * Contract for replacing a shown view with another view or inflated layout, and for later
 * restoring the original.
 */
package com.talnolin.core.widget.progressbar;

import android.content.Context;
import android.view.View;

/**
 * @category 切換頁面幫助類（4種界面變化，正常，出錯，加載中，空數據）
 */
public interface IVaryViewHelper {
	View getCurrentLayout();

	void restoreView();

	void showLayout(View view);

	View inflate(int layoutId);

	View getView();
	
	Context getContext();

}
