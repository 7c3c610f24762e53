/*
 * Pairs a reward type with a coin amount, stored for every type and logged only for coin rewards.
 */
package getCoins;

import android.util.Log;

public class Rewards {
public  float coin = 0;
public AppsForCoins.RewardTypes type;
	public Rewards(AppsForCoins.RewardTypes type,float coin){
		this.type = type;
		if(this.type==AppsForCoins.RewardTypes.coin){
			this.coin = coin;
			Log.e("AddingReward","coin "+this.coin);
		}
		else{
			this.coin = coin;
			
			
		}
		
	}
}
