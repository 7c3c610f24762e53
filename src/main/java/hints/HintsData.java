package hints;

public class HintsData {
	//display name
	String appName;
	/**
	 * AppHints passes a package name here, such as "com.soltezo.emoji".
	 */
	String link;
	/**
	 * A resource name string, not a resource id.
	 */
	String icon;
	// coins rewarded
	int coins;
	//constructor
	public HintsData(String link, String appName, String icon, int coins){
		this.link = link;
		this.appName = appName;
		this.icon = icon;
		this.coins = coins;
		
	}

}
