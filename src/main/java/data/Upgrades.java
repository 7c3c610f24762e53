package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltezo.evolutiongame.Appdata;

/**
 * Three upgrade tracks, each saving its current value and an index. The index picks the price of
 * the next upgrade from the matching price array. These methods only change stored values;
 * charging coins is the caller's job.
 */
public class Upgrades {

    /*
        has list of values. when player calls new upgrade,this should upgrade

        methods to upgrade specific update at runtime
        public methods to get current value and current price.

        upgrade price array - each number to be more expensive than previous
        upgrade value array - same pattern as price but values upgrade

        *have these saved in shared prefs*
        */


    /*lower time = better*/


    Context context;

    /*box introduction timer - set 14 seconds, index - 0
    minigame time - set 60 seconds, index - 0
    coins per second - set 2 per second , index - 0
    *
    * */
    public static final String PREFS_BoxIntroTime = "BoxIntroTime"; //time to be set in appdata
    public static final String PREFS_BoxIntroIndex = "BoxIntroTimeIndex"; //index value for box intro

    public static final String PREFS_MiniGameTime = "MiniGameTime"; //time to be set in appdata
    public static final String PREFS_MiniGameTimeIndex = "MiniGameTimeIndex"; //index value for mini game

    public static final String PREFS_CoinsPerSecond = "CoinsPerSecond"; //coins per second to be set in appdata
    public static final String PREFS_CoinsPerSecondIndex = "CoinsPerSecondIndex"; //index value for coinperSec


    /**
     * 8 prices allow at most 7 box upgrades (indexes 1 to 7). The mini game has 10 prices,
     * allowing 9.
     */
    public static final int[] BoxPrice = {500,1000, 10000, 100000, 500000, 2000000, 5000000, 10000000};//prices to buy each upgrade
    public static final int[] MiniGamePrice = {1000,5000, 10000, 50000, 250000, 750000, 1500000, 3000000, 6000000, 10000000};//prices to buy each upgrade
    public static final int[] CoinsPerSecPrice = {1000,10000, 15000, 75000, 300000, 950000, 2000000, 8000000, 15000000, 40000000};//prices to buy each upgrade
    /**
     * Entry 0 equals the value of 2 that firstLauch writes.
     */
    public static final int[] CoinsPerSecValue = {2,6, 50, 200, 500, 5000, 10000, 50000, 120000, 400000};//coins per second at each upgrade index



    public Upgrades(Context context) {

        this.context = context;


    }


    /**
     * Overwrites all upgrade values and indexes, so calling it again resets upgrade progress. It
     * sets the two timers in Appdata but not coinToUpdatePerSecond; loadData sets that.
     */
    public static void firstLauch(Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);

        //set shared preferences
        sharedPref.edit().putInt(PREFS_BoxIntroTime ,  14).commit();
        sharedPref.edit().putInt(PREFS_BoxIntroIndex ,  0).commit();

        sharedPref.edit().putInt(PREFS_MiniGameTime ,  60).commit();
        sharedPref.edit().putInt(PREFS_MiniGameTimeIndex ,  0).commit();

        sharedPref.edit().putInt(PREFS_CoinsPerSecond ,  2).commit();
        sharedPref.edit().putInt(PREFS_CoinsPerSecondIndex ,  0).commit();

        Appdata.numberOfSecondsForNewCharacter = sharedPref.getInt(PREFS_BoxIntroTime, 14);
        Appdata.numberOfSecondsForMiniGame = sharedPref.getInt(PREFS_MiniGameTime, 60);


    }

    //load shared prefs values
    public static void loadData(Context ctx)
    {
        SharedPreferences sharedPref = ctx.getSharedPreferences("com.example.app", ctx.MODE_PRIVATE);

        Appdata.numberOfSecondsForNewCharacter = sharedPref.getInt(PREFS_BoxIntroTime, 14);
        Appdata.numberOfSecondsForMiniGame = sharedPref.getInt(PREFS_MiniGameTime, 60);
        Appdata.coinToUpdatePerSecond = sharedPref.getInt(PREFS_CoinsPerSecond, 2);

    }


//BOX UPGRADES

    public int setNewBoxTimer()//set new upgrade time - called when bought
    {

        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);


        int index = sharedPref.getInt(PREFS_BoxIntroIndex, 0);
        // The default here is 12, while firstLauch writes 14. The default only applies if
        // firstLauch never ran.
        int currentNumber = sharedPref.getInt(PREFS_BoxIntroTime, 12);

        int nextIndex = index + 1;
        // Each upgrade cuts 1 second: 14 goes to 13, and so on down to 7 at index 7. After that
        // nothing is saved, yet the returned value is still one less than the stored one.
        int nextNumber = currentNumber - 1;

        if (nextIndex < BoxPrice.length) {
            // Only preferences change here. Appdata.numberOfSecondsForNewCharacter keeps its old
            // value until loadData runs.
            sharedPref.edit().putInt(PREFS_BoxIntroTime, nextNumber).commit();
            sharedPref.edit().putInt(PREFS_BoxIntroIndex, nextIndex).commit();
        }

        return nextNumber;
    }

    public int  getBoxTimer()//show current upgrade time on panel
    {

        return context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_BoxIntroTime, 12);

    }

    public int getBoxTimerPrice()//show PRICE TO UPGRADE TIME ON PANEL
    {
        int index = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_BoxIntroIndex, 0);
        // The saved index never goes past the last entry, so at the top level this keeps returning
        // the final price.
        return BoxPrice[index];

    }


//MINI GAME UPGRADES

    public int setMINI_GameTimer()//set new upgrade time - called when bought
    {

        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);

        int index = sharedPref.getInt(PREFS_MiniGameTimeIndex, 0);
        int currentNumber = sharedPref.getInt(PREFS_MiniGameTime, 60);

        int nextIndex = index + 1;
        // Each upgrade cuts 5 seconds: 60 goes to 55, and so on down to 15 after 9 upgrades.
        // Unlike the box timer, Appdata is updated at once.
        int nextNumber = currentNumber - 5;

        if (nextIndex < MiniGamePrice.length) {
            sharedPref.edit().putInt(PREFS_MiniGameTime, nextNumber).commit();
            sharedPref.edit().putInt(PREFS_MiniGameTimeIndex, nextIndex).commit();

            Appdata.numberOfSecondsForMiniGame = nextNumber;
        }

        return nextNumber;
    }

    public int  getMINI_GameTimer()//show current upgrade time on panel
    {

        return context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_MiniGameTime, 60);

    }

    public int getMINI_GamePrice()//show PRICE TO UPGRADE TIME ON PANEL
    {
        int index = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_MiniGameTimeIndex, 0);
        return MiniGamePrice[index];

    }


    //COINS PER SECOND UPGRADES


    public int getCoinsPerSecondPrice()//show PRICE TO UPGRADE TIME ON PANEL
    {
        int index = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_CoinsPerSecondIndex, 0);
        return CoinsPerSecPrice[index];

    }

    public int getCoinsPerSecondIndex()//get index
    {
        return context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_CoinsPerSecondIndex, 0);

    }


    /**
     * Replaces the stored rate with CoinsPerSecValue[nextIndex] rather than adding to it.
     * Appdata.coinToUpdatePerSecond is not changed here.
     */
    public int setgetCoinsPerSecond_GameTimer()//set new upgrade value - called when bought
    {

        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);

        int index = sharedPref.getInt(PREFS_CoinsPerSecondIndex, 0);
        int currentNumber = sharedPref.getInt(PREFS_CoinsPerSecond, 2);

        int nextIndex = index + 1;
        int nextNumber = currentNumber;

        if (nextIndex < CoinsPerSecPrice.length) {
            nextNumber = CoinsPerSecValue[nextIndex];
            sharedPref.edit().putInt(PREFS_CoinsPerSecond, nextNumber).commit();
            sharedPref.edit().putInt(PREFS_CoinsPerSecondIndex, nextIndex).commit();
        }

        return nextNumber;
    }


    public int getIndex_BoxTimer()
    {
        return context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_BoxIntroIndex, 0);
    }


    public int getIndex_MiniGameTimer()
    {
        return context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_MiniGameTimeIndex, 0);
    }

    public int getIndex_CoinPerSecTimer()
    {
        return context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_CoinsPerSecondIndex, 0);
    }




}
