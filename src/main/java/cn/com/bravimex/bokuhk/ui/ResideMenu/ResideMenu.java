package cn.com.bravimex.bokuhk.ui.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.bravimex.bokuhk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu laid over an activity. The right-hand menu holds a ResideMenuInfo header and a
 * list. While it is open the rest of the screen is dimmed; a tap there closes the menu, and so
 * does a swipe towards the menu's side unless swiping in that direction is disabled.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private LinearLayout layoutRightMenu;
    private LinearLayout layoutRightMenuInfo;
    private ListView layoutRightMenuLv;
    /**
     * Holds DIRECTION_* values. Adding one twice does no harm, as only contains() is checked.
     */
    private List<Integer> disabledSwipeDirection = new ArrayList<>();
    private float downX;

    public ResideMenu(Context context) {
        super(context);
        // The ids looked up below must exist in the residemenu layout.
        LayoutInflater.from(context).inflate(R.layout.residemenu, this);
        layoutRightMenu = (LinearLayout) findViewById(R.id.layout_right_menu);
        layoutRightMenuInfo = (LinearLayout) findViewById(R.id.layout_right_menu_info);
        layoutRightMenuLv = (ListView) findViewById(R.id.layout_right_menu_lv);
        // Starts closed. Only openMenu makes it visible.
        setVisibility(GONE);
    }

    /**
     * Sets the background of the menu itself, e.g. a colour resource.
     */
    public void setBackground(int resId) {
        layoutRightMenu.setBackgroundResource(resId);
    }

    /**
     * Puts the (closed) menu on top of the activity's whole window.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view is the window's root, so the menu also covers the action bar.
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSwipeDirectionDisable(int direction) {
        disabledSwipeDirection.add(direction);
    }

    /**
     * Adds the header to the menu of the given side. Only the right-hand menu exists.
     */
    public void addMenuInfo(ResideMenuInfo info, int direction) {
        // Other directions are ignored.
        if (direction == DIRECTION_RIGHT) {
            layoutRightMenuInfo.addView(info);
        }
    }

    public ListView getLayoutrightmenulv() {
        return layoutRightMenuLv;
    }

    public void openMenu(int direction) {
        // DIRECTION_LEFT is ignored and leaves the menu closed.
        if (direction == DIRECTION_RIGHT) {
            setVisibility(VISIBLE);
        }
    }

    private void closeMenu() {
        setVisibility(GONE);
    }

    /**
     * Gets the touches that the menu's own views leave, i.e. those on the dimmed part.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // The touch slop is in pixels for this display; a move within it counts as a tap.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(dx) <= touchSlop;
                // Example with a slop of 24: dx 10 is a tap, 40 is a rightward swipe, and -40 is
                // neither, so the menu stays open.
                boolean swipeToRight = dx > touchSlop && !disabledSwipeDirection.contains(DIRECTION_RIGHT);
                if (tap || swipeToRight) {
                    closeMenu();
                }
                break;
        }
        // Always consumes the event, so touches on the dimmed part never reach the activity
        // beneath.
        return true;
    }
}
