/*
 * Builds the list of coin offers from a counter kept in shared preferences. The constructor reads
 * the stored index and adds exactly one offer. Index 0, 1 or 2 picks a store app with a rising
 * coin reward, and any other index gives a video-ad offer worth 5000 coins. setCurrentGetCoinIndex
 * advances the counter by one, so the next GetCoins that is built offers the following entry.
 */
package getCoins;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltezo.evolutiongame.R;

import java.util.ArrayList;

public class GetCoins {
Context context;
ArrayList<AppsForCoins> allApps = new ArrayList<AppsForCoins>();
public static final String PREFS_GetCoinIndex = "GetCoinIndex" ;
	public GetCoins(Context c){
		context = c;
		allApps = new ArrayList<AppsForCoins>();
		init();
	}
	private void init(){
		/* 
		 * Offers the app matching the stored index; any index past the
		 * listed apps falls back to video ads.
		 */
		float coinsForRewards = 12000f;
			int currentCoinIndex = getCurrentGetCoinIndex();
			if(currentCoinIndex==0){
				addApp(new Rewards(AppsForCoins.RewardTypes.coin, coinsForRewards), currentCoinIndex, "Find The Emoji", "https://play.google.com/store/apps/details?id=com.soltezo.findtheemoji", R.drawable.getcoin1, "Get 12,000 coins");
			} else if(currentCoinIndex==1){
				addApp(new Rewards(AppsForCoins.RewardTypes.coin, 25000f), currentCoinIndex, "Color the Character", "https://play.google.com/store/apps/details?id=com.soltezo.colorthecharacter", R.drawable.getcoin2, "Get 25,000 coins");

			}   else if(currentCoinIndex==2){
				addApp(new Rewards(AppsForCoins.RewardTypes.coin, 50000f), currentCoinIndex, "Word Donuts", "https://play.google.com/store/apps/details?id=com.soltezo.worddonuts", R.drawable.getcoin3, "Get 50,000 coins");

			} else {
				addApp(new Rewards(AppsForCoins.RewardTypes.Ad, 5000), currentCoinIndex, "See Video Ads", "", R.drawable.videoad, "Get 5000 coins");
			}

	}
	private void addApp(Rewards r, int id, String appName, String link, int imgName, String text){
		AppsForCoins app = new AppsForCoins(r,id,appName,link, imgName,text);
		allApps.add(app);
	}

	public ArrayList<AppsForCoins> getAllAppsArray(){
		return allApps;
	}


	public int getCurrentGetCoinIndex() {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.example.app", Context.MODE_PRIVATE);
		// The index defaults to 0 when nothing is stored, so a fresh install starts with the first
		// offer.
		return prefs.getInt(PREFS_GetCoinIndex,  0);
	}
	public void setCurrentGetCoinIndex() {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.example.app", Context.MODE_PRIVATE);
		int index = prefs.getInt(PREFS_GetCoinIndex,  0)+1;


		// commit writes synchronously, so a GetCoins created right after this call reads the new
		// index; for example, index 2 becomes 3 and the ad offer follows.
		prefs.edit().putInt(PREFS_GetCoinIndex, index).commit();
	}

}
