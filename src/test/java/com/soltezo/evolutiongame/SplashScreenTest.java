/*
 * Launches SplashScreen through the package's launcher intent under Robolectric and checks which
 * activity it starts; the second test stores the first-launch flag as false before launching.
 */
package com.soltezo.evolutiongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash opens the tutorial on a first launch, the board later. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * setup() runs create, start and resume, so the splash must call finish within them;
     * getNextStartedActivity also removes the intent it returns from the shadow's queue.
     */
    private Intent launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, main).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensTutorial() {
        assertEquals(TutorialMainGamePlay.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensBoard() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name and the key, spelled as it stands, must match what SplashScreen reads;
        // commit() writes synchronously, so the value is stored before launch().
        context.getSharedPreferences("com.example.app", Context.MODE_PRIVATE).edit()
                .putBoolean("first_lauch", false).commit();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
