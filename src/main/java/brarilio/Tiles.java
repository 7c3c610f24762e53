/*
 * An ImageView that can stamp its own number onto its bitmap as a hint: showHint takes the current
 * bitmap, paints a white circle at the top-left corner, writes the number over it, and shows the
 * result. A static helper also layers one bitmap over another.
 */
package brarilio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class Tiles extends ImageView{

	public Tiles(final Context con) {
		super(con); 
	}
	

	Context context;
	public int index=0;
	
	public Tiles(final Context con,final int _index) {
		super(con);
		context=con;
		index=_index;
		// The index is stored one above the given value, so tile 0 shows 1.
		index++;
	}

	public void showHint()
	{
		 // The drawable must be a BitmapDrawable holding a mutable bitmap, since it is drawn on in
		 // place.
		 Bitmap bmp = ((BitmapDrawable) getDrawable()).getBitmap();
		 createBitMap(bmp);
	}
	
    public  Bitmap putTextInImage(int index,Bitmap bitmap){
        Canvas canvas = new Canvas(bitmap);
        Paint textPaint= new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(13);
        canvas.drawText(index+"", 10, 20, textPaint);
        return bitmap;   
    }
	
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
	    Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
	    Canvas canvas = new Canvas(bmOverlay);
	    canvas.drawBitmap(bmp1, new Matrix(), null);
	    canvas.drawBitmap(bmp2, 0, 0, null);
	    return bmOverlay;
	}
	private void createBitMap(Bitmap bmp) {
		Canvas canvas = new Canvas(bmp);
		
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		canvas.drawCircle(10, 10, 20, paint);
		
		
		setImageBitmap(putTextInImage(index,bmp));invalidate();
	}
	
	
}
