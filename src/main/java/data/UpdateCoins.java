/*
 * Keeps the player's coin balance in the shared static Appdata.coins and shows it in one TextView.
 * Instance methods add per-second income, tap rewards and spending to that balance. Only
 * addCoinsEachSecond and a successful purchase also refresh the label; after the other methods it
 * stays stale until updateCoinText runs. The static methods copy a coin total to and from shared
 * preferences under PREF_SaveCoins.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.soltezo.evolutiongame.Appdata;
import com.soltezo.evolutiongame.Character;

public class UpdateCoins {

    public Context context;
    public TextView totalCoinsLabel;
    public static final String PREF_SaveCoins = "SaveCoins";
    public UpdateCoins(Context ctx, TextView totalCoins) {

        context = ctx;
        totalCoinsLabel = totalCoins;

    }
    //increase current coin amount
    public void updateCoinsToAddEachSecond(int number)
    {
        // Raises the per-second income rate; the balance itself changes only when
        // addCoinsEachSecond next runs.
        Appdata.coinToUpdatePerSecond = Appdata.coinToUpdatePerSecond + number;
    }

    public void addCoinsEachSecond()
    {
        Appdata.coins = Appdata.coins + Appdata.coinToUpdatePerSecond;
        updateCoinText();
    }

    //call this method from wherever bought
    public boolean purchase(float amount) {

        Log.e("purchases", "Cost coming " + amount + " current conis " + Appdata.coins);

        // The check is inclusive: with 500 coins, an amount of 500 succeeds and leaves 0, while
        // 501 shows the toast and leaves the balance unchanged.
        if (Appdata.coins >= amount)//if within range
        {
            Appdata.coins = (Appdata.coins - amount);

            updateCoinText();

            return true;
        } else {
            Toast.makeText(context, "You don't have enough coins", Toast.LENGTH_SHORT).show();

            return false;
        }
    }

    //set amount of coins appadata has once a character is tapped
    public void addCoinsWhenTappedOnCharacter(Character character) {
        Appdata.coins = Appdata.coins + (character.SpecificCharacterCoins / 2);
    }

    /*add coins of a character on screen*/
    public void addCoinsPerCharacterOnScreen(Character character) {
        Appdata.coins = Appdata.coins + (character.SpecificCharacterCoins);
    }

    /*subtract coins specific amount*/
    //used for buying elements like props,bk,pets
    public void subtractFromCoins(int amount) {
        // Unlike purchase, this does no balance check, so the balance can go below zero.
        Appdata.coins = Appdata.coins - (amount);
    }

    //used to when user wants to buy hints
    public static void addCoinsFromHints(int amount) {
        Appdata.coins = Appdata.coins + (amount);
    }

    public void updateCoinText() {
        totalCoinsLabel.setText("" + Appdata.coins);




        // Below 10,000 the raw float is printed, e.g. "9999.0". Larger values are shortened:
        // 45,600 shows "45.6k", 250,000 "250.0k", 2,500,000 "2.500m" and 12,000,000 "12.0m".
        // String.format uses the default locale, so the decimal separator can be a comma.
        float c = Appdata.coins;

        //logic for updating coins in k / m format
        if (c < 10000)//no formating required
        {
            totalCoinsLabel.setText("" + c);
        } else if ((c > 9999) && (c < 100000))//x.xK
        {

            String coinValueToSet = String.format("%.01f", (c / 1000));
            totalCoinsLabel.setText(coinValueToSet + "k");

        } else if ((c > 99999) && (c < 1000000))//xxx.xK
        {

            String coinValueToSet = String.format("%.01f", (c / 1000));
            totalCoinsLabel.setText(coinValueToSet + "k");

        } else if ((c > 999999) && (c < 10000000))//x.xxxM
        {

            String coinValueToSet = String.format("%.03f", (c / 1000000));
            totalCoinsLabel.setText(coinValueToSet + "m");

        } else {
            float cD = c / 1000000;
            String coinValueToSet = String.format("%.01f", cD);
            totalCoinsLabel.setText(coinValueToSet + "m");
        }


    }





    public static void AddAndSaveCoins(Context context,
                                       int numberOfCoins) {

        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);

        // Adds to the stored total, not to Appdata.coins, so the on-screen balance is unaffected.
        float amountAdd = sharedPref.getFloat(PREF_SaveCoins, 0)
                + numberOfCoins;

        sharedPref.edit().putFloat(PREF_SaveCoins, amountAdd).commit();

    }

    public static void SaveCoins(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
        // Overwrites the stored total with the in-memory balance.
        sharedPref.edit().putFloat(PREF_SaveCoins, Appdata.coins).commit();
    }

    public static float getCoins(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved.
        return sharedPref.getFloat(PREF_SaveCoins, 0);
    }


}
