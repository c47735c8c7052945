/*
 * Lays full-screen guide pictures over an activity for the user to tap through, and records in a
 * named preferences file when a guide is finished. setGuideResourceId must be called first;
 * addGuideImage then finds the view by id and adds the image to that view's FrameLayout parent.
 * removeView takes the image off without marking the guide finished.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

//引导图添加到指定View的父布局中，父布局需为FrameLayout
public class GuideSetting {

	private final SharedPreferencesUtil sharedPreferencesUtil;
	private FrameLayout frameLayout;
	public ImageView guideImage;
	private int[] guideResourceId;
	/**
	 * Index of the picture now shown; it is never reset, so reusing this object resumes where
	 * tapping stopped.
	 */
	private int index = 0;

	public GuideSetting(Context context, String configName) {
		this.sharedPreferencesUtil = new SharedPreferencesUtil(context,
				configName);
	}

	public void addGuideImage(Activity activity, int id, final String tag) {
		Window window = activity.getWindow();
		final View view = window.getDecorView().findViewById(
				id);
		if (view != null && !sharedPreferencesUtil.getBoolean(tag, false)) {
			ViewParent viewParent = view.getParent();
			if (viewParent instanceof FrameLayout) {
				frameLayout = (FrameLayout) viewParent;
				if (guideResourceId == null || guideResourceId.length == 0) {
					return;
				}
				guideImage = new ImageView(activity);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				guideImage.setLayoutParams(layoutParams);
				guideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				guideImage.setImageResource(guideResourceId[index]);
				guideImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// On the last picture the image is removed and the tag set to true, so
						// later calls with that tag add nothing.
						if (index == guideResourceId.length - 1) {
							frameLayout.removeView(guideImage);
							sharedPreferencesUtil.setBoolean(tag, true);
						} else {
							index++;
							guideImage.setImageResource(guideResourceId[index]);
						}
					}
				});
				// Index 0 is skipped; if any later child is already an ImageView, nothing is
				// added.
				for (int i = frameLayout.getChildCount() - 1; i > 0; i--) {
					if (frameLayout.getChildAt(i) instanceof ImageView) {
						return;
					}
				}
				frameLayout.addView(guideImage);
			}
		}
	}

	public void setGuideResourceId(int[] guideResourceId) {
		this.guideResourceId = guideResourceId;
	}

	public void removeView() {
		if(guideImage != null&&frameLayout!=null){
			frameLayout.removeView(guideImage);
		}
	}
	
}
