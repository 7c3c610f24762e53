/*
 * Holds one coin offer: its reward, id, display name, store link, drawable resource id in
 * imageName, and description text.
 */
package getCoins;

public class AppsForCoins {
	public enum RewardTypes{
		coin,
		boast,
		Ad
	};
	int id = 0;
	public  int imageName;
	public  Rewards reward;
	public  String appName = "";
	public  String link = "";
	public  String text;

	public AppsForCoins(Rewards r, int id, String appName, String link, int imageName, String text){
		this.id = id;
		this.appName = appName;
		this.link  = link;
		this.imageName = imageName;
		this.text  = text;
		reward = r;
	}


}
