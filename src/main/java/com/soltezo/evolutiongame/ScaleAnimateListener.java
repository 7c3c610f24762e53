/*
 * Once an animation ends, eases the view's horizontal scale back to 1 over 400 ms and detaches
 * itself, so it reacts only once.
 */
package com.soltezo.evolutiongame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

public class ScaleAnimateListener  extends AnimatorListenerAdapter {
    View view;
    Context context;

    public ScaleAnimateListener(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // setListener(null) clears any listener on the view's reused animator, so the restore
        // animation's end does not call back in.
        view.animate().scaleX(1.0f).setDuration(400).setListener(null).start();
        animation.removeListener(this);
    }
}
