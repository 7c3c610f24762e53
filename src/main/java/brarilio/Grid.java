/*
 * Holds size*size puzzle pieces in allPieces, ordered by current slot, plus a selection of up to
 * two. Callers select two pieces, call swapPieces to trade their slots, clear the selection
 * themselves, then call checkSolution.
 */
package brarilio;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class Grid {

	public int size=3;
	public ArrayList<Pieces> allPieces;
	public ArrayList<Pieces> selectedPieces=new ArrayList<Pieces>();
	Context context;
	public String imageName;
	
	public Grid(Context _context,int _size,String _imgNme)
	{
		size=_size;
		context=_context;
		imageName=_imgNme;
		allPieces=new ArrayList<Pieces>();
		for(int x=0;x<size*size;x++)
		{
			Pieces pt=new Pieces(x);
			allPieces.add(pt);
		}
		
	}
	
	public void addSelectedPiece(Pieces _piece)
	{
		if(selectedPieces.size()<2)
		{
			
			selectedPieces.add(_piece);
		}
	}
	
	public void clearSelectedPiece(Pieces _piece)
	{
		selectedPieces.clear();
	}
	
	public boolean swapPieces()
	{
		if(selectedPieces.size()==2){
			Pieces first=selectedPieces.get(0);
			Pieces second=selectedPieces.get(1);
			int indextemp=first.tempIndex;
			// Both pieces need their views set, since updateIndex tags them; e.g. pieces at slots
			// 2 and 5 trade tempIndex, then list entries 2 and 5 swap.
			first.updateIndex(second.tempIndex);
			second.updateIndex(indextemp);
			Collections.swap(allPieces, first.tempIndex, second.tempIndex);
			return true;
		}
		else
		{
			return false;	
		}
	}
	
	
	public boolean checkSolution()
	{
		// Stops at the first piece whose correctPosition is false, and only updateIndex ever sets
		// it true.
		for(Pieces _p:allPieces)
		{
			if(_p.correctPosition){
				Log.e("win","correct found at "+_p.tempIndex );
			}
			else
			{
				Log.e("win","wrong found at "+_p.tempIndex );
				return false;
				
			}
		}
		
		return true;
	}
}
