/*
 * Drives a real MainActivity under Robolectric through its whole lifecycle. It reads the results
 * from views, preferences, static Appdata and the activity's own fields. The board's clock runs on
 * real timer threads that post to the main thread, so the helpers sleep real time and then idle
 * the main looper. Animations and handler delays are instead moved on with the looper's own clock.
 * Static Appdata is reset before each test and the clock is stopped after each one, so no state or
 * thread carries into the next test.
 */
package com.soltezo.evolutiongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import data.AddProps;
import data.CharacterPurchases;
import data.UpdateCoins;
import data.Upgrades;
import dialogs.WikiDialog;
import galtezo.SingleRunGif;
import galtezo.TapCoinGif;
import getCoins.GetCoins;
import minigames.JigsawDialog;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The board, played from a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that a test can drive pause, stop and destroy on the same activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity board;

    @Before
    public void freshProcess() {
        // Runs before every test, because the Appdata statics outlive one test's activity.
        resetAppdata();
    }

    /** Appdata's statics as a new process has them. */
    public static void resetAppdata() {
        // These are the starting values the other tests expect: 14-second box interval, 60-second
        // mini-game wait, 2 coins per second and 0 coins.
        Appdata.coins = 0;
        Appdata.coinToUpdatePerSecond = 2;
        Appdata.numberOfSecondsForNewCharacter = 14;
        Appdata.numberOfSecondsForMiniGame = 60;
    }

    @After
    public void stopClock() {
        // Every test calls start first, so board is set here; stopping the clock keeps its timer
        // thread from ticking into the next test.
        board.stopGameTimer();
    }

    void start() {
        // setup runs create, start, postCreate, resume and visible, so the board is fully laid out
        // before any check.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        board = controller.get();
        idle();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void runFor(long millis) {
        // Moves the looper clock forward by the given time and runs what falls due. Timer threads
        // are not affected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the real timers fire, then runs what they posted to the main thread. */
    static void later(long millis) throws InterruptedException {
        // The real sleep lets timer threads fire; idle then runs the work they posted to the main
        // thread.
        Thread.sleep(millis);
        idle();
    }

    /** Lets the real timers run until the condition holds, for five seconds at most. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms at most 100 times, about five seconds. The final assert fails the test
        // if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            later(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the board's own one-second clock to reach the given tick. */
    void tickTo(int tick) throws InterruptedException {
        until(() -> board.totalTimeOfGame >= tick);
        // Requiring an exact match makes a test fail if the clock overshot, for example two ticks
        // within one poll, instead of checking a later state by mistake.
        assertEquals(tick, board.totalTimeOfGame);
    }

    SharedPreferences prefs() {
        // Reads the same preferences file the board saves to, so a test can check or seed saved
        // values.
        return board.getSharedPreferences("com.example.app", Context.MODE_PRIVATE);
    }

    String text(int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void click(int id) {
        board.findViewById(id).performClick();
        idle();
    }

    static int shownResource(ImageView view) {
        // The id of the resource the drawable was loaded from, so it can be compared with
        // R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Opens box i of the board where it is placed. */
    Character open(int i, float x, float y) {
        Character character = board.allCharactersOnScreen.get(i);
        // The box is placed before the tap because what appears on opening takes that spot; the
        // blast later shows at x 40.
        character.setX(x);
        character.setY(y);
        character.performClick();
        idle();
        return character;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both times are now and the meta state is 0; the coordinates are passed as given.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void drag(Character character, float toX, float toY) {
        // The press starts at the view's current position and only a move follows, with no
        // release. The tests therefore see what a move alone does.
        touch(character, MotionEvent.ACTION_DOWN, character.getX(), character.getY());
        touch(character, MotionEvent.ACTION_MOVE, toX, toY);
    }

    List<View> boardViews(Class<?> type) {
        List<View> found = new ArrayList<>();
        // Only direct children of board.parent are scanned; views added elsewhere, such as to the
        // content frame, are not counted.
        for (int i = 0; i < board.parent.getChildCount(); i++) {
            if (type.isInstance(board.parent.getChildAt(i))) found.add(board.parent.getChildAt(i));
        }
        return found;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class and not its superclasses;
        // setAccessible lets a private field be read.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void newGameSetsUpTwoBoxes() throws Exception {
        start();
        // A fresh install writes the first-launch flag as false, the box interval as 14, a price
        // of 1000 for rank 1 and an empty prop image for rank 1.
        assertFalse(prefs().getBoolean("first_lauch", true));
        assertEquals(14, prefs().getInt(Upgrades.PREFS_BoxIntroTime, 0));
        assertEquals(1000, prefs().getInt(CharacterPurchases.PREFS_CharacterPurchasesPrice + 1, 0));
        assertEquals("", prefs().getString(AddProps.PREFS_CharacterPropsImage + 1, null));
        assertEquals(2, board.allCharactersOnScreen.size());
        for (Character box : board.allCharactersOnScreen) {
            assertFalse(box.is_NOTBox);
            assertSame(board.parent, box.getParent());
        }
        tickTo(1);
        // After one tick at 2 coins per second, 0 coins becomes 2, shown as "2.0".
        assertEquals("2.0", text(R.id.coinUpdate));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockPaysMovesCountsDownAddsBoxesAndSaves() throws Exception {
        start();
        // The stop and the 50 ms wait let any pending tick land before the counters and coins are
        // zeroed, so the ticks below count from a known start.
        board.stopGameTimer(); // a slow start may have ticked already: the clock starts again from 0
        later(50);
        board.totalTimeOfGame = board.countSecondsForCharacter = board.countSecondsForSavingData = 0;
        Appdata.coins = 0;
        board.resetBoxIndicator();
        // Removing the saved list lets the tick-2 check prove that nothing was saved yet.
        prefs().edit().remove("allCharacters").commit();
        // With a box due every 2 seconds, the indicator reads 1/2 = 50 at tick 1 and 100 at tick
        // 2.
        Appdata.numberOfSecondsForNewCharacter = 2;
        board.initGameTimer();
        Character box = board.allCharactersOnScreen.get(0);
        box.setX(board.width / 2 - 24);
        box.setY(board.height / 2 - 24);
        float x = box.getX(), y = box.getY();

        tickTo(1);
        assertEquals(2f, Appdata.coins, 0);
        assertEquals(50, board.box_Indicator.getProgress());
        // At 50 percent the arc runs from the top clockwise to the bottom, so the middle of the
        // right edge is painted. Pixel 1 on the left lies inside the stroke but has zero alpha, so
        // the background ring there is drawn with a zero-alpha colour.
        int side = board.box_Indicator.getWidth();
        Bitmap ring = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        board.box_Indicator.draw(new Canvas(ring));
        assertNotEquals(0, Color.alpha(ring.getPixel(side - 2, side / 2)));
        assertEquals(0, Color.alpha(ring.getPixel(1, side / 2)));
        // One second of looper time moves the box on both axes away from where it was put.
        runFor(1000);
        assertNotEquals(x, box.getX(), 0);
        assertNotEquals(y, box.getY(), 0);

        tickTo(2);
        assertEquals(100, board.box_Indicator.getProgress());
        // The tick that fills the indicator adds the third box, but the save has not run yet.
        assertEquals(3, board.allCharactersOnScreen.size());
        assertFalse(prefs().contains("allCharacters"));

        tickTo(3);
        // The save comes one tick later and stores all three entries as a JSON array.
        assertEquals(3, new JSONArray(prefs().getString("allCharacters", "")).length());
    }

    @Test
    public void noBoxJoinsThirteen() throws Exception {
        start();
        while (board.allCharactersOnScreen.size() < 13) board.addBoxOnScreen();
        Appdata.numberOfSecondsForNewCharacter = 1;
        tickTo(1);
        // With a 1-second interval the first tick would add a box, but a full board of 13 takes
        // none.
        assertEquals(13, board.allCharactersOnScreen.size());
    }

    @Test
    public void tappingABoxOpensAMonsterWithABlast() {
        start();
        board.stopGameTimer();
        Character monster = open(0, 40, 60);
        assertTrue(monster.is_NOTBox);
        assertEquals(1, monster.characterLevel);
        // An opened box becomes a level-1 monster showing bk1.
        assertEquals(R.drawable.bk1, shownResource(monster));
        SingleRunGif blast = board.findViewById(R.id.blastView);
        assertEquals(View.VISIBLE, blast.getVisibility());
        assertEquals(40f, blast.getX(), 0);
        // The blast shows where the box was opened and hides after 2 seconds of looper time.
        runFor(2000);
        assertEquals(View.GONE, blast.getVisibility());

        // An opened monster follows the move to the exact point.
        drag(monster, 90, 120);
        assertEquals(90f, monster.getX(), 0);
        assertEquals(120f, monster.getY(), 0);
    }

    @Test
    public void twoLevelOneMonstersMergeAndRevealLevelTwo() throws Exception {
        start();
        board.stopGameTimer();
        Character first = open(0, 40, 60);
        Character second = open(1, 200, 300);
        ViewGroup content = board.findViewById(android.R.id.content);
        int contentViews = content.getChildCount();
        // Index 0 counts views added to the content frame and index 1 counts views removed, which
        // tracks the particles of the merge.
        final int[] particles = {0, 0};
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                particles[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                particles[1]++;
            }
        });

        // The first monster is moved onto the second, which sits at 200,300.
        drag(first, 200, 300);
        until(() -> first.getParent() == null);
        assertNull(second.getParent());
        // Both originals have left the board, so the first Character still on it is the merged
        // one.
        Character merged = (Character) boardViews(Character.class).get(0);
        assertEquals(2, merged.characterLevel);
        assertEquals(View.VISIBLE, board.newCharacterReveal_Parent.getVisibility());
        assertEquals("Green Goblin", text(R.id.result_MonsterName));
        // 9 * 12 = 108 particle views are added to the content frame.
        assertEquals(9 * 12, particles[0]);
        // While the reveal shows, the board's list is empty.
        assertTrue(board.allCharactersOnScreen.isEmpty());

        // Once the reveal ends, the merged monster joins the list, the reveal hides, all 108
        // particles are removed and the content frame is back to its starting count.
        until(() -> !board.allCharactersOnScreen.isEmpty());
        assertEquals(merged, board.allCharactersOnScreen.get(0));
        assertEquals(View.GONE, board.newCharacterReveal_Parent.getVisibility());
        assertEquals(9 * 12, particles[1]);
        assertEquals(contentViews, content.getChildCount());
    }

    @Test
    public void monstersOfDifferentLevelsDoNotMerge() throws Exception {
        start();
        board.stopGameTimer();
        // Raising the rank reached to 2 lets a level-2 monster be added; it becomes entry 2 after
        // the two starting boxes.
        board.characterRankReach = 2;
        board.addCombinedViewRandomlyOnScreen(2, null);
        Character levelTwo = board.allCharactersOnScreen.get(2);
        Character levelOne = open(0, 40, 60);

        drag(levelOne, levelTwo.getX(), levelTwo.getY());
        // 600 ms of real time passes. Both monsters are still on the board and the count is still
        // 3, so monsters of different levels do not merge.
        later(600);
        assertSame(board.parent, levelOne.getParent());
        assertSame(board.parent, levelTwo.getParent());
        assertEquals(3, board.allCharactersOnScreen.size());
    }

    @Test
    public void releasingAMonsterPaysHalfItsCoinsWithFourCoinGifs() {
        start();
        board.stopGameTimer();
        Character monster = open(0, 100, 100);
        touch(monster, MotionEvent.ACTION_DOWN, 100, 100);
        touch(monster, MotionEvent.ACTION_UP, 100, 100);
        // A press and release on a level-1 monster adds 1 coin and puts four coin animations on
        // the board.
        assertEquals(1f, Appdata.coins, 0);
        assertEquals(4, boardViews(TapCoinGif.class).size());
        // The coin animations remove themselves after 2 seconds of looper time.
        runFor(2000);
        assertEquals(0, boardViews(TapCoinGif.class).size());
    }

    @Test
    public void buyingMonstersChargesDoublesAndRefusesPastTheCoins() {
        start();
        board.stopGameTimer();
        // With rank 4 reached the purchase list has two rows.
        board.characterRankReach = 4;
        Appdata.coins = 3500;
        click(R.id.dogsParent);
        LinearLayout list = board.findViewById(R.id.addcharacter_ListLayout);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("1000", text(row, R.id.addCharacter_Price));

        row.findViewById(R.id.addCharacter_Buy).performClick();
        // 3500 - 1000 = 2500; the rank-1 price then doubles to 2000, both on the label and in
        // preferences.
        assertEquals(2500f, Appdata.coins, 0);
        assertEquals("2000", text(row, R.id.addCharacter_Price));
        assertEquals(2000, prefs().getInt(CharacterPurchases.PREFS_CharacterPurchasesPrice + 1, 0));
        // The bought monster is added as an opened level-1 monster after the two boxes.
        Character bought = board.allCharactersOnScreen.get(2);
        assertTrue(bought.is_NOTBox);
        assertEquals(1, bought.characterLevel);

        row.findViewById(R.id.addCharacter_Buy).performClick();
        // 2500 - 2000 = 500, and the price doubles again to 4000.
        assertEquals(500f, Appdata.coins, 0);
        assertEquals("4000", text(row, R.id.addCharacter_Price));

        row.findViewById(R.id.addCharacter_Buy).performClick();
        // With 500 coins against a 4000 price, the purchase is refused and the coins, price and
        // board stay as they were.
        assertEquals("You don't have enough coins!", ShadowToast.getTextOfLatestToast());
        assertEquals(500f, Appdata.coins, 0);
        assertEquals("4000", text(row, R.id.addCharacter_Price));
        assertEquals(4, board.allCharactersOnScreen.size());
    }

    @Test
    public void aFullBoardTakesNoPurchase() {
        start();
        board.stopGameTimer();
        while (board.allCharactersOnScreen.size() < 13) board.addBoxOnScreen();
        Appdata.coins = 5000;
        click(R.id.dogsParent);
        ((LinearLayout) board.findViewById(R.id.addcharacter_ListLayout)).getChildAt(0)
                .findViewById(R.id.addCharacter_Buy).performClick();
        // A full board refuses the purchase with its own message even when the coins are enough.
        assertEquals("Open boxes or join characters to free space!", ShadowToast.getTextOfLatestToast());
        assertEquals(5000f, Appdata.coins, 0);
        assertEquals(13, board.allCharactersOnScreen.size());
    }

    @Test
    public void propsArePagedBoughtOnceWornAndThenFree() {
        start();
        board.stopGameTimer();
        Character monster = open(0, 40, 60);
        board.characterRankReach = 2;
        Appdata.coins = 10000;
        click(R.id.propsParent);
        LinearLayout list = board.findViewById(R.id.addProps_ListLayout);
        // The props page lists seven rows; prop 1 shows its 10000 price in the same "k" form as
        // the coin label.
        assertEquals(7, list.getChildCount());
        assertEquals("10.0k", text(list.getChildAt(1), R.id.props_price));

        // Buying spends all 10000 coins, marks the row as bought and puts the prop on the opened
        // monster. The box at entry 1 keeps its "box" image.
        list.getChildAt(1).performClick();
        assertEquals(0f, Appdata.coins, 0);
        assertEquals("Bought", text(list.getChildAt(1), R.id.props_price));
        assertEquals(R.drawable.bk1_prop1, shownResource(monster));
        assertEquals("box", board.allCharactersOnScreen.get(1).imageName);

        // The right arrow pages to rank 2 and shows bk2. After two presses the index is 2, the
        // rank reached.
        click(R.id.addProps_RightArrow);
        assertEquals(R.drawable.bk2, shownResource((ImageView) board.findViewById(R.id.props_pagerImage)));
        click(R.id.addProps_RightArrow);
        assertEquals(2, board.index_PropCharacter);
        click(R.id.addProps_LeftArrow);
        assertEquals("Bought", text(list.getChildAt(1), R.id.props_price));

        // With 0 coins prop 2 is refused and the monster keeps prop 1. Row 0 puts back the plain
        // bk1, and tapping the bought row 1 wears prop 1 again.
        list.getChildAt(2).performClick();
        assertEquals("You don't have enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bk1_prop1, shownResource(monster));
        list.getChildAt(0).performClick();
        assertEquals(R.drawable.bk1, shownResource(monster));
        list.getChildAt(1).performClick();
        assertEquals(R.drawable.bk1_prop1, shownResource(monster));
    }

    @Test
    public void upgradesChangeTheGameAndTheirLabels() {
        start();
        board.stopGameTimer();
        Appdata.coins = 1600;
        click(R.id.upgradeParent);
        // Each label shows the current value and the value after the upgrade; the first upgrade
        // costs 500.
        assertEquals("14sec -> 13sec", text(R.id.upgrade_time1));
        assertEquals("500", text(R.id.upgrade_price1));
        assertEquals("60sec -> 55sec", text(R.id.upgrade_time2));
        assertEquals("2 coins/sec -> 6 coins/sec", text(R.id.upgrade_time3));

        click(R.id.firstUpgradeButton);
        assertEquals(13, Appdata.numberOfSecondsForNewCharacter);
        assertEquals("13sec -> 12sec", text(R.id.upgrade_time1));
        // After one upgrade the box interval is 13, the next step is 12 and the price has doubled
        // to 1000.
        assertEquals("1000", text(R.id.upgrade_price1));
        click(R.id.upgrade_characterCoinButton);
        assertEquals(6f, Appdata.coinToUpdatePerSecond, 0);
        assertEquals("6 coins/sec -> 50 coins/sec", text(R.id.upgrade_time3));
        // The coin-rate upgrade raises 2 to 6 coins per second; 1600 - 500 - 1000 leaves 100
        // coins.
        assertEquals(100f, Appdata.coins, 0);

        click(R.id.secondUpgradeButton);
        // 100 coins cannot pay for the mini-game upgrade, so it stays at 60 and its label is
        // unchanged.
        assertEquals("You don't have enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(60, Appdata.numberOfSecondsForMiniGame);
        assertEquals("60sec -> 55sec", text(R.id.upgrade_time2));
        assertEquals(100f, Appdata.coins, 0);

        Appdata.coins = 1000;
        click(R.id.secondUpgradeButton);
        assertEquals(55, Appdata.numberOfSecondsForMiniGame);
        // gamePlayInTimer is called directly, one call per second. With a 55-second wait, 54 calls
        // leave the mini-game unplayed and the 55th starts it.
        for (int tick = 1; tick < 55; tick++) board.gamePlayInTimer();
        assertFalse(board.did_PlayMiniGame);
        board.gamePlayInTimer();
        assertTrue(board.did_PlayMiniGame);
    }

    @Test
    public void eachCoinsUpgradeRaisesTheRateAndTheLastHidesItsButton() {
        start();
        board.stopGameTimer();
        // Seeding index 6 makes the next coin-rate upgrade the step to 50000.
        prefs().edit().putInt(Upgrades.PREFS_CoinsPerSecondIndex, 6).commit();
        Appdata.coins = 25000000;
        click(R.id.upgradeParent);
        click(R.id.upgrade_characterCoinButton);
        assertEquals(50000f, Appdata.coinToUpdatePerSecond, 0);
        assertEquals("50000 coins/sec -> 120000 coins/sec", text(R.id.upgrade_time3));
        click(R.id.upgrade_characterCoinButton);
        click(R.id.upgrade_characterCoinButton);
        // Three upgrades reach 400000 coins per second, the last step; its button hides and the
        // timer reads the same rate.
        assertEquals(400000f, Appdata.coinToUpdatePerSecond, 0);
        assertEquals(View.GONE, board.findViewById(R.id.upgrade_characterCoinButton).getVisibility());
        assertEquals(400000, board.upgradeData.setgetCoinsPerSecond_GameTimer());

        click(R.id.close_UpgradeViewButton);
        // Reopening the panel keeps the button hidden, so the hidden state is applied again on
        // opening.
        click(R.id.upgradeParent);
        assertEquals(View.VISIBLE, board.findViewById(R.id.upgrade_ParentView).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.upgrade_characterCoinButton).getVisibility());
    }

    @Test
    public void getCoinsOpensTheOfferThenPaysAndPastTheAppsPlaysAVideo() throws Exception {
        start();
        board.stopGameTimer();
        click(R.id.getMoreCoinButton);
        RecyclerView table = board.findViewById(R.id.getMoreCoinsTable);
        View row = table.getChildAt(0);
        assertEquals("Find The Emoji", text(row, R.id.getCoins_Title));
        assertEquals("Get 12,000 coins", text(row, R.id.getCoins_Description));

        // The first offer opens a view intent on the store page and closes the panel.
        row.findViewById(R.id.getCoins_Button).performClick();
        Intent opened = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.soltezo.findtheemoji",
                opened.getDataString());
        assertEquals(View.GONE, board.findViewById(R.id.getCoins_Parent).getVisibility());
        // The 12000 coins arrive some time later from the board's timers, so the check polls; the
        // offer index moves to 1.
        until(() -> Appdata.coins == 12000f);
        assertEquals(1, prefs().getInt(GetCoins.PREFS_GetCoinIndex, 0));

        // Seeding index 3 makes the first row the video offer, which pays 5000 at once: 12000 +
        // 5000 = 17000.
        prefs().edit().putInt(GetCoins.PREFS_GetCoinIndex, 3).commit();
        click(R.id.coinsImageView);
        row = table.getChildAt(0);
        assertEquals("See Video Ads", text(row, R.id.getCoins_Title));
        row.findViewById(R.id.getCoins_Button).performClick();
        assertEquals(17000f, Appdata.coins, 0);
    }

    @Test
    public void theSixtyFifthTickShowsTheInterstitialAndClosingLoadsTheNext() throws Exception {
        start();
        InterstitialAd ad = (InterstitialAd) field(board, "mInterstitialAd");
        final AdListener boardsListener = (AdListener) field(ad, "listener");
        final int[] closed = {0};
        // The wrapper counts closes and still calls the board's own listener, so its close
        // handling keeps running.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
                boardsListener.onAdClosed();
            }
        });
        // AdCount 63 makes tick 1 the 64th, which shows no ad, and tick 2 the 65th, which shows
        // one.
        board.AdCount = 63;
        tickTo(1);
        assertEquals(0, closed[0]);
        tickTo(2);
        assertEquals(1, closed[0]);
        // After the close the counter restarts at 0 and a new ad is loaded.
        assertEquals(0, board.AdCount);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void leavingAndStartingAgainRestoresTheGame() throws Exception {
        start();
        open(0, 40, 60);
        Appdata.coins = 20500;
        click(R.id.propsParent);
        ((LinearLayout) board.findViewById(R.id.addProps_ListLayout)).getChildAt(2).performClick();
        click(R.id.upgradeParent);
        click(R.id.firstUpgradeButton);
        board.characterRankReach = 3;
        tickTo(3);
        // After destroy the clock must stay still: the tick count does not change over 1.1
        // seconds.
        controller.pause().stop().destroy();
        later(100);
        int stopped = board.totalTimeOfGame;
        later(1100);
        assertEquals(stopped, board.totalTimeOfGame);
        List<Character> before = board.allCharactersOnScreen;
        float savedCoins = UpdateCoins.getCoins(board);
        assertTrue(savedCoins > 0);

        // Resetting the statics makes the second start read everything from saved data, as a new
        // process would.
        freshProcess();
        start();
        board.stopGameTimer();
        // The board is rebuilt from the save after start, so the check polls until it is filled.
        until(() -> !board.allCharactersOnScreen.isEmpty());
        assertEquals(savedCoins, Appdata.coins, 0);
        assertEquals(13, Appdata.numberOfSecondsForNewCharacter);
        assertEquals(3, board.characterRankReach);
        assertEquals(3, board.indexOfCharacterOnScreen);
        List<Character> after = board.allCharactersOnScreen;
        assertEquals(before.size(), after.size());
        for (int i = 0; i < after.size(); i++) {
            assertSame(board.parent, after.get(i).getParent());
            // Saved positions come back as whole numbers, so the old positions are cut to int
            // before the comparison.
            assertEquals((int) before.get(i).getX(), after.get(i).getX(), 0);
            assertEquals((int) before.get(i).getY(), after.get(i).getY(), 0);
            assertEquals(before.get(i).characterLevel, after.get(i).characterLevel);
            assertEquals(before.get(i).is_NOTBox, after.get(i).is_NOTBox);
        }
        assertEquals(R.drawable.bk1_prop2, shownResource(after.get(0)));
        assertEquals(R.drawable.box, shownResource(after.get(1)));
    }

    @Test
    public void jigsawShowsOverTheBoard() {
        start();
        board.stopGameTimer();
        // Opening the jigsaw puts a JigsawDialog on screen over the running board.
        board.minigame_Jigsaw();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JigsawDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sideMenuListsHintsAndOpensTheWiki() {
        start();
        board.stopGameTimer();
        board.initSideMenu();
        idle();
        // The side menu is the first child of the content frame, which puts it behind the board.
        assertSame(board.menu, ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0));
        ListView hints = board.findViewById(R.id.hintListView);
        View row = hints.getChildAt(0);
        assertEquals("Find the Emoji", text(row, R.id.hint_AppTitle));
        assertEquals("5000", text(row, R.id.hintAmount));
        // Passing the row as convertView returns that same row, so the adapter reuses rows.
        assertSame(row, hints.getAdapter().getView(0, row, hints));

        click(R.id.sideMenuButton);
        assertTrue(board.parent.getParent() instanceof View);
        // The menu button slides the board's container to the right and makes the menu panel
        // visible.
        assertTrue(((View) board.parent.getParent()).getTranslationX() > 0);
        assertEquals(View.VISIBLE, ((View) board.findViewById(R.id.slideParent).getParent()).getVisibility());

        click(R.id.wikibutton);
        Dialog wiki = ShadowDialog.getLatestDialog();
        assertTrue(wiki instanceof WikiDialog);
        assertTrue(wiki.isShowing());
        TextView name = wiki.findViewById(R.id.wiki_MonsterName);
        // The wiki's name label uses a typeface other than a new TextView's default, so a custom
        // font was applied to it.
        assertNotEquals(new TextView(board).getTypeface(), name.getTypeface());
    }
}
