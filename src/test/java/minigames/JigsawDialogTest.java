/*
 * Exercises the jigsaw dialog that TmpActivity shows: a full solve reached from MainActivity's
 * mini-game ring, a run that times out, and one swap that leaves the board unsolved. A win must
 * add the current level's MiniGame_Coins to Appdata.coins and to the stored coins, advance the
 * level and return to MainActivity; a timeout changes none of these. setUp resets the shared
 * static Appdata before each test.
 */
package minigames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import brarilio.MiniGame_Rewards;
import brarilio.Pieces;
import com.soltezo.evolutiongame.Appdata;
import com.soltezo.evolutiongame.MainActivity;
import com.soltezo.evolutiongame.MainActivityTest;
import com.soltezo.evolutiongame.R;
import data.UpdateCoins;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JigsawDialogTest {

    @Before
    public void setUp() {
        MainActivityTest.resetAppdata();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JigsawDialog showFromTmpActivity() {
        Robolectric.buildActivity(TmpActivity.class).setup();
        // Building TmpActivity must show the dialog during setup; the cast fails if the latest
        // shown dialog is anything else.
        return (JigsawDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void solvingTheBoardFromTheRingPaysAndReturnsToTheBoard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-second limit and two direct updates bring the ring to its tappable state without
        // waiting for the game's timer.
        Appdata.numberOfSecondsForMiniGame = 1;
        main.update_miniGame_Indicator(); // the ring reaches 0
        main.update_miniGame_Indicator(); // the tap listener is installed
        main.findViewById(R.id.mini_Game_Parent).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TmpActivity.class.getName(), next.getComponent().getClassName());
        idle();
        float before = Appdata.coins;
        int level = MiniGame_Rewards.getIndex(main);

        TmpActivity tmp = Robolectric.buildActivity(TmpActivity.class, next).setup().get();
        JigsawDialog dialog = (JigsawDialog) ShadowDialog.getLatestDialog();
        ArrayList<Pieces> pieces = dialog.grid.allPieces;
        // Fixes one slot at a time: the piece whose home is this slot is swapped with the one at
        // pieces.get(slot) by tapping both. The inner loop walks a copy, so taps can change the
        // list without disturbing the iteration. Example: slot 0 holds home 4 and home 0 sits at
        // slot 2; tapping both moves home 0 to slot 0.
        for (int slot = 0; slot < pieces.size(); slot++) {
            for (Pieces home : new ArrayList<>(pieces)) {
                if (home.index == slot && home.tempIndex != slot) {
                    pieces.get(slot).view.performClick();
                    home.view.performClick();
                }
            }
        }
        idle();
        float expected = before + MiniGame_Rewards.MiniGame_Coins[level];
        assertFalse(dialog.isShowing());
        assertEquals(expected, Appdata.coins, 0.01f);
        assertEquals(expected, UpdateCoins.getCoins(tmp), 0.01f);
        assertEquals(level + 1, MiniGame_Rewards.getIndex(tmp));
        Intent back = shadowOf(tmp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(tmp.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        TextView label = (TextView) again.findViewById(R.id.coinUpdate);
        // Polls for up to 30 × 100 ms until the first timer tick replaces the label's initial "0".
        // The timer is then stopped so that the label and Appdata.coins are read at the same
        // value, which may be above the reward after ticks.
        for (int i = 0; i < 30 && label.getText().toString().equals("0"); i++) { // until a tick
            Thread.sleep(100);
            idle();
        }
        again.stopGameTimer();
        assertEquals("" + Appdata.coins, label.getText().toString());
        assertTrue(Appdata.coins >= expected);
    }

    @Test
    public void timeOutClosesWithoutReward() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.app", 0).edit()
                .putInt(MiniGame_Rewards.PREFS_MiniGame_Index, 8).commit(); // 8 seconds
        JigsawDialog dialog = showFromTmpActivity();
        // Waits up to 12 s, longer than the time limit, for the dialog to close on its own.
        for (int i = 0; i < 120 && dialog.isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(dialog.isShowing());
        assertEquals("Time's up!", dialog.timerLabel.getText().toString());
        assertEquals(0f, Appdata.coins, 0f);
        assertEquals(0f, UpdateCoins.getCoins(dialog.getContext()), 0f);
        assertEquals(8, MiniGame_Rewards.getIndex(dialog.getContext()));
    }

    @Test
    public void wrongPairSwapsButDoesNotWin() {
        JigsawDialog dialog = showFromTmpActivity();
        ArrayList<Pieces> pieces = dialog.grid.allPieces;
        // a is the first misplaced slot and b the last slot already holding its own piece, so
        // swapping the two cannot solve the board.
        int a = -1, b = -1;
        for (int slot = 0; slot < pieces.size(); slot++) {
            if (pieces.get(slot).index != slot && a < 0) a = slot;
            if (pieces.get(slot).index == slot) b = slot;
        }
        if (b < 0) b = (a + 1) % pieces.size(); // all misplaced: no single swap solves it
        View first = pieces.get(a).view, second = pieces.get(b).view;
        first.performClick();
        second.performClick();
        idle();
        int side = dialog.side;
        // Each view moves to the other's slot on a grid three wide: for b = 5, x = 2 × side and y
        // = 1 × side.
        assertEquals((b % 3) * side, first.getX(), 0f);
        assertEquals((b / 3) * side, first.getY(), 0f);
        assertEquals((a % 3) * side, second.getX(), 0f);
        assertEquals((a / 3) * side, second.getY(), 0f);
        assertTrue(dialog.grid.selectedPieces.isEmpty());
        assertFalse(dialog.grid.checkSolution());
        assertTrue(dialog.isShowing());
        assertEquals(0f, Appdata.coins, 0f);
        dialog.dismiss();
    }
}
