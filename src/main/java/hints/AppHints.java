/*
 * Builds hint offers for a level from parallel lists of name, package, icon and coins, zipped by
 * index into HintsData. Only level 0 yields an entry; any other level returns an empty list.
 */
package hints;

import java.util.ArrayList;

public class AppHints {

	public static ArrayList<HintsData> getHintData(int level){
		ArrayList<HintsData> hData = new ArrayList<HintsData>();
		ArrayList<String> appName = new ArrayList<String>();
		ArrayList<String> appLink = new ArrayList<String>();
		ArrayList<String> appIcon = new ArrayList<String>();
		ArrayList<Integer> coinAdd = new ArrayList<Integer>();

		if(level==0){
			appName.add("Find the Emoji");
			appLink.add("com.soltezo.emoji");
			coinAdd.add(5000);
			appIcon.add("ic_launcher");
		}
	
		
		for(int i=0;i<appName.size();i++)
			hData.add(new HintsData(appLink.get(i), appName.get(i), appIcon.get(i), coinAdd.get(i)));
		
		return hData;
	}
	
	
	
	
}
