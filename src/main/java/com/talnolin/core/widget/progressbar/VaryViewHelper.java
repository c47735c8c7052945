/*
 * Replaces one target view in its parent with another view at the same child index, using the
 * target's layout params, and can put the target back. The parent, index and params are captured
 * on the first swap made while the target is attached, and they are reused for every later swap.
 * currentView tracks which view holds the slot. showLoading and showError build a fresh spinner or
 * text view for the slot each time, and passing false restores the target.
 */
package com.talnolin.core.widget.progressbar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Swaps a target view in its parent for a loading or error view, and back. The replacement takes
 * the target's place and layout params.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private View view;
    private ViewGroup parentView;
    /**
     * Position of the target among the parent's children, fixed once init succeeds.
     */
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    /**
     * The view that holds the slot now: the target itself until the first swap.
     */
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /**
     * The parent is looked up on first use; a target that is not yet attached (for example a
     * fragment's root view while onCreateView runs) cannot be swapped, and is left alone.
     */
    private boolean init() {
        if (parentView != null) {
            return true;
        }
        if (!(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        parentView = (ViewGroup) view.getParent();
        params = view.getLayoutParams();
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if (parentView.getChildAt(i) == view) {
                viewIndex = i;
                break;
            }
        }
        currentView = view;
        return true;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View layout) {
        // Nothing happens while the target has no parent, or when the requested view already fills
        // the slot; this also makes repeated restoreView calls harmless.
        if (!init() || currentView == layout) {
            return;
        }
        // addView refuses a view that still has a parent, so the replacement is detached first.
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        // Whatever holds the slot is removed, whether the target or an earlier replacement. E.g.
        // with the target at index 2, showLoading puts a spinner at 2, showError swaps it for a
        // text at 2, and restoreView puts the target back at 2.
        parentView.removeViewAt(viewIndex);
        parentView.addView(layout, viewIndex, params);
        currentView = layout;
    }

    @Override
    public View inflate(int layoutId) {
        // Without a root the layout's own params are not applied; showLayout supplies the target's
        // params instead.
        return LayoutInflater.from(getContext()).inflate(layoutId, null, false);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    /**
     * 顯示加載中：一個轉圈和可選的提示文字；toggle為false時恢復原視圖
     */
    public void showLoading(boolean toggle, String msg) {
        if (!toggle) {
            restoreView();
            return;
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        if (msg != null) {
            TextView textView = new TextView(getContext());
            textView.setText(msg);
            layout.addView(textView);
        }
        showLayout(layout);
    }

    /**
     * 顯示錯誤提示，點擊整個區域重試；toggle為false時恢復原視圖
     */
    public void showError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (!toggle) {
            restoreView();
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(msg);
        textView.setOnClickListener(onClickListener);
        showLayout(textView);
    }
}
