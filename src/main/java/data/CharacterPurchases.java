package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Box shop. Each box rank n keeps its current price under "CharacterPurchases<n>" and its purchase
 * count under "CharacterPurchasesCount<n>".
 */
public class CharacterPurchases {


    Context context;
    public static final String PREFS_CharacterPurchasesPrice = "CharacterPurchases"; //hold current price of each char
    //Price count - record many times bought
    public static final String PREFS_CharacterPurchasesCount = "CharacterPurchasesCount"; //hold number of times each char was bought



    public CharacterPurchases(Context context)
    {
        this.context = context;
    }


    //creates a list of all characters available to buy
    public ArrayList<singleCharacter> makeList(int CharacterRank) {

        ArrayList<singleCharacter> listOfCharacters = new ArrayList<singleCharacter>();//characters available to buy

        // Number of boxes by rank: below 4 gives 1, 4 to 5 gives 2, 6 to 7 gives 3, 8 to 9 gives
        // 4, 10 to 11 gives 5, and 12 and up gives 6. Any rank, even 0 or negative, yields at
        // least box 1. Each box reads its price when built, so a fresh list shows the latest saved
        // values.
        if (CharacterRank < 4)//has only box 1 available
        {
            singleCharacter s1 = new singleCharacter(1,context);//add box 1 and save purchases details
            listOfCharacters.add(s1);
        }

        else if ((CharacterRank > 3) && (CharacterRank < 6))//has box 1 and 2 available
        {
            singleCharacter s1 = new singleCharacter(1,context);//add box 1 and save purchases details
            singleCharacter s2 = new singleCharacter(2,context);//add box 2 and save purchases details
            listOfCharacters.add(s1);
            listOfCharacters.add(s2);
        }

        else if ((CharacterRank > 5) && (CharacterRank < 8))//has box 1 to 3 available
        {
            singleCharacter s1 = new singleCharacter(1,context);//add box 1 and save purchases details
            singleCharacter s2 = new singleCharacter(2,context);//add box 2 and save purchases details
            singleCharacter s3 = new singleCharacter(3,context);//add box 3 and save purchases details
            listOfCharacters.add(s1);
            listOfCharacters.add(s2);
            listOfCharacters.add(s3);
        }

        else if ((CharacterRank > 7) && (CharacterRank < 10))//has box 1 to 4 available
        {
            singleCharacter s1 = new singleCharacter(1,context);//add box 1 and save purchases details
            singleCharacter s2 = new singleCharacter(2,context);//add box 2 and save purchases details
            singleCharacter s3 = new singleCharacter(3,context);//add box 3 and save purchases details
            singleCharacter s4 = new singleCharacter(4,context);//add box 4 and save purchases details
            listOfCharacters.add(s1);
            listOfCharacters.add(s2);
            listOfCharacters.add(s3);
            listOfCharacters.add(s4);
        }

        else if ((CharacterRank > 9) && (CharacterRank < 12))//has box 1 to 5 available
        {
            singleCharacter s1 = new singleCharacter(1,context);//add box 1 and save purchases details
            singleCharacter s2 = new singleCharacter(2,context);//add box 2 and save purchases details
            singleCharacter s3 = new singleCharacter(3,context);//add box 3 and save purchases details
            singleCharacter s4 = new singleCharacter(4,context);//add box 4 and save purchases details
            singleCharacter s5 = new singleCharacter(5,context);//add box 5 and save purchases details
            listOfCharacters.add(s1);
            listOfCharacters.add(s2);
            listOfCharacters.add(s3);
            listOfCharacters.add(s4);
            listOfCharacters.add(s5);
        }

        else if (CharacterRank > 11)//has box 1 to 6 available
        {
            singleCharacter s1 = new singleCharacter(1,context);//add box 1 and save purchases details
            singleCharacter s2 = new singleCharacter(2,context);//add box 2 and save purchases details
            singleCharacter s3 = new singleCharacter(3,context);//add box 3 and save purchases details
            singleCharacter s4 = new singleCharacter(4,context);//add box 4 and save purchases details
            singleCharacter s5 = new singleCharacter(5,context);//add box 5 and save purchases details
            singleCharacter s6 = new singleCharacter(6,context);//add box 6 and save purchases details
            listOfCharacters.add(s1);
            listOfCharacters.add(s2);
            listOfCharacters.add(s3);
            listOfCharacters.add(s4);
            listOfCharacters.add(s5);
            listOfCharacters.add(s6);
        }


        return listOfCharacters;
    }

    public static void initPurchases(Context context)
    {
        // Starting price per box, indexed by box rank minus 1. Running this again overwrites saved
        // prices and counts, which resets all box progress.
        int initalPrices[] = {1000,3000,8000,25000,60000,125000};


        // Starts at 1 so the keys run 1 to 6, matching box ranks.
        for (int i = 1; i <= initalPrices.length; i ++)
        {
            SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
            sharedPref.edit().putInt(PREFS_CharacterPurchasesPrice + i ,  initalPrices[i-1]).commit();
            sharedPref.edit().putInt(PREFS_CharacterPurchasesCount + i ,  0).commit();
        }
    }

    //single character that can be bought
    public class singleCharacter
    {
        /**
         * resourceImage is 0 when no drawable named "bk<rank>" exists, since getIdentifier returns
         * 0 for an unknown name.
         */
        public int rank,currentPrice,resourceImage;

        public TextView text;

        public int timesBought;

        public singleCharacter (int BK_rank, Context context)
        {
            this.rank = BK_rank;

            SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);


            // Both default to 0 when initPurchases has never run. A price of 0 stays 0 after
            // doubling.
            this.currentPrice = sharedPref.getInt(PREFS_CharacterPurchasesPrice + BK_rank,0);
            this.timesBought = sharedPref.getInt(PREFS_CharacterPurchasesCount + BK_rank,0);

            //setup resource image
            this.resourceImage = context.getResources().
                    getIdentifier("bk" + BK_rank, "drawable",
                            context.getPackageName());


        }

        //call this method when box is tapped/bought
        public int itemBought(Context context)
        {
            //times bought increases count
            timesBought ++;

            //price rule
            //new price = price + 0.5 * existing price * 2, i.e. the price doubles
            currentPrice = (int)(currentPrice + 0.5 * currentPrice * 2.0);

            // The price doubles on each purchase: 1000 becomes 2000, then 4000. The (int) cast
            // caps at Integer.MAX_VALUE. Starting from 125000, the 15th doubling would pass that
            // limit and stick at the cap. This method does not take coins; the caller must, and
            // the value returned is the next price, not the one paid.
            SharedPreferences sharedPref = context.getSharedPreferences("com.example.app", context.MODE_PRIVATE);
            sharedPref.edit().putInt(PREFS_CharacterPurchasesPrice + rank,  currentPrice).commit();

            // Price and count are committed separately, each a synchronous write.
            sharedPref.edit().putInt(PREFS_CharacterPurchasesCount + rank,  timesBought).commit();


            // The label is optional and is only attached through setTextView.
            if (text != null)
                text.setText("" + currentPrice);


            return currentPrice;
        }


        public void setTextView (TextView t)
        {
            this.text = t;
        }





    }






}
