/*
 * Runs the main screen of a merge game. Character views sit in `parent` and in
 * allCharactersOnScreen, wander at random, and can be dragged. When an opened character is dropped
 * on another opened character of the same level, both are replaced by one character of the next
 * level. A one-second Timer posts saveGamePlayData and then gamePlayInTimer to the UI thread;
 * these add coins, spawn boxes, count down the mini-game ring and show an interstitial every 65
 * unpaused ticks. Purchase, prop, upgrade and coin panels overlay the board through tmpLayout and
 * is_AnotherViewShowing. State is saved through ManageData and SharedPreferences on a three-tick
 * cycle and in onStop and onDestroy.
 */
package com.soltezo.evolutiongame;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.plattysoft.leonids.ParticleSystem;

import customviews.CircleProgressBar;

import data.AddProps;
import data.CharacterPurchases;
import data.ManageData;
import data.UpdateCoins;
import data.Upgrades;

import dialogs.WikiDialog;

import getCoins.AppsForCoins;
import getCoins.GetCoins;
import getCoins.GetCoinsAdaptor;

import galtezo.SingleRunGif;
import galtezo.TapCoinGif;

import hints.AppHints;
import hints.HintsData;
import hints.HintsListAdaptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import minigames.JigsawDialog;
import minigames.TmpActivity;

import tutorial.BaseClass;

import utility.FontChange;

public class MainActivity extends BaseClass {
    //Variable part
    Context context;
    RelativeLayout parent;
    RelativeLayout coinParent;
    RelativeLayout belowButton_Parent, newCharacterReveal_Parent;
    /**
     * Screen size in pixels, read in onCreate and again on each addBoxOnScreen. It bounds dragging
     * and wandering, and its centre is where a purchased or newly revealed character is placed.
     */
    int height, width;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * True while an overlay panel is open. Each tick then brings tmpLayout to the front so spawned
     * or moving characters don't cover it. The show_ methods set it; the close handlers and
     * hidetmpView clear it.
     */
    public boolean is_AnotherViewShowing = false;
    /**
     * The panel opened most recently; it is read only while is_AnotherViewShowing is true.
     */
    RelativeLayout tmpLayout;
    ImageView imgCrash;
    CircleProgressBar box_Indicator;
    CircleProgressBar miniGame_Indicator;
    boolean mini_GameAvailable = false;
    /**
     * Gates the countdown half of gamePlayInTimer (mini-game ring, box spawns, ads, wandering);
     * coin income and totalTimeOfGame advance either way.
     */
    boolean is_Paused = false;
    /**
     * The repeating one-second tick; stopGameTimer cancels it and sets it to null, so a later stop
     * does nothing.
     */
    Timer gamePlayTimer;
    /**
     * Highest rank reached so far. It starts at 1, is loaded from ManageData, and is raised when a
     * merge produces a higher rank. It limits the purchase list and the props pager.
     */
    int characterRankReach = 1;
    /**
     * Id handed to the next Character created. It is incremented and persisted after every
     * creation, so ids stay distinct across sessions. Collision checks and combineTwo tell
     * characters apart by this id.
     */
    int indexOfCharacterOnScreen = 1;
    int numberOfStarterCharacter = 0;
    /**
     * Checked with <=, so one more character can be added when the list already holds 12. A box
     * spawns at size 12, giving 13 entries.
     */
    public static final int AllowedCharacterOnScreen = 12;
    /**
     * countSeconds drives the mini-game ring, AdCount drives the interstitial cadence, and
     * totalTimeOfGame counts every tick, including paused ones, and is saved.
     */
    int countSeconds = 0, AdCount = 0, totalTimeOfGame = 0;
    /**
     * Ticks since the last box spawn attempt, compared with
     * Appdata.numberOfSecondsForNewCharacter.
     */
    int countSecondsForCharacter = 0;
    /**
     * Cycles 1 to 3 to pace the full save; moveToMiniGame sets it to 2 so its single call reaches
     * 3.
     */
    int countSecondsForSavingData = 0;
    UpdateCoins updatingCoins;
    /**
     * Model of the characters on the board, kept in step with the views in parent. It is iterated
     * each tick, searched by characterIndex for merges, and written by
     * ManageData.saveCharactersOnScreen.
     */
    ArrayList<Character> allCharactersOnScreen = new ArrayList<>();
    GetCoins getcoins;
    int currentApiVersion;
    Upgrades upgradeData;
    public SlidingMenu menu;

    //Shared Prefs
    boolean did_PlayMiniGame = false;

    /**
     * Preference key whose absent or true value means the ready-pulse animation has not yet been
     * shown.
     */
    static final String PREFS_FirstTimeMINIGAME = "PREFS_FirstTimeMINIGAME";

    /**
     * Rank shown in the props pager. It is reset to 1 on each opening and moved by the arrows
     * within 1 to min(9, characterRankReach).
     */
    int index_PropCharacter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // get screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        // The size is taken from the default display metrics; the bounds checks in touchMethod and
        // keepCharacterMovingOnScreen compare against it.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.e("image", "Width " + metrics.widthPixels + "height " + metrics.heightPixels);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        Button sidemenuButton = (Button)findViewById(R.id.sideMenuButton);
        sidemenuButton.setVisibility(View.INVISIBLE);
        RelativeLayout jigsawParent = (RelativeLayout) findViewById(R.id.mini_Game_Parent);
        RelativeLayout boxParent = (RelativeLayout) findViewById(R.id.box_Parent);
        coinParent = (RelativeLayout) findViewById(R.id.coinParent);
        belowButton_Parent = (RelativeLayout) findViewById(R.id.belowButton_Parent);
        newCharacterReveal_Parent = (RelativeLayout) findViewById(R.id.Character_Reveal_Parent);
        parent = (RelativeLayout) findViewById(R.id.parent);


        // UpdateCoins is bound to the coin label. It handles per-second income, tap income and
        // every purchase made from the panels.
        TextView coinUpdate = (TextView) findViewById(R.id.coinUpdate);
        updatingCoins = new UpdateCoins(MainActivity.this, coinUpdate);

        is_Paused = false;

        box_Indicator = (CircleProgressBar) findViewById(R.id.box_progress);
        // Both rings are drawn in translucent black on a background colour of 0. Progress 100 is a
        // full ring, which the tick methods count down toward zero.
        box_Indicator.setProgressStartColor(Color.parseColor("#80000000"));
        box_Indicator.setProgressEndColor(Color.parseColor("#80000000"));
        box_Indicator.setProgressBackgroundColor(0);
        box_Indicator.bringToFront();
        box_Indicator.setProgress(100);


        miniGame_Indicator = (CircleProgressBar) findViewById(R.id.mini_Game_progress);
        miniGame_Indicator.setProgressStartColor(Color.parseColor("#80000000"));
        miniGame_Indicator.setProgressEndColor(Color.parseColor("#80000000"));
        miniGame_Indicator.setProgressBackgroundColor(0);
        miniGame_Indicator.bringToFront();
        miniGame_Indicator.setProgress(100);


        // The flag is read and then written as false at once, so only the first onCreate after
        // install takes the seeding branch.
        SharedPreferences prefs = getSharedPreferences("com.example.app", Context.MODE_PRIVATE);
        boolean isFirstLaunch = prefs.getBoolean("first_lauch", true);
        prefs.edit().putBoolean("first_lauch", false).commit();

        // A first launch seeds upgrades, character prices and props and places two boxes. Later
        // launches restore saved coins, ranks, ids and characters instead.
        if (isFirstLaunch) {
            Log.e("checkingCrash", " first launch wrong ");
            Upgrades.firstLauch(context);
            CharacterPurchases.initPurchases(context);
            AddProps.initProps(context);
            addBoxOnScreen();
            addBoxOnScreen();
        } else {
            Log.e("checkingCrash", " start  ");
            loadGameData();
        }

        // The timer starts after the restore is scheduled; its first tick comes 1000 ms later,
        // after the 800 ms restore delay.
        initGameTimer();
        FontChange.overrideFonts(context, parent, "CandelaBold.otf");

        // playCoinGif runs before initButton, so the empty click listener it sets on the coin
        // image is replaced by the get-coins listener.
        playCoinGif();
        initButton();
        initAds();


    }

    /**
     * Initialises the Mobile Ads SDK and creates the interstitial. Its close callback requests a
     * new ad so the next showAnAd can find one loaded. It then sets up rewarded video and requests
     * the first interstitial.
     */
    public void initAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAnAd();
            }
        });

        initVideoAds();
        loadAnAd();
    }

    /**
     * Only two rewarded-video callbacks act: closing requests the next video, and a reward grants
     * coins. The rest are empty.
     */
    public void initVideoAds() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                loadVideoAd();

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                giveVideoAdReward();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        // The first video is requested at setup; after that a new one is requested only when a
        // video is closed.
        loadVideoAd();
    }

    public void loadAnAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial if it is ready. Otherwise it requests one, so the next call 65 ticks
     * later may succeed.
     */
    public void showAnAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadAnAd();
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Does nothing when no video is loaded; loading happens only at setup and after a close.
     */
    public void showVideoAd() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * Adds a fixed 5000 to the shared in-memory total; the next saveGamePlayData call persists it
     * through UpdateCoins.SaveCoins.
     */
    public void giveVideoAdReward() {
        Appdata.coins += 5000;
    }

    /**
     * Fills the reveal overlay with the name of the newly reached rank and sets the header font.
     */
    public void initResultScreen(int resultCharacterRank) {
        TextView nameMonster = (TextView) findViewById(R.id.result_MonsterName);
        TextView header = (TextView) findViewById(R.id.result_Label);
        nameMonster.setText("" + Character.getName(resultCharacterRank));
        FontChange.overrideFonts(MainActivity.this, header, "ChocolateBarDemo.otf");
    }

    /**
     * Upgrades, coins, highest rank and next id are restored at once. The character views are
     * restored 800 ms later on the UI thread by a one-shot Timer, where views may be added to
     * parent.
     */
    public void loadGameData() {
        Upgrades.loadData(context);
        Appdata.coins = UpdateCoins.getCoins(this);
        characterRankReach = ManageData.getSavehighestCharacterUnlocked(context);
        indexOfCharacterOnScreen = ManageData.getsavehighestIndexCharacterUnlocked(context);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("checkingCrash", " back method  ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("checkingCrash", " UI method");
                        // The loaded list replaces the empty one, and each entry's view is then
                        // attached and wired.
                        allCharactersOnScreen = ManageData.getAllCharacters(context);
                        Log.e("checkingCrash", " count  " + allCharactersOnScreen.size());
                        for (Character singleCharacter : allCharactersOnScreen) {
                            addCharactersFromLoadedData(singleCharacter);
                        }
                    }
                });
            }
        }, 800);


    }

    /**
     * Wires the upgrade, character, prop and coin buttons. Both the coin button and the animated
     * coin image open the get-coins panel.
     */
    public void initButton() {
        RelativeLayout upGradeParent = (RelativeLayout) findViewById(R.id.upgradeParent);
        upGradeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_UpgradeView();

            }
        });

        RelativeLayout dogButtonParent = (RelativeLayout) findViewById(R.id.dogsParent);
        dogButtonParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_AddCharcterView();
            }
        });

        RelativeLayout propButtonParent = (RelativeLayout) findViewById(R.id.propsParent);
        propButtonParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_AddPropsOnCharacter();
            }
        });

        RelativeLayout getCoins = (RelativeLayout) findViewById(R.id.getMoreCoinButton);
        getCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_GetMoreCoinsView();
            }
        });

        GifImageView getmorecoins = (GifImageView) findViewById(R.id.coinsImageView);
        getmorecoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_GetMoreCoinsView();
            }
        });
    }

    /**
     * Attaches a left sliding menu with touch opening disabled, so it opens only from the side
     * button. It then fills the hint list from AppHints.getHintData(0).
     */
    public void initSideMenu() {
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setBehindOffsetRes(R.dimen.activity_horizontal_margin);
        menu.setFadeDegree( 0.35f );
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu( R.layout.slidemenu );
        FontChange.overrideFonts(context, findViewById(R.id.slideParent), "CandelaBold.otf"   );
        Button sideMenuButton = (Button)findViewById( R.id.sideMenuButton);
        sideMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.showMenu();
            }
        });
        Button wikiButton = (Button)findViewById( R.id.wikibutton );
        wikiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWikiDialog();
            }
        });

        ListView hintList = (ListView)findViewById( R.id.hintListView);
        ArrayList<HintsData> data = new ArrayList<>();
        data.addAll( AppHints.getHintData(0));
        HintsListAdaptor hintsListAdaptor = new HintsListAdaptor(context, R.layout.hints_app_row,data);
        hintList.setAdapter(hintsListAdaptor);
    }

    //Base Method
    public boolean checkCollision(View view1, View view2) {
        Rect firstRect = new Rect();
        view1.getHitRect(firstRect);
        Rect secondRect = new Rect();
        view2.getHitRect(secondRect);

        if (Rect.intersects(firstRect, secondRect)) {
            return true;
        } else {
            return false;
        }
    }

    //Custom Method
    public void addCharactersFromLoadedData(Character loadedCharacter) {
        parent.addView(loadedCharacter);
        loadedCharacter.setX(loadedCharacter.dx);
        loadedCharacter.setY(loadedCharacter.dy);
        Log.e("savingCharacters", "1");
        if (loadedCharacter.is_NOTBox) {
            loadedCharacter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The empty listener then null leaves an opened character with no click action; from
            // here it responds only through the touch listener.
            loadedCharacter.setOnClickListener(null);
            addOnTouchMethod(loadedCharacter);
        } else {
            loadedCharacter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Character character = (Character) v;
                    character.setOnClickListener(null);
                    character.not_Box();
                    addOnTouchMethod(character);
                    playBlastGifWithImageView(character.getX(), character.getY());
                }
            });

        }

    }

    /**
     * The id is persisted right away, so a restart continues numbering past every character
     * already created.
     */
    public void increaseIndexOfEachCharacterOnScreen() {
        indexOfCharacterOnScreen += 1;
        ManageData.savehighestIndexCharacterUnlocked(indexOfCharacterOnScreen, context);
    }


    /**
     * Creates a box with the current id, advances the id, and places the box at a random spot. It
     * then registers a one-time click that opens it, and adds the box to the model list.
     */
    public void addBoxOnScreen() {
        Character newBox = new Character(MainActivity.this, indexOfCharacterOnScreen);
        increaseIndexOfEachCharacterOnScreen();
        parent.addView(newBox);
        Random r = new Random();

        // get screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.e("image", "Width " + metrics.widthPixels + "height " + metrics.heightPixels);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        Log.e("image", "image width " + newBox.getWidthOfImage() + " height " + newBox.getHeightOfImage());
        // The position is drawn from [0, size - 2 * image). For example, width 1080 with a
        // 200-pixel image gives x in 0..679. nextInt needs a positive bound, so the screen must be
        // more than twice the image size.
        int x = r.nextInt(metrics.widthPixels - newBox.getWidthOfImage() * 2);
        int y = r.nextInt(metrics.heightPixels - newBox.getHeightOfImage() * 2);

        newBox.setX(x);
        newBox.setY(y);
        newBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Character character = (Character) v;
                character.setOnClickListener(null);
                character.not_Box();
                addOnTouchMethod(character);
                playBlastGifWithImageView(character.getX(), character.getY());
            }
        });

        allCharactersOnScreen.add(newBox);
    }

    /**
     * Creates a character of the given rank under the finger (raw coordinates minus half the
     * image, so it is centred), or at the screen centre when event is null, as for purchases. It
     * becomes draggable at once.
     */
    public void addCombinedViewRandomlyOnScreen(int newCharacterRank, MotionEvent event) {
        Character newCharacter = new Character(MainActivity.this, indexOfCharacterOnScreen, newCharacterRank);
        increaseIndexOfEachCharacterOnScreen();

        parent.addView(newCharacter);
        if (event != null) {
            int x = (int) event.getRawX() - newCharacter.getWidthOfImage() / 2;
            int y = (int) event.getRawY() - newCharacter.getHeightOfImage() / 2;

            newCharacter.setX(x);
            newCharacter.setY(y);
        } else {
            newCharacter.setX(width / 2);
            newCharacter.setY(height / 2);
        }

        newCharacter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        newCharacter.setOnClickListener(null);
        addOnTouchMethod(newCharacter);
        // A rank above the previous best triggers the reveal. It plays the star burst, shows the
        // overlay, centres the character and records the new best. The character joins
        // allCharactersOnScreen only 2000 ms later, so until then it neither wanders, merges nor
        // gets saved.
        if (newCharacterRank > characterRankReach) {
            animateBurst();
            characterRankReach = newCharacterRank;
            newCharacterReveal_Parent.setVisibility(View.VISIBLE);
            newCharacterReveal_Parent.bringToFront();
            newCharacter.bringToFront();
            newCharacter.setX(width / 2);
            newCharacter.setY(height / 2);
            // With a 2 ms duration this is effectively a jump to the centre offset by half the
            // image, e.g. 1080/2 - 200/2 = 440.
            newCharacter.animate().x(width / 2 - newCharacter.getWidthOfImage() / 2).y(height / 2 - newCharacter.getHeightOfImage() / 2).setDuration(2).start();
            initResultScreen(newCharacterRank);
            // viewToTransfer and character are fields of the NewCharacterRevealTimer helpers that
            // carry the new view into the delayed UI-thread step.
            new Timer().schedule(new NewCharacterRevealTimer(newCharacter) {
                @Override
                public void run() {
                    runOnUiThread(new NewCharacterRevealTimer.NewCharacterRevealRunnable(viewToTransfer) {
                        @Override
                        public void run() {
                            allCharactersOnScreen.add(character);
                            newCharacterReveal_Parent.setVisibility(View.GONE);
                        }
                    });
                }
            }, 2000);
        } else {
            allCharactersOnScreen.add(newCharacter);
        }

    }

    /**
     * The listener returns true for every event, so the view's own click handling never runs after
     * this call. Boxes get it only once opened.
     */
    public void addOnTouchMethod(Character character) {
        character.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Character info_View = (Character) v;
                touchMethod(info_View, event);
                return true;
            }
        });
    }

    /**
     * On DOWN, the offset from the finger to the view's top-left is stored in dx and dy. On MOVE,
     * the view goes to finger plus offset. For example, a view at x 300 pressed at 350 gives dx
     * -50, and the finger at 400 puts it at 350.
     */
    public void touchMethod(Character character, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                character.dx = character.getX() - event.getRawX();
                character.dy = character.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int sheight = character.getHeightOfImage();
                int swidth = character.getWidthOfImage();
                // A move that would put any edge outside the screen is dropped entirely, and the
                // view stays where it was rather than being clamped.
                if ((event.getRawX() + character.dx < 0) || (event.getRawY() + character.dy < 0) || (event.getRawX() + character.dx > width - swidth) || (event.getRawY() + character.dy > height - sheight)) {
                    return;
                }
                character.animate().x(event.getRawX() + character.dx).y(event.getRawY() + character.dy).setDuration(0).start();

                character.invalidate();

                // Scans for a merge partner: both must be opened, have different ids, overlap, and
                // share a level. The first match starts the merge and ends the scan. Overlaps
                // between different levels are ignored.
                for (int i = 0; i < allCharactersOnScreen.size(); i++) {
                    Character otherCharacter = allCharactersOnScreen.get(i);
                    if (character.is_NOTBox && otherCharacter.is_NOTBox
                            && character.characterIndex != otherCharacter.characterIndex) {
                        if (checkCollision(character, otherCharacter)) {
                            Log.e("collide", "YES colliding");
                            if (character.characterLevel == otherCharacter.characterLevel) {
                                //Animate the top one over the bottom one
                                CombineOnTimer(character, otherCharacter, 0, event);
                                break;
                            }
                        } else {
                            Log.e("collide", "NO colliding");
                        }
                    }
                }

                break;

            // Every lift, including the end of a drag, pays tap income. It spawns four coin gifs
            // at the character's centre, two drifting right and two left.
            case MotionEvent.ACTION_UP:
                updatingCoins.addCoinsWhenTappedOnCharacter(character);
                playTapCoinGif(character.getX() + character.getWidthOfImage() / 2,
                        character.getY() + character.getHeightOfImage() / 2, true);
                playTapCoinGif(character.getX() + character.getWidthOfImage() / 2,
                        character.getY() + character.getHeightOfImage() / 2, false);
                playTapCoinGif(character.getX() + character.getWidthOfImage() / 2,
                        character.getY() + character.getHeightOfImage() / 2, false);
                playTapCoinGif(character.getX() + character.getWidthOfImage() / 2,
                        character.getY() + character.getHeightOfImage() / 2, true);
                break;
        }
    }

    /**
     * Runs 400 ms after the merge starts. If either view was already detached, for example by an
     * earlier merge, nothing happens, so no character is merged twice. Otherwise both views and
     * their list entries are removed by id and a character one level higher is created under the
     * event.
     */
    public void combineTwo(Character character1, Character character2, MotionEvent event) {
        int oldPosition1 = character1.characterIndex;
        int oldPosition2 = character2.characterIndex;
        int Level1 = character1.characterLevel;
        int Level2 = character2.characterLevel;
        if (character1 == null || character2 == null) {
            return;
        }
        if (Level1 == Level2 && character1.getParent() != null && character2.getParent() != null) {
            ((ViewGroup) character1.getParent()).removeView(character1);
            ((ViewGroup) character2.getParent()).removeView(character2);

            // Each loop removes only the first entry with the matching id and stops, since the
            // loop index would be stale after a removal.
            for (int i = 0; i < allCharactersOnScreen.size(); i++) {
                if (oldPosition1 == allCharactersOnScreen.get(i).characterIndex) {
                    allCharactersOnScreen.remove(i);
                    break;
                }
            }

            for (int i = 0; i < allCharactersOnScreen.size(); i++) {
                if (oldPosition2 == allCharactersOnScreen.get(i).characterIndex) {
                    allCharactersOnScreen.remove(i);
                    break;
                }
            }

            addCombinedViewRandomlyOnScreen(Level1 + 1, event);
        }
    }

    public void initGameTimer() {
        gamePlayTimer = new Timer();
        // First tick after 1 s, then every 1 s. Saving and the game logic are posted to the UI
        // thread, where the character list is changed.
        gamePlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveGamePlayData();
                        gamePlayInTimer();
                    }
                });
            }

        }, 1000, 1000);

    }

    /**
     * Runs on the UI thread, before the tick's game logic. Coins are saved on every call; the full
     * save happens on every third call, so at one tick per second the characters are written about
     * every 3 seconds.
     */
    public void saveGamePlayData(){
        countSecondsForSavingData++;
        // Coins are written on every tick, separately from the three-tick full save below.
        UpdateCoins.SaveCoins(this);


        // full save every third call
        if (countSecondsForSavingData == 3) {
            countSecondsForSavingData = 0;
            Log.e("checkingCrash", " saving data  ");
            ManageData.saveCoins(Appdata.coins, context);
            ManageData.savehighestCharacterUnlocked(characterRankReach, context);
            ManageData.saveTotalGameTime(totalTimeOfGame, context);
            // Together with onStop, onDestroy and moveToMiniGame, this is where character
            // positions are saved.
            ManageData.saveCharactersOnScreen(allCharactersOnScreen, context);
        }
    }

    public void updateCoinsOnTimer(){
        //update coins every second
        updatingCoins.addCoinsEachSecond();
    }

    /**
     * Coin income and total time advance every tick. The rest runs only when not paused. The
     * closing bring-to-front calls run in order: bottom buttons, then the open panel, then the
     * coin bar, so the coin bar ends topmost and the panel sits above the buttons.
     */
    public void gamePlayInTimer(){

        updateCoinsOnTimer();

        totalTimeOfGame++;

        if (!is_Paused) {
            countSeconds++;
            countSecondsForCharacter++;
            AdCount++;
            // The counter resets at 65, so an ad is attempted on every 65th unpaused tick, about
            // once every 65 seconds.
            if (AdCount == 65) {
                AdCount = 0;
                showAnAd();
            }
            update_miniGame_Indicator();
            // Every character takes a random wander step. Opened ones also start a 400 ms
            // horizontal squash, handled further by ScaleAnimateListener, and update their flip
            // count.
            for (Character character : allCharactersOnScreen) {
                keepCharacterMovingOnScreen(character);

                if (character.is_NOTBox) {
                    character.animate().scaleX(0.85f).setDuration(400)
                            .setListener(new ScaleAnimateListener(character, context)).start();
                    character.updateFlipCount();


                }
            }
            // The box ring shrinks on every unpaused tick, even when the character cap blocks a
            // spawn.
            updateBoxIndicator();

            // The counter resets even when the cap blocks the spawn, so the next attempt waits
            // another full period. The ring is refilled only when a box is actually added.
            if (countSecondsForCharacter >= Appdata.numberOfSecondsForNewCharacter) {
                countSecondsForCharacter = 0;
                if ((allCharactersOnScreen.size() <= AllowedCharacterOnScreen)) {
                    resetBoxIndicator();
                    addBoxOnScreen();
                }
            }
        }
        belowButton_Parent.bringToFront();

        if (is_AnotherViewShowing) {
            tmpLayout.bringToFront();
        }
        coinParent.bringToFront();
    }

    /**
     * Cancelling drops any ticks still queued; the null check makes repeated calls harmless.
     */
    public void stopGameTimer() {
        if (gamePlayTimer != null) {
            gamePlayTimer.cancel();
            gamePlayTimer = null;
        }
    }

    /**
     * Detaches both touch listeners so neither can be dragged or start another merge. It slides
     * the dragged character onto the other, offset by 5 pixels right and up, over 250 ms. After
     * 400 ms combineTwo runs on the UI thread. MotionEvent.obtain copies the event because the
     * framework recycles the original after dispatch.
     */
    private void CombineOnTimer(Character character1, Character character2, int speed, MotionEvent event) {
        character1.setOnTouchListener(null);
        character2.setOnTouchListener(null);
        character1.animate().x(character2.getX() + 5).y(character2.getY() - 5).setDuration(250).start();
        new Timer().schedule(new CombineTwoCharacterTimer(character1, character2, speed, MotionEvent.obtain(event)) {
            @Override
            public void run() {
                runOnUiThread(new CombineTwoCharacterTimer.CombineTwoCharactersOnUIThread(newCharacterDetails) {
                    @Override
                    public void run() {
                        combineTwo(newCharacterDetails.character1, newCharacterDetails.character2, newCharacterDetails.event);
                    }
                });
            }
        }, 400);
    }

    /**
     * Picks a step from Utili.randInt(10, 100) per axis. switchCase below 5 goes left, 5 to 9 goes
     * left and up, 10 to 14 goes up, and anything else goes right and down. The step animates over
     * 900 ms.
     */
    public void keepCharacterMovingOnScreen(Character movingCharacter) {
        int x = Utili.randInt(10, 100);
        int y = Utili.randInt(10, 100);

        int switchCase = Utili.randInt(0, 20);
        if (switchCase < 5) {
            x = -1 * x;
        } else if (switchCase < 10) {
            x = -1 * x;
            y = -1 * y;
        } else if (switchCase < 15) {
            y = -1 * y;
        }
        int swidth = movingCharacter.getWidthOfImage();
        int sheight = movingCharacter.getHeightOfImage();
        // A step leaving the screen is skipped for this tick. The bottom limit keeps 1.5 image
        // heights clear, e.g. height 1920 with a 200-pixel image allows y up to 1620.
        if ((movingCharacter.getX() + x < 0) || (movingCharacter.getY() + y < 0)
                || (movingCharacter.getX() + x > width - swidth) ||
                (movingCharacter.getY() + y > height - sheight * 1.5f)) {
            return;
        }

        movingCharacter.animate().xBy(x).yBy(y).setDuration(900).start();
    }


    /**
     * Constructs the wiki dialog full screen and without a title bar.
     */
    public void openWikiDialog() {
        new WikiDialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Reads the whole coin GIF asset into a byte array sized by available() and loops it in the
     * coin image. The frame callback passes each frame through unchanged.
     */
    public void playCoinGif() {
        GifImageView gifImageView = (GifImageView) findViewById(R.id.coinsImageView);
        try {
            InputStream inputStream = getAssets().open("coinanim.gif");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            gifImageView.setBytes(bytes);
            gifImageView.startAnimation();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        gifImageView.setOnFrameAvailable(new GifImageView.OnFrameAvailable() {
            @Override
            public Bitmap onFrameAvailable(Bitmap bitmap) {
                return bitmap;
            }
        });

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Reuses the one blast view from the layout for every box opening. It moves the view to the
     * box's top-left corner, configures it through setFramCount and setSingleMethod, and shows it
     * on top. A new opening therefore restarts the view even if a blast is still playing.
     */
    public void playBlastGifWithImageView(float recentX, float recentY) {
        SingleRunGif gifImageView = (SingleRunGif) findViewById(R.id.blastView);
        try {
            InputStream inputStream = getAssets().open("new_blast.gif");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            gifImageView.setBytes(bytes);
            gifImageView.setFramCount(gifImageView.getFrameCount());
            gifImageView.setX(recentX);
            gifImageView.setY(recentY);
            gifImageView.startAnimation();
            gifImageView.bringToFront();
            gifImageView.setSingleMethod();
            gifImageView.setVisibility(View.VISIBLE);


        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Unlike playBlastGifWithImageView, this builds a new SingleRunGif per call and adds it to
     * parent at the given point.
     */
    public void playBlastGif(float recentX, float recentY) {
        SingleRunGif blastGif = new SingleRunGif(MainActivity.this);
        try {
            InputStream inputStream = getAssets().open("blast1.gif");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            blastGif.setBytes(bytes);
            blastGif.setFramCount(blastGif.getFrameCount());
            parent.addView(blastGif);
            blastGif.setX(recentX);
            blastGif.setY(recentY);
            blastGif.startAnimation();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new coin view per call and adds it to parent. It drifts 50 to 160 pixels right
     * (is_Up) or left, moves 130 pixels down, and fades to transparent over 900 to 1300 ms.
     */
    public void playTapCoinGif(float x, float y, boolean is_Up) {
        TapCoinGif gif = new TapCoinGif(MainActivity.this);
        try {
            InputStream inputStream = getAssets().open("tap_coin.gif");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            gif.setBytes(bytes);
            gif.setFramCount(gif.getFrameCount());
            parent.addView(gif);
            gif.setX(x);
            gif.setY(y);
            if (is_Up) {
                gif.animate().xBy(Utili.randInt(50, 160)).yBy(130).
                        setDuration(Utili.randInt(900, 1300)).alpha(0.0f).start();

            } else {
                gif.animate().xBy(-1 * Utili.randInt(50, 160)).alpha(0.0f).
                        yBy(130).
                        setDuration(Utili.randInt(900, 1300)).start();

            }

            gif.startAnimation();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks the character cap before any coins move. purchase reports success. On success,
     * itemBought returns the next price, which replaces the row's label, and the character appears
     * at the screen centre.
     */
    public void addCharacterThroughPurchases(CharacterPurchases.singleCharacter singleCharacter) {

        if (allCharactersOnScreen.size() <= AllowedCharacterOnScreen) {
            int price = singleCharacter.currentPrice;
            boolean purchased = updatingCoins.purchase(price);
            if (purchased) {
                int newPrice = singleCharacter.itemBought(context);
                updateTextViews(singleCharacter.text, newPrice);
                addCombinedViewRandomlyOnScreen(singleCharacter.rank, null);
                ((RelativeLayout) findViewById(R.id.addCharacter_ParentView)).bringToFront();
            } else {
                Toast.makeText(context, "You don't have enough coins!", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, "Open boxes or join characters to free space!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the buy-character panel. Its empty click listener makes the panel consume taps so they
     * don't reach the board beneath. It rebuilds one row per entry of
     * makeList(characterRankReach), and each buy button carries its entry as a tag for the shared
     * click handler.
     */
    public void show_AddCharcterView() {
        final RelativeLayout panel = (RelativeLayout) findViewById(R.id.addCharacter_ParentView);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.addcharacter_ListLayout);
        tmpLayout = panel;
        listLayout.removeAllViews();
        is_AnotherViewShowing = true;
        CharacterPurchases purchases = new CharacterPurchases(MainActivity.this);
        ArrayList<CharacterPurchases.singleCharacter> displayList = new ArrayList<>();
        Log.e("CharacTPurch", " characterRankReach " + characterRankReach);
        displayList = purchases.makeList(characterRankReach);
        Log.e("CharacTPurch", " fill " + displayList.size());
        for (int i = 0; i < displayList.size(); i++) {
            Log.e("CharacTPurch", " fill");
            RelativeLayout singleItemLayout = (RelativeLayout) inflater.inflate(R.layout.addcharacter_single, null, false);
            TextView textView = (TextView) singleItemLayout.findViewById(R.id.addCharacter_Price);
            FontChange.overrideFonts(context, singleItemLayout, "CandelaBold.otf");

            ImageView singleItemImage = (ImageView) singleItemLayout.findViewById(R.id.addCharacter_Item);
            CharacterPurchases.singleCharacter singleCharacter = displayList.get(i);
            // The label is formatted here and again after the plain setText below, so the
            // shortened form is what shows.
            updateTextViews(textView, singleCharacter.currentPrice);

            singleItemImage.setImageResource(singleCharacter.resourceImage);
            Log.e("purchases", "rank " + singleCharacter.rank + " bought " + singleCharacter.timesBought);
            textView.setText("" + singleCharacter.currentPrice);
            // The item keeps its label so addCharacterThroughPurchases can show the new price
            // after each buy.
            singleCharacter.setTextView(textView);
            updateTextViews(textView, singleCharacter.currentPrice);
            RelativeLayout clickLayout = (RelativeLayout) singleItemLayout.findViewById(R.id.addCharacter_Buy);
            clickLayout.setTag(singleCharacter);
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CharacterPurchases.singleCharacter singleCharacter = (CharacterPurchases.singleCharacter) v.getTag();
                    addCharacterThroughPurchases(singleCharacter);

                }
            });
            listLayout.addView(singleItemLayout);
        }

        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        Button closeButton = (Button) findViewById(R.id.close_addCharacterViewButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing hides the panel, drops the rows and clears the overlay flag, so the next
                // opening rebuilds from current prices.
                LinearLayout listLayout = (LinearLayout) findViewById(R.id.addcharacter_ListLayout);
                RelativeLayout panel = (RelativeLayout) findViewById(R.id.addCharacter_ParentView);
                panel.setVisibility(View.GONE);
                listLayout.removeAllViews();
                is_AnotherViewShowing = false;
            }
        });

    }

    /**
     * Rebuilds the prop list for one rank and resets the pager image to "bk1". Callers that show
     * another rank set their own image afterwards.
     */
    public void init_PropsView(int RankOfCharacter) {
        AddProps addProps = new AddProps(MainActivity.this);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.addProps_ListLayout);
        listLayout.removeAllViews();
        ImageView props_pagerImage = (ImageView) findViewById(R.id.props_pagerImage);

        int resource = this.getResources().getIdentifier("bk1", "drawable", context.getPackageName());
        props_pagerImage.setImageResource(resource);


        ArrayList<AddProps.Prop> displayList = addProps.makeList(RankOfCharacter);
        for (int i = 0; i < displayList.size(); i++) {
            RelativeLayout singleItemLayout = (RelativeLayout) inflater.inflate(R.layout.addprops_singleitem, null, false);
            AddProps.Prop singleItemProp = displayList.get(i);
            singleItemLayout.setTag(singleItemProp);
            ImageView prop_icon = (ImageView) singleItemLayout.findViewById(R.id.prop_icon);
            TextView prop_price = (TextView) singleItemLayout.findViewById(R.id.props_price);
            // A cost of 0 marks a prop already owned. Index 0 shows no label, and any other index
            // shows "Bought".
            if (singleItemProp.cost == 0) {
                if (singleItemProp.index == 0) {
                    prop_price.setText("");
                } else {
                    prop_price.setText("Bought");
                }
            } else {
                updateTextViews(prop_price, singleItemProp.cost);
            }
            prop_icon.setImageResource(this.getResources().getIdentifier(singleItemProp.Prop_icon,
                    "drawable", this.getPackageName()));
            // A tap tries to buy at the prop's cost. On success the prop is marked bought, applied
            // to the characters, and its row relabelled "Bought".
            singleItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddProps.Prop prop = (AddProps.Prop) v.getTag();
                    boolean purchased = updatingCoins.purchase(prop.cost);
                    if (purchased) {
                        prop.propBought();
                        addPropsOnCharacter(prop);
                        TextView prop_price = (TextView) v.findViewById(R.id.props_price);
                        prop_price.setText("Bought");
                    }
                }
            });
            listLayout.addView(singleItemLayout);
        }
    }

    /**
     * Opens the props panel at rank 1. The right arrow advances while the rank is below 9 and
     * below characterRankReach; the left arrow goes back to 1. Each move rebuilds the list and
     * then sets the pager image.
     */
    public void show_AddPropsOnCharacter() {

        index_PropCharacter = 1;
        final RelativeLayout panel = (RelativeLayout) findViewById(R.id.props_Parents);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tmpLayout = panel;
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        is_AnotherViewShowing = true;


        Button rightArrow = (Button) findViewById(R.id.addProps_RightArrow);
        Button leftArrow = (Button) findViewById(R.id.addProps_LeftArrow);

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index_PropCharacter < 9) {
                    if (index_PropCharacter < characterRankReach) {
                        index_PropCharacter++;
                        String PropName = AddProps.getSpecificCharacterProps(context, index_PropCharacter);
                        Log.e("props", "initial " + PropName);
                        ImageView props_pagerImage = (ImageView) findViewById(R.id.props_pagerImage);
                        // The image name joins "bk", the rank and the saved prop name, e.g. rank 2
                        // gives "bk2" followed by that name.
                        int resource = getResources().getIdentifier("bk" + index_PropCharacter + PropName, "drawable", context.getPackageName());
                        Log.e("props", "initial " + "bk" + index_PropCharacter + PropName + "tim");
                        init_PropsView(index_PropCharacter);
                        // This must come after init_PropsView, which resets the pager image to
                        // "bk1".
                        props_pagerImage.setImageResource(resource);
                    }

                }

            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index_PropCharacter > 1) {
                    index_PropCharacter--;
                    String PropName = AddProps.getSpecificCharacterProps(context, index_PropCharacter);
                    ImageView props_pagerImage = (ImageView) findViewById(R.id.props_pagerImage);
                    int resource = getResources().getIdentifier("bk" + index_PropCharacter + PropName, "drawable", context.getPackageName());
                    init_PropsView(index_PropCharacter);
                    props_pagerImage.setImageResource(resource);
                }

            }
        });

        init_PropsView(1);
        Button closeButton = (Button) findViewById(R.id.close_PropsViewButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RelativeLayout panel = (RelativeLayout) findViewById(R.id.props_Parents);
                panel.setVisibility(View.GONE);
                LinearLayout listLayout = (LinearLayout) findViewById(R.id.addProps_ListLayout);
                listLayout.removeAllViews();
                is_AnotherViewShowing = false;
            }
        });

    }


    /**
     * Stores the chosen prop for its rank and shows the full prop image in the pager. Every opened
     * character then refreshes its look; boxes are skipped.
     */
    public void addPropsOnCharacter(AddProps.Prop prop) {

        AddProps.setSpecificCharacter(context, prop.characterRank, prop.index);

        ImageView imageView = (ImageView) findViewById(R.id.props_pagerImage);

        int resource = getResources().getIdentifier(prop.Fullprop_Image
                , "drawable", context.getPackageName());
        imageView.setImageResource(resource);
        for (Character singleCharacter : allCharactersOnScreen) {
            if (singleCharacter.is_NOTBox) {
                singleCharacter.updateCharacterWithProps();
            }
        }
    }

    /**
     * Only clears the flag; it does not hide any panel.
     */
    public void hidetmpView() {
        is_AnotherViewShowing = false;
    }
    /**
     * Shows the get-coins panel and fills its list from a new GetCoins. A download click on a row
     * closes the panel and uses entry 0 of getAllAppsArray. A coin reward opens that entry's link
     * and credits it after 2 seconds; any other type shows a rewarded video.
     */
    public void show_GetMoreCoinsView(){
        Log.e("showView","Get Coin Parent");
        final RelativeLayout panel = (RelativeLayout) findViewById(R.id.getCoins_Parent);
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Button closeButton = (Button) findViewById(R.id.getCoins_Parent_Closebutton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_GetMoreCoinsView();
            }
        });
        tmpLayout = panel;
        is_AnotherViewShowing = true;

        RecyclerView coinRecyclerView = (RecyclerView) findViewById(R.id.getMoreCoinsTable);
        getcoins = new GetCoins(this);
        GetCoinsAdaptor arrayAdapter = new GetCoinsAdaptor(getcoins.getAllAppsArray(), new GetCoinsAdaptor.DownloadButtonInterface() {
            @Override
            public void onDownloadClick(View view, int position) {
                close_GetMoreCoinsView();
                AppsForCoins firstApp = getcoins.getAllAppsArray().get(0);
                Log.e("coincheck", "" + firstApp.reward.type);
                if (firstApp.reward.type == AppsForCoins.RewardTypes.coin) {
                    Log.e("coincheck", "1 " + firstApp.reward.type);
                    getCoins_OpenApp(firstApp.link);
                    getCoinsOnTimer();

                } else {
                    showVideoAd();
                }
            }
        });


        coinRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        coinRecyclerView.setItemAnimator(new DefaultItemAnimator());
        coinRecyclerView.setAdapter(arrayAdapter);
    }

    /**
     * Reads getcoins, so it relies on show_GetMoreCoinsView having set that field.
     */
    public void getCoinsOnTimer() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread 2 seconds after the link is opened, like the
                        // per-second coins. It adds the first entry's coin reward, then advances
                        // the getcoins index.
                        AppsForCoins firstApp = getcoins.getAllAppsArray().get(0);
                        Log.e("AddingReward", "Appdata.coins " + Appdata.coins + " to add " + firstApp.reward.coin);
                        Appdata.coins += firstApp.reward.coin;
                        Log.e("AddingReward", "Appdata.coins " + Appdata.coins);
                        getcoins.setCurrentGetCoinIndex();
                    }
                });
            }
        }, 2000);
    }

    /**
     * Opens the link with an ACTION_VIEW intent; whatever app handles the URI takes over the
     * screen.
     */
    public void getCoins_OpenApp(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Hides the panel and clears the overlay flag, but leaves tmpLayout pointing at it.
     */
    public void close_GetMoreCoinsView(){
        RelativeLayout panel = (RelativeLayout) findViewById(R.id.getCoins_Parent);
        panel.setVisibility(View.GONE);
        is_AnotherViewShowing = false;
    }

    /**
     * Opens the upgrade panel for three upgrades: box spawn time, mini-game time and coins per
     * second. Each button reads its price and tries the purchase. It hides itself when its index
     * is already the last one, checked before the purchase is applied. On success it stores the
     * new value in Appdata and refreshes the labels.
     */
    public void show_UpgradeView() {
        final RelativeLayout panel = (RelativeLayout) findViewById(R.id.upgrade_ParentView);
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tmpLayout = panel;
        is_AnotherViewShowing = true;
        Button closeButton = (Button) findViewById(R.id.close_UpgradeViewButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout panel = (RelativeLayout) findViewById(R.id.upgrade_ParentView);
                panel.setVisibility(View.GONE);
                is_AnotherViewShowing = false;
            }
        });


        upgradeData = new Upgrades(MainActivity.this);
        initUpgradeLabels();
        RelativeLayout boxP = (RelativeLayout) findViewById(R.id.firstUpgradeButton);
        RelativeLayout jigSawP = (RelativeLayout) findViewById(R.id.secondUpgradeButton);
        RelativeLayout coinP = (RelativeLayout) findViewById(R.id.upgrade_characterCoinButton);


        int boxIndex = upgradeData.getIndex_BoxTimer();
        int jigSawIndex = upgradeData.getIndex_MiniGameTimer();
        int coinIndex = upgradeData.getIndex_CoinPerSecTimer();

        // Here, and in each click handler below, a button is hidden when its index is the last in
        // the price table. initUpgradeLabels hides the box and mini-game buttons only once the index
        // is at or past the table length, and the coins button at the last index.
        if ((boxIndex + 1) == Upgrades.BoxPrice.length) {
            //upgrade1 over
            boxP.setVisibility(View.GONE);
        }
        if ((jigSawIndex + 1) == Upgrades.MiniGamePrice.length) {
            //upgrade2 over
            jigSawP.setVisibility(View.GONE);
        }
        if ((coinIndex + 1) == Upgrades.CoinsPerSecPrice.length) {
            //upgrade3 over
            coinP.setVisibility(View.GONE);
        }


        boxP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int price = upgradeData.getBoxTimerPrice();
                boolean did_Buy = updatingCoins.purchase(price);
                RelativeLayout boxP = (RelativeLayout) findViewById(R.id.firstUpgradeButton);
                int boxIndex = upgradeData.getIndex_BoxTimer();
                if ((boxIndex + 1) == Upgrades.BoxPrice.length) {
                    //upgrade1 over
                    boxP.setVisibility(View.GONE);
                }
                if (did_Buy) {
                    // The new interval goes straight into Appdata, so the next tick's spawn check
                    // and ring step use it.
                    Appdata.numberOfSecondsForNewCharacter = upgradeData.setNewBoxTimer();
                    initUpgradeLabels();
                }
            }
        });

        jigSawP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //buy it if have enough coins
                // change the text and Appdata and savedata(through appdata)
                int price = upgradeData.getMINI_GamePrice();
                boolean did_Buy = updatingCoins.purchase(price);
                RelativeLayout jigSawP = (RelativeLayout) findViewById(R.id.secondUpgradeButton);
                int jigSawIndex = upgradeData.getIndex_MiniGameTimer();
                if ((jigSawIndex + 1) == Upgrades.MiniGamePrice.length) {
                    //upgrade2 over
                    jigSawP.setVisibility(View.GONE);
                }
                if (did_Buy) {
                    // The new mini-game interval takes effect on the next tick's ring step.
                    Appdata.numberOfSecondsForMiniGame = upgradeData.setMINI_GameTimer();
                    initUpgradeLabels();

                }
            }
        });

        coinP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //buy it if have enough coins
                // change the text and Appdata and savedata(through appdata)
                int price = upgradeData.getCoinsPerSecondPrice();
                boolean did_Buy = updatingCoins.purchase(price);
                RelativeLayout coinP = (RelativeLayout) findViewById(R.id.upgrade_characterCoinButton);
                int coinIndex = upgradeData.getIndex_CoinPerSecTimer();
                if ((coinIndex + 1) == Upgrades.CoinsPerSecPrice.length) {
                    //upgrade3 over
                    coinP.setVisibility(View.GONE);
                }
                if (did_Buy) {
                    // The new per-second rate is stored in Appdata and used by the per-second coin
                    // income.
                    Appdata.coinToUpdatePerSecond = upgradeData.setgetCoinsPerSecond_GameTimer();
                    initUpgradeLabels();
                }
            }
        });


    }

    /**
     * Shows each upgrade as current to next value with its price. The box label assumes a
     * one-second step and the mini-game label a five-second step. The coins label needs index + 1
     * in range, e.g. index 2 of 5 shows CoinsPerSecValue[2] to [3].
     */
    public void initUpgradeLabels() {
        TextView upgradeTimer1 = (TextView) findViewById(R.id.upgrade_time1);
        TextView upgradePrice1 = (TextView) findViewById(R.id.upgrade_price1);

        TextView upgradeTimer2 = (TextView) findViewById(R.id.upgrade_time2);
        TextView upgradePrice2 = (TextView) findViewById(R.id.upgrade_price2);

        TextView upgradeTimer3 = (TextView) findViewById(R.id.upgrade_time3);
        TextView upgradePrice3 = (TextView) findViewById(R.id.upgrade_price3);

        int indexBoxtimer = upgradeData.getIndex_BoxTimer();
        int indexJigsawTimer = upgradeData.getIndex_MiniGameTimer();
        int indexCoinsTimer = upgradeData.getIndex_CoinPerSecTimer();

        RelativeLayout boxP = (RelativeLayout) findViewById(R.id.firstUpgradeButton);
        RelativeLayout jigSawP = (RelativeLayout) findViewById(R.id.secondUpgradeButton);
        RelativeLayout coinsP = (RelativeLayout) findViewById(R.id.upgrade_characterCoinButton);
        if (indexBoxtimer < Upgrades.BoxPrice.length) {
            //not last upgrade

            int newtime1 = upgradeData.getBoxTimer();
            int price1 = upgradeData.getBoxTimerPrice();
            upgradeTimer1.setText(newtime1 + "sec" + " -> " + (newtime1 - 1) + "sec");
            updateTextViews(upgradePrice1, price1);
        } else {
            //upgrade1 over
            boxP.setVisibility(View.GONE);
        }
        if (indexJigsawTimer < Upgrades.MiniGamePrice.length) {
            //not last upgrade

            int newtime2 = upgradeData.getMINI_GameTimer();
            int price2 = upgradeData.getMINI_GamePrice();
            upgradeTimer2.setText(newtime2 + "sec" + " -> " + (newtime2 - 5) + "sec");
            updateTextViews(upgradePrice2, price2);
        } else {
            jigSawP.setVisibility(View.GONE);
        }
        if (indexCoinsTimer + 1 < Upgrades.CoinsPerSecPrice.length) {
            int index = upgradeData.getCoinsPerSecondIndex();
            //not last upgrade
            upgradeTimer3.setText(Upgrades.CoinsPerSecValue[index] + " coins/sec" + " -> " +
                    Upgrades.CoinsPerSecValue[index + 1] + " coins/sec");
            upgradePrice3.setText(Upgrades.CoinsPerSecPrice[index] + "");
            updateTextViews(upgradePrice3, Upgrades.CoinsPerSecPrice[index]);
        } else {
            coinsP.setVisibility(View.GONE);
        }
    }

    /**
     * Fires a one-shot burst of 12 star particles, each lasting 1500 ms with a 900 ms fade, from
     * each of the nine anchor views around the reveal.
     */
    public void animateBurst() {

        ArrayList<ImageView> imageViews = new ArrayList<>();
        ArrayList<Integer> imageResources = new ArrayList<>();
        imageViews.add((ImageView) findViewById(R.id.imageView1));
        imageViews.add((ImageView) findViewById(R.id.imageView2));
        imageViews.add((ImageView) findViewById(R.id.imageView3));
        imageViews.add((ImageView) findViewById(R.id.imageView4));

        imageViews.add((ImageView) findViewById(R.id.imageView5));
        imageViews.add((ImageView) findViewById(R.id.imageView6));
        imageViews.add((ImageView) findViewById(R.id.imageView7));
        imageViews.add((ImageView) findViewById(R.id.imageView8));

        imageViews.add((ImageView) findViewById(R.id.imageView9));
        imageResources.add(R.drawable.star);


        for (int i = 0; i < imageViews.size(); i++) {
            new ParticleSystem(MainActivity.this, 12, imageResources.get(0), 1500)
                    .setSpeedRange(0.10f, 0.25f)
                    .setFadeOut(900)
                    .setRotationSpeed(170).oneShot(imageViews.get(i), 12);
        }
    }

    /**
     * Called only when a box actually spawns.
     */
    public void resetBoxIndicator() {
        box_Indicator.setProgress(100);
    }

    /**
     * The step uses integer division. With 30 seconds it is 3 per tick, leaving 10 after 30 ticks.
     * With 7 seconds it is 14, leaving 2. The ring therefore may not reach zero exactly at the
     * spawn.
     */
    public void updateBoxIndicator() {
        int updateUnit = 100 / Appdata.numberOfSecondsForNewCharacter;
        int progress = box_Indicator.getProgress();
        int newProgress = progress - updateUnit;
        Log.e("progress", "" + newProgress);
        box_Indicator.setProgress(newProgress);
    }

    /**
     * Also zeroes countSeconds, so the next ring step starts from the first-tick value.
     */
    public void reset_miniGame_Indicator() {
        countSeconds = 0;
        miniGame_Indicator.setProgress(100);
    }

    /**
     * While the ring is finished, each tick re-installs the click handler on the mini-game button.
     * The handler resets the button's scale, clears the flag, refills the ring and leaves for the
     * mini-game. Until then, each tick lowers the ring.
     */
    public void update_miniGame_Indicator() {
        //if completed or not
        final RelativeLayout mini_Game_parent = (RelativeLayout) findViewById(R.id.mini_Game_Parent);

        if (did_PlayMiniGame) {
            mini_Game_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (did_PlayMiniGame) {
                        RelativeLayout jigsaw = (RelativeLayout) findViewById(R.id.mini_Game_Parent);
                        jigsaw.clearAnimation();
                        jigsaw.animate().scaleY(1f).scaleX(1f).setDuration(10).start();
                        did_PlayMiniGame = false;
                        reset_miniGame_Indicator();

                        moveToMiniGame();

                    }


                }
            });

        } else {
            // The step takes the ring to 100 - 100 * countSeconds / seconds, so with 55 seconds it
            // reaches 0 on the 55th tick. did_PlayMiniGame is set only once newProgress reaches 0
            // or below.
            int updateUnit = countSeconds * 100 / Appdata.numberOfSecondsForMiniGame
                    - (countSeconds - 1) * 100 / Appdata.numberOfSecondsForMiniGame;
            // With 55 seconds, tick 1 takes 100/55 - 0 = 1 and tick 2 takes 200/55 - 100/55 = 3 -
            // 1 = 2. The rounding never accumulates, because each step is the difference of
            // running totals.
            int progress = miniGame_Indicator.getProgress();
            int newProgress = progress - updateUnit;
            Log.e("progress", "" + newProgress);
            miniGame_Indicator.setProgress(newProgress);
            if (newProgress <= 0) {
                did_PlayMiniGame = true;

                // The pulse is shown only the first time the ring ever completes; afterwards the
                // preference is false and the button just becomes clickable.
                if (getMiniGamePlayedFirstTime()) {
                    ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(mini_Game_parent,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f));
                    pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    pulseAnimator.setDuration(600);
                    pulseAnimator.start();
                    setMiniGamePlayedFirstTime();
                }
            }


        }
    }

    /**
     * Returns true when the key has never been written.
     */
    public boolean getMiniGamePlayedFirstTime() {
        SharedPreferences prefs = context.getSharedPreferences("com.example.app", Context.MODE_PRIVATE);
        return prefs.getBoolean(PREFS_FirstTimeMINIGAME, true);
    }

    public void setMiniGamePlayedFirstTime() {
        context.getSharedPreferences("com.example.app", Context.MODE_PRIVATE).edit().putBoolean(PREFS_FirstTimeMINIGAME, false).commit();
    }

    /**
     * Saves positions whenever the activity leaves the screen, such as when a browser or ad covers
     * it.
     */
    @Override
    protected void onStop() {
        ManageData.saveCharactersOnScreen(allCharactersOnScreen, context);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // The timer stops first so no further ticks are posted while the activity is torn down.
        stopGameTimer();
        ManageData.saveCharactersOnScreen(allCharactersOnScreen, context);
        super.onDestroy();
    }

    /**
     * Passes the screen's density in dpi to the jigsaw dialog and shows it without a title bar.
     */
    public void minigame_Jigsaw() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        new JigsawDialog(context, android.R.style.Theme_Black_NoTitleBar, densityDpi).show();
    }

    /**
     * Values below 10000 show in full. Values up to 999999 show as thousands with one decimal and
     * "k", e.g. 12345 gives "12.3k" and 99999 gives "100.0k". Larger values show as millions with
     * "m", e.g. 1500000 gives "1.5m". String.format uses the default locale, so the decimal mark
     * may be a comma.
     */
    public void updateTextViews(TextView textView, int value) {

        if (value < 10000) {
            textView.setText("" + value);
        } else if (value > 9999 && value < 100000) {
            Log.e("props", "" + value);
            textView.setText(String.format("%.01f", ((float) value / 1000)) + "k");

        } else if (value > 99999 && value < 1000000) {
            textView.setText(String.format("%.01f", ((float) value / 1000)) + "k");
        } else if (value > 999999 && value < 10000000) {
            textView.setText(String.format("%.01f", ((float) value / 1000000)) + "m");
        } else {
            textView.setText(String.format("%.01f", ((float) value / 1000000)) + "m");
        }

    }

    /**
     * Stops the tick first so nothing changes during the save. Setting the counter to 2 makes this
     * saveGamePlayData call reach 3 and perform the full save. Only then does the activity finish
     * and hand over to TmpActivity.
     */
    public void moveToMiniGame(){
        stopGameTimer();
        countSecondsForSavingData=2;
        saveGamePlayData();
        finish();
        startActivity(new Intent(MainActivity.this, TmpActivity.class));
    }


}
