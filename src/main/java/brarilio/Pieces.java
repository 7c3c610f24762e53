/*
 * Tracks a piece's home index against its current slot; updateIndex moves it, retags its view, and
 * sets correctPosition when the two match.
 */
package brarilio;

import android.widget.ImageView;

public class Pieces {

	public boolean correctPosition=false;
	public int index=0;
	public int tempIndex=0;
	public ImageView view;
	
	public Pieces(int _index)
	{
		index=_index;
		tempIndex=_index;
	}
	
	public void updateIndex(int _ind)
	{
		tempIndex=_ind;
		view.setTag(tempIndex);
		if(tempIndex==index)
		{
			correctPosition=true;
		}
		else
		{
			correctPosition=false;
		}
	}
}
