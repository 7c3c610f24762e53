package com.soltezo.evolutiongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: two taps open the boxes, a drag combines them, then the board opens. */
@RunWith(RobolectricTestRunner.class)
public class TutorialMainGamePlayTest {

    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Lets the real timers fire, then runs what they posted to the main thread. */
    static void waitAndIdle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsAndDragLeadToTheBoard() throws Exception {
        TutorialMainGamePlay tutorial = Robolectric.buildActivity(TutorialMainGamePlay.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Character drag = tutorial.findViewById(R.id.dragImage);
        Character center = tutorial.findViewById(R.id.staticImage);
        TextView text = tutorial.findViewById(R.id.tutorial_text);

        drag.performClick();
        assertEquals(R.drawable.tutorial_monster2, shownResource(drag));
        assertEquals("You got a monster, tap another box!", text.getText().toString());

        center.performClick();
        assertEquals(R.drawable.tutorial_monster2, shownResource(center));
        waitAndIdle(700);

        long now = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, drag.getX(), drag.getY(), 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, center.getX(), center.getY(), 0));
        assertNull(drag.getParent());
        assertEquals(R.drawable.bk2, shownResource(center));
        assertEquals("Combine monsters to get NEW Monsters! ", text.getText().toString());

        waitAndIdle(1400);
        assertEquals("Let's Play", text.getText().toString());
        waitAndIdle(1000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
