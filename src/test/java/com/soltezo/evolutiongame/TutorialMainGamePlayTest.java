/*
 * Drives the tutorial activity with real clicks and a simulated drag, using MainActivityTest's
 * helpers to poll and to wait, because several steps happen after delays on the main looper. The
 * first test follows the whole flow to MainActivity; the second destroys the activity at the drag
 * step and checks that the finger hint is not shown again afterwards.
 */
package com.soltezo.evolutiongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Two taps open the boxes, a drag combines them, then the board opens. */
@RunWith(RobolectricTestRunner.class)
public class TutorialMainGamePlayTest {

    @Test
    public void tapsAndDragLeadToTheBoard() throws Exception {
        TutorialMainGamePlay tutorial = Robolectric.buildActivity(TutorialMainGamePlay.class).setup().get();
        // Runs the work that setup posted to the main looper before any view is touched.
        shadowOf(Looper.getMainLooper()).idle();
        Character drag = tutorial.findViewById(R.id.dragImage);
        Character center = tutorial.findViewById(R.id.staticImage);
        TextView text = tutorial.findViewById(R.id.tutorial_text);

        drag.performClick();
        assertEquals(R.drawable.tutorial_monster2, MainActivityTest.shownResource(drag));
        assertEquals("You got a monster, tap another box!", text.getText().toString());

        center.performClick();
        assertEquals(R.drawable.tutorial_monster2, MainActivityTest.shownResource(center));
        // The drag's touch listener appears only after the second box opens, so the drag waits for
        // it.
        MainActivityTest.until(() -> shadowOf(drag).getOnTouchListener() != null);

        MainActivityTest.drag(drag, center.getX(), center.getY());
        // A successful combine removes the dragged view from its parent and shows the merged image
        // on the centre box.
        assertNull(drag.getParent());
        assertEquals(R.drawable.bk2, MainActivityTest.shownResource(center));
        assertEquals("Combine monsters to get NEW Monsters! ", text.getText().toString());

        MainActivityTest.until(() -> text.getText().toString().equals("Let's Play"));
        MainActivityTest.until(() -> shadowOf(tutorial).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingAtTheDragStepEndsTheFingerHint() throws Exception {
        ActivityController<TutorialMainGamePlay> controller = Robolectric.buildActivity(TutorialMainGamePlay.class).setup();
        TutorialMainGamePlay tutorial = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        tutorial.findViewById(R.id.dragImage).performClick();
        tutorial.findViewById(R.id.staticImage).performClick();
        MainActivityTest.until(() -> shadowOf(tutorial.drag).getOnTouchListener() != null);

        // The hint is hidden after teardown and the test then waits; if anything the activity
        // posted still ran after destroy, it would make the hint visible again.
        controller.pause().stop().destroy();
        tutorial.dragImageFinger.setVisibility(View.GONE);
        MainActivityTest.later(3500); // past the 3200 ms restart of the hint's loop
        assertEquals(View.GONE, tutorial.dragImageFinger.getVisibility());
    }
}
