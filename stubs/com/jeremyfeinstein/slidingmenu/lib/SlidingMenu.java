/* Stand-in for SlidingMenu (jfeinstein10): a left menu behind the activity's content, opened
 * only by showMenu(), which moves the content to the right leaving the behind offset in view. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_NONE = 0;
    public static final int SLIDING_CONTENT = 0;

    private final FrameLayout behind; // holds the menu
    private final FrameLayout above;  // holds the activity's content
    private int behindOffset;
    private float fadeDegree;

    public SlidingMenu(Activity activity) {
        super(activity);
        behind = new FrameLayout(activity);
        above = new FrameLayout(activity);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only a left menu is supported. */
    public void setMode(int mode) {
    }

    /** Swiping is not supported; the menu opens only through showMenu(). */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        behind.setPadding(0, 0, behindOffset, 0); // the menu fits the part the content uncovers
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Moves the content view's children into this menu, and puts this menu in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    public void showMenu() {
        behind.setVisibility(VISIBLE);
        above.setTranslationX(getWidth() - behindOffset);
    }
}
