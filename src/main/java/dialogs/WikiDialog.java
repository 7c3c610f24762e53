/*
 * Inflates the wiki dialog layout without a title bar and binds its MonsterNumber, MonsterName,
 * MonsterCost, MonsterMoto and MonsterImage views. It gives the window a half-transparent black
 * background and applies the CandelaBold font across the layout. It then shows itself at once, so
 * constructing it is enough to display it.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltezo.evolutiongame.R;

import utility.FontChange;

public class WikiDialog extends Dialog{
	Context context;
	ImageView MonsterImage;
	TextView MonsterName, MonsterNumber, MonsterCost, MonsterMoto ;
	ListView list;
	Button arrow_Left, arrow_Right;
	public WikiDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wiki_dailog);
		
		//********assigning views
		MonsterNumber = (TextView) findViewById(R.id.wiki_MonsterNumer);
		MonsterName = (TextView) findViewById(R.id.wiki_MonsterName);
		MonsterCost = (TextView) findViewById(R.id.wiki_MonsterCost);
		MonsterMoto = (TextView) findViewById(R.id.wiki_MonsterMoto);
		MonsterImage = (ImageView) findViewById(R.id.wiki_MonsterImage);
		
		// semi-transparent black background
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
		FontChange.overrideFonts(context, findViewById(android.support.constraint.R.id.parent), "CandelaBold.otf");
		show();
	}

	
	
	
}
