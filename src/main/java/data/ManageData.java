/*
 * Saves and restores game progress in the app's shared preferences. saveCharactersOnScreen turns
 * every on-screen Character into one JSON array string under a single key. getAllCharacters parses
 * that string back into new Character objects, so both methods must agree on the field names.
 * Separate keys hold the highest rank reached, its index, a coin total and the total play time.
 * Each save uses commit, which writes synchronously.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soltezo.evolutiongame.Appdata;
import com.soltezo.evolutiongame.Character;
import com.soltezo.evolutiongame.Utili;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//file to store logic for saving and loading game data

public class ManageData {


    public static void initDataAtFirstLaunch(Context context)
    {

    }

    public static void saveOtherProperties()
    {
    }



    /**
     * Holds the whole serialised character list; each save replaces it entirely.
     */
    public static final String PREFS_allCharacters = "allCharacters";
    public static final String PREFS_HighestCharacterRank = "HighestCharacterRank"; //save highet character unlocked
    public static final String PREFS_IndexHighestCharacterRank = "HighestCharacterRankIndex";
    public static final String PREFS_SavingCoins = "coins";
    public static final String PREFS_TotalTime = "TotalTime"; //used for saving total game time

    /*
        * save character values and screen location
        * levels and coins associated
        * */
    public static void saveCharactersOnScreen(ArrayList<Character> listCharacters, Context context) {

        JSONArray jsonArry = new JSONArray();

        for (Character character : listCharacters) {
            // A character whose fields cannot be put is logged and left out, while the rest are
            // still saved.
            try {
                JSONObject characterToStore = new JSONObject();

                // Positions are cast to int, so fractional screen coordinates are truncated, e.g.
                // 120.7 becomes 120.
                characterToStore.put("x", (int)character.getX());
                characterToStore.put("y", (int)character.getY());
                characterToStore.put("image", character.imageName);
                characterToStore.put("addon", character.image_addOn);
                characterToStore.put("tap_Coins", character.SpecificCharacterCoins);
                characterToStore.put("level", character.characterLevel);
                characterToStore.put("index", character.characterIndex);
                characterToStore.put("is_NOTbox", character.is_NOTBox);
                // The stored flip is not read from the character; every save writes a fresh value
                // from Utili.randInt(3,6), so it can change between save and load.
                characterToStore.put("flip", Utili.randInt(3,6));

                jsonArry.put(characterToStore);

            } catch (JSONException e) {
                Log.e("checkingCrash", " unable to store ");
                e.printStackTrace();
                Log.e("checkingCrash", " unable to store " + e.toString());
            }
        }


        //save data
        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
        // commit writes synchronously, so the caller blocks until the list is on disk.
        sharedPref.edit().putString(PREFS_allCharacters, jsonArry.toString()).commit();

        Log.e("savingCharacters", "" + jsonArry.toString());

    }

    /*
     * retrieve character values and screen location
     * levels and coins associated
     * */
    public static ArrayList<Character> getAllCharacters(Context context) {

        // Holds the rebuilt characters; each one is a new object, not one from the saved list.
        ArrayList<Character> characterFound = new ArrayList<Character>();//characters on screen
        JSONArray jsonArry = new JSONArray();

        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
        // The "[]" default means that when nothing has been saved the parse gives an empty array
        // and the method returns an empty list.
        String returnedJson = sharedPref.getString(PREFS_allCharacters, "[]");
        Log.e("savingCharacters", "" + returnedJson);

        Log.e("checkingCrash", "  " + returnedJson);
        try {

            jsonArry = new JSONArray(returnedJson);

            //return array of characters back to calling function
            for (int i = 0; i < jsonArry.length(); i++) {

                // Each key read here must match one written in saveCharactersOnScreen; a missing
                // key throws JSONException.
                JSONObject character = jsonArry.getJSONObject(i);

                String image = character.getString("image");
                String addon = character.getString("addon");
                int level = character.getInt("level");
                int tap_Coins = character.getInt("tap_Coins");
                int index = character.getInt("index");
                int flip = character.getInt("flip");
                int x = character.getInt("x");
                int y = character.getInt("y");
                boolean is_NOTbox = character.getBoolean("is_NOTbox");

                // The constructor takes its arguments in a different order from the reads above:
                // level comes before is_NOTbox, followed by tap_Coins, flip, index and position.
                Character b = new Character(context, image, addon, level, is_NOTbox, tap_Coins, flip,index,x,y);
                characterFound.add(b);


            }
        } catch (JSONException e) {
            // On a parse failure the loop stops, and the characters built before the failing entry
            // are still returned.
            e.printStackTrace();
            Log.e("savingCharacters", "" + e);
        }

        return characterFound;
    }

    //call this method when player gets to a higher character level
    public static void savehighestCharacterUnlocked(int number, Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
        // Overwrites the stored rank with whatever is passed; nothing compares it with the saved
        // value, so it can go down.
        sharedPref.edit().putInt(PREFS_HighestCharacterRank, number).commit();
    }

    public static int getSavehighestCharacterUnlocked(Context context)
    {
        // Returns 0 when no rank has been saved yet.
        return  context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_HighestCharacterRank,0);
    }


    public static void savehighestIndexCharacterUnlocked(int number, Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
        sharedPref.edit().putInt(PREFS_IndexHighestCharacterRank, number).commit();
    }


    public static int getsavehighestIndexCharacterUnlocked(Context context)
    {
        // Unlike the rank, the index defaults to 1 when nothing has been saved.
        return  context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getInt(PREFS_IndexHighestCharacterRank,1);
    }

    //save accumulated coins to local memory
    public static void saveCoins(float totalCoins, Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
        // Stored as a float under "coins", a different key from the one UpdateCoins uses, so the
        // two totals are kept apart.
        sharedPref.edit().putFloat(PREFS_SavingCoins, totalCoins).commit();
    }

    //call this method when total game time alters
    public static void saveTotalGameTime(int totalTime, Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
        // Overwrites the stored time rather than adding to it, so callers pass the new total.
        sharedPref.edit().putInt(PREFS_TotalTime, totalTime).commit();
    }



    public static void saveDogsBoughtDetails()
    {
        JSONArray jsonArry = new JSONArray();

        for (int i = 0; i < Appdata.characterLevelReached ; i ++)
        {
            try {
                JSONObject dogDetails = new JSONObject();

                dogDetails.put("price", 40);
                dogDetails.put("index", i );
                dogDetails.put("bought", 1);

                jsonArry.put(dogDetails);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void initData(Context context)
    {


    }

    public static ArrayList<Character> loadData()
    {
        ArrayList<Character> loadedData = new ArrayList<Character>();

        return loadedData;
    }




}
