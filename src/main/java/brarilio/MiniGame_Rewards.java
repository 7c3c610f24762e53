/*
 * Stores a mini-game level counter in private shared preferences, alongside coin and time tables
 * of fourteen entries each that match one another by position.
 */
package brarilio;

import android.content.Context;
import android.content.SharedPreferences;

public class MiniGame_Rewards {

	public static final String PREFS_MiniGame_Index = "MiniGameIndex";
	public static final int[] MiniGame_Coins={3000,8000,14000,200000,350000,500000,750000,1000000,1350000,1750000,2500000,4000000,5000000,7000000};
	public static final int[] MiniGame_Time={30,20,15,12,12,10,10,10,8,8,8,8,8,8};

	
	public static void updateIndex(Context con){ 
		SharedPreferences prefs = con.getSharedPreferences("com.example.app", con.MODE_PRIVATE); 
		// Reads the stored value, which defaults to 0, and commits it plus one synchronously, so
		// the first call stores 1.
		prefs.edit().putInt(PREFS_MiniGame_Index, getIndex( con)+1).commit(); 
		
	}
	
	public static int getIndex(Context con){ 
		
		SharedPreferences prefs = con.getSharedPreferences("com.example.app", con.MODE_PRIVATE); 
		int index=prefs.getInt(PREFS_MiniGame_Index, 0); 
		
		return index;
	}
}
