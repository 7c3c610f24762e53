package tutorial;

import android.app.Activity;

/**
 * Base of the game's screens. The full-screen look comes from the manifest's theme.
 */
public class BaseClass extends Activity {
}
