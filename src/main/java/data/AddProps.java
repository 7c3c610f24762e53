/*
 * Builds and saves each character's cosmetic prop choices in the app's shared preferences.
 * makeList turns a 1-based character rank into a list of Prop entries. Each Prop works out its
 * drawable names and a price that drops to zero once a purchase flag is stored, and propBought
 * sets that flag. setSpecificCharacter and getSpecificCharacterProps write and read the chosen
 * prop's image suffix for each rank, and initProps clears those choices. Prop is an inner class,
 * so it reads preferences through the enclosing instance's context.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class AddProps {

    public static final int NumberOfCharacters = 16;
    Context context;
    public static final String PREFS_CharacterPropsBought = "CharactersPropImageBought_"; //hold values of whether prop was bought
    public static final String PREFS_CharacterPropsImage = "CharactersPropImage"; //hold images associated with char

    public static final int all_cost[] = {0,10000, 20000, 30000, 60000, 120000, 200000,}; //cost of each prop 6 + 1 for bk image
    public static final int propsPERCharacter[] = {6,6, 6, 3, 3, 3, 3, 3,2};//max is 6 for BK1


    public AddProps(Context context)
    {

        this.context = context;
    }




    /*creates a list of all available props*/
    public ArrayList<Prop> makeList(int CharacterRank) {

        ArrayList<Prop> listOfProps = new ArrayList<Prop>();
        // Rank is 1-based: rank 4 reads propsPERCharacter[3] = 3, so the loop below builds four
        // props with indices 0 to 3.
        int PROPINDEX_OF_CHARACTERS = propsPERCharacter[CharacterRank -1];


        //sets 1st item to a 0 prop to show nothing
        for (int i = 0; i < PROPINDEX_OF_CHARACTERS + 1; i++)
        {
            Prop p = new Prop(i,CharacterRank);
            listOfProps.add(p);
        }

        return listOfProps;
    }

    public static void initProps(Context context) {
        // Clears the selected prop image for ranks 1 to 15, so getSpecificCharacterProps returns
        // "" for each of them until a new choice is saved.
        for (int i = 1; i < NumberOfCharacters; i++) {
            //display value
            context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).edit().putString(PREFS_CharacterPropsImage + i, "").commit();
        }
    }


    public class Prop {
        public int characterRank, index, cost;
        public String Prop_icon, Fullprop_Image;



        public Prop(int index, int CharacterRank) {
            this.characterRank = CharacterRank;
            this.index = index;
            if (index == 0)
                {Prop_icon = "";
                    Fullprop_Image = "bk" + CharacterRank;
                    cost = 0;
                }
            else {
                 // Example: rank 2 and index 3 give icon "prop_bk2_icon_3" and full image
                 // "bk2_prop3".
                 Prop_icon = "prop_bk"+CharacterRank+"_icon_" + index;
                Fullprop_Image = "bk"+CharacterRank+"_prop" + index;
                cost = all_cost[index];
                // A stored bought flag makes the prop free, so an owned prop is listed with cost
                // 0.
                if (context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getBoolean(PREFS_CharacterPropsBought + CharacterRank + "_" + index, false) == true)
                    cost = 0;
            }


        }

        public int propBought ()
        {
            if (index > 0)
            { int cost = 0;

                SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
                // Only the first call for a rank and index charges: it sets the flag and returns
                // the price, while later calls and index 0 return 0.
                if (sharedPref.getBoolean(PREFS_CharacterPropsBought + characterRank + "_" + index, false) == false)
                {
                    sharedPref.edit().putBoolean(PREFS_CharacterPropsBought + characterRank + "_" + index, true).commit();
                    cost = this.cost;
                }

                return cost;
            }

            else return 0;
        }
    }

    //pass in a specific charcater to display
    public static String getSpecificCharacterProps(Context context, int characterRank) {
        // Returns "" when nothing has been chosen for that rank.
        return context.getSharedPreferences("com.example.app", context.MODE_PRIVATE).getString(PREFS_CharacterPropsImage + characterRank, "");
    }

    //pass in a specific charcater rank and save its prop in shared preferences
    public static String setSpecificCharacter(Context context, int characterRank, int Prop_Index) {

        SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);

        if (Prop_Index == 0)//null prop
        {
            //value saved as empty string ""
            sharedPref.edit().putString(PREFS_CharacterPropsImage + characterRank, "").commit();
            sharedPref.getString(PREFS_CharacterPropsImage + characterRank, "");
            return "";
        } else//specific prop image
        {
            String imageName = "_prop" + Prop_Index;
            // Stores only the suffix, e.g. "_prop2"; index 0 stores "" instead.
            sharedPref.edit().putString(PREFS_CharacterPropsImage + characterRank, imageName).commit();
            return sharedPref.getString(PREFS_CharacterPropsImage + characterRank, "");
        }
    }


}
