/*
 * Drives a collapsible bar: the height of bar_layout moves between 0 and the measured height of
 * gridView, and the SlideMenuBtn's checked state means closed when true and open when false. Three
 * inputs change that height: scroll distances from HomeScrollView, drag distances and release
 * events from the SlideMenuBtn, and its checked-state changes. They share endBarGridViewHidth (the
 * height reached by hand), isMove (set while a drag or an open/close animation is in progress, so
 * the checked listener does not start its own animation) and actionOpenClose (blocks the scroll
 * handlers during openWindow/closeWindow). A subclass calls initWidgetActions with its view and
 * implements isCheck, which hears every checked change.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.ui.view.HomeScrollView;
import cn.com.bravimex.bokuhk.ui.view.SlideMenuBtn;
import cn.com.bravimex.bokuhk.ui.view.VideoTitleGridView;

public abstract class GridViewBarFragment extends BaseFragment {

    @InjectView(R.id.video_bar_gv)
    VideoTitleGridView gridView;
    @InjectView(R.id.gv_tv)
    SlideMenuBtn checkBox;
    @InjectView(R.id.scrollView)
    public HomeScrollView scrollView;
    @InjectView(R.id.bar_layout)
    RelativeLayout bar_layout;

    /**
     * The bar's own layout params, filled on the first global layout, then mutated and re-applied
     * by every handler and animation.
     */
    private RelativeLayout.LayoutParams layoutParams;
    //整个栏灰色视图总高度
    private int barGridViewHeidth;
    //手指手动拉伸的高度
    private int endBarGridViewHidth;
    //是否手动
    private boolean isMove;
    //用于当手动add在对勾上，存储距离
    private int distances;
    //用于记录按钮动作后，手指不松开一直滑动栏视图高度
    private boolean actionOpenClose;

    @OnClick(R.id.nav_layout)
    public void navLayoutClick() {
        // Taps are ignored while isMove is true, that is during a drag or while
        // openWindow/closeWindow run.
        if (!isMove) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Supplies no view of its own.
        return null;
    }

    /**
     * 用于 创建的fragment中含有这个视图    在fragment的initWidgetAcstions  调用此方法
     */
    protected void initWidgetActions(View view) {
        //注入未完成时，通过 findViewById 查找视图
        if (bar_layout == null) {
            bar_layout = (RelativeLayout) view.findViewById(R.id.bar_layout);
        }
        if (gridView == null) {
            gridView = (VideoTitleGridView) view.findViewById(R.id.video_bar_gv);
        }
        // The listener removes itself on its first call, so barGridViewHeidth is the height from
        // the first layout pass and later passes do not re-measure it.
        ViewTreeObserver gridViewObserver = gridView.getViewTreeObserver();
        gridViewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Full open height used by every clamp and animation below, for example 300 pixels
                // in the traces that follow.
                barGridViewHeidth = gridView.getHeight();
                layoutParams = (RelativeLayout.LayoutParams) bar_layout.getLayoutParams();
            }
        });

        if (scrollView == null) {
            scrollView = (HomeScrollView) view.findViewById(R.id.scrollView);
        }
        scrollView.setOnSlideListener(new HomeScrollView.SlideListener() {
            @Override
            public void distance(int distance) {
                // Scroll input is ignored while openWindow or closeWindow is animating.
                if (!actionOpenClose) {
                    // The button stays disabled during scrolling until one of the branches below
                    // re-enables it.
                    checkBox.setEnabled(false);
                    if (distance < 0) {
                        if (checkBox.isChecked()) {
                            checkBox.setEnabled(true);
                            isMove = false;
                        } else {
                            // The bar shrinks by the scroll distance from full height: with 300
                            // and a distance of -120 the height becomes 180.
                            endBarGridViewHidth = barGridViewHeidth + distance;
                            if (!isMove) {
                                isMove = true;
                            }
                            if (endBarGridViewHidth < 0) {
                                endBarGridViewHidth = 0;
                                // setChecked runs while isMove is still true, so the checked
                                // listener skips its animation; isMove is cleared only afterwards.
                                checkBox.setChecked(true);
                                checkBox.setEnabled(true);
                                isMove = false;
                            }
                            layoutParams.height = endBarGridViewHidth;
                            bar_layout.setLayoutParams(layoutParams);
                        }
                    } else {
                        checkBox.setEnabled(true);
                        isMove = false;
                    }
                }

            }

            @Override
            public void actionEnd(int distance) {
                if (!actionOpenClose) {
                    checkBox.setEnabled(true);
                    if (endBarGridViewHidth <= 0) {
                        //完全关闭
                        endBarGridViewHidth = 0;
                        isMove = false;
                        checkBox.setEnabled(true);
                    } else {
                        if (distance < 0 && checkBox.isChecked()) {
                            //关闭
                            isMove = false;
                            checkBox.setEnabled(true);
                        } else {
                            //打开那一点
                            if (distance >= 0) {
                                // A bar already at full height needs no animation, so only the
                                // flags are reset.
                                if (endBarGridViewHidth < barGridViewHeidth) {
                                    //打开
                                    openWindow(200);
                                }
                                isMove = false;
                                checkBox.setEnabled(true);
                            } else {
                                // Integer division sets the snap threshold: with 300 it is 75*3 =
                                // 225, so a height of 180 closes over 500 ms and 240 opens.
                                if (endBarGridViewHidth < (barGridViewHeidth / 4) * 3) {
                                    closeWindow(500);
                                } else {
                                    //打开
                                    openWindow(500);
                                }
                            }
                        }
                    }
                }
            }
        });
        if (checkBox == null) {
            checkBox = (SlideMenuBtn) view.findViewById(R.id.gv_tv);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // isCheck is told of every change, including those made by drags and at the end of
                // openWindow/closeWindow, before deciding on animation.
                isCheck(isChecked);
                if (!isMove) {
                    animation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            // Closing runs from barGridViewHeidth+1 down to 1 and opening from 1
                            // up to barGridViewHeidth+1; with 300 and interpolatedTime 0.5 both
                            // give 151.
                            layoutParams.height = isChecked ? (int) ((barGridViewHeidth * (1.0f - interpolatedTime)) + 1) : (int) ((barGridViewHeidth) * interpolatedTime + 1);
                            bar_layout.setLayoutParams(layoutParams);
                            // On the last frame the animation is cleared and the hand-set height
                            // forgotten.
                            if (interpolatedTime == 1.0f) {
                                bar_layout.clearAnimation();
                                endBarGridViewHidth = 0;
                            }
                        }
                    };
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    bar_layout.startAnimation(animation);
                }
            }
        });
        checkBox.setOnDownListener(new SlideMenuBtn.DownListener() {
            @Override
            public void actiondown(boolean down, int distance) {
                //完全动作结束时
                if (endBarGridViewHidth != 0) {
                    if (!down) {
                        //开始动画,执行打开/关闭
                        if (distances < 0 && checkBox.isChecked()) {
                            closeWindow(200);
                        } else if (distances > 0 && !checkBox.isChecked()) {
                            openWindow(200);
                        } else if (distances != 0) {
                            if (endBarGridViewHidth < barGridViewHeidth / 2) {
                                //关闭
                                closeWindow(500);
                            } else {
                                //打开
                                openWindow(500);
                            }
                        }
                    }
                }
            }

            @Override
            public void distance(int distance) {
                //按住动作时移动距离
                distances = distance;
                if (distance < 0) {//向左拉动
                    if (!checkBox.isChecked()) {
                        // Moves under 10 pixels either way are treated as no drag: -9 leaves the
                        // height alone, -10 resizes it.
                        if (distance < 10 && distance > -10) {
                            isMove = false;
                        } else {
                            isMove = true;
                            // Shrinks from full height: 300 plus -80 gives 220, and anything past
                            // -300 clamps to 0.
                            endBarGridViewHidth = barGridViewHeidth + distance;
                            if (endBarGridViewHidth < 0) {
                                endBarGridViewHidth = 0;
                            }
                            layoutParams.height = endBarGridViewHidth;
                            bar_layout.setLayoutParams(layoutParams);
                            if (endBarGridViewHidth == 0) {
                                // Marked closed while isMove is still true so the checked listener
                                // does not animate again; isMove is cleared next.
                                checkBox.setChecked(true);
                                isMove = false;
                            }
                        }
                    } else {
                        isMove = false;
                    }
                } else {//向右拉动
                    if (!checkBox.isChecked()) {
                        isMove = false;
                    } else {
                        // On a closed bar a rightward drag grows the height from 0 by the
                        // distance, clamped to 0..barGridViewHeidth: 120 gives 120, 400 gives 300.
                        endBarGridViewHidth = distance;
                        if (distance < 10 && distance > -10) {
                            isMove = false;
                        } else {
                            if (endBarGridViewHidth < 0) {
                                endBarGridViewHidth = 0;
                            }
                            if (endBarGridViewHidth > barGridViewHeidth) {
                                endBarGridViewHidth = barGridViewHeidth;
                            }
                            isMove = true;
                            layoutParams.height = endBarGridViewHidth;
                            bar_layout.setLayoutParams(layoutParams);
                            if (endBarGridViewHidth == barGridViewHeidth) {
                                // Reaching full height marks the bar open, again before clearing
                                // isMove so no second animation starts.
                                checkBox.setChecked(false);
                                isMove = false;
                            }
                        }
                    }
                }
            }
        });
        // A transparent selector removes the grid's default pressed highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * The most recently started bar animation; each start replaces it.
     */
    private Animation animation;

    /**
     * Hook for subclasses, called with the new checked state on every change.
     */
    protected abstract void isCheck(boolean isCheck);

    /**
     * Animates linearly from the hand-set height up to full height: from 180 to 300,
     * interpolatedTime 0.5 gives 240. actionOpenClose blocks scroll input meanwhile, and on the
     * last frame setChecked(false) runs while isMove is still true, so the checked listener does
     * not start a second animation.
     */
    private void openWindow(int time) {
        actionOpenClose = true;
        checkBox.setEnabled(true);
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                layoutParams.height = (int) (((barGridViewHeidth - endBarGridViewHidth) * interpolatedTime) + endBarGridViewHidth);
                bar_layout.setLayoutParams(layoutParams);
                if (interpolatedTime == 1.0f) {
                    bar_layout.clearAnimation();
                    checkBox.setChecked(false);
                    isMove = false;
                    endBarGridViewHidth = 0;
                    actionOpenClose = false;
                }
            }
        };
        isMove = true;
        animation.setDuration(time);
        animation.setFillAfter(true);
        bar_layout.startAnimation(animation);
    }

    /**
     * Animates linearly from the hand-set height down to 0: from 180, interpolatedTime 0.5 gives
     * 90. On the last frame the bar is marked closed while isMove is still true, then isMove,
     * endBarGridViewHidth and actionOpenClose are reset.
     */
    private void closeWindow(int time) {
        actionOpenClose = true;
        checkBox.setEnabled(true);
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                layoutParams.height = (int) (endBarGridViewHidth * (1.0f - interpolatedTime));
                bar_layout.setLayoutParams(layoutParams);
                if (interpolatedTime == 1.0f) {
                    bar_layout.clearAnimation();
                    checkBox.setChecked(true);
                    isMove = false;
                    endBarGridViewHidth = 0;
                    actionOpenClose = false;
                }
            }
        };
        isMove = true;
        animation.setDuration(time);
        animation.setFillAfter(true);
        bar_layout.startAnimation(animation);
    }
}
