/*
 * Shows a GIF that removes itself from its parent layout after playing its frames twice. The frame
 * callback set in the one-argument constructor counts delivered frames in currentFrameCount. When
 * that count equals twice getFrameCount, it posts work to the UI thread of the context, which must
 * be an Activity, to clear the image and detach the view.
 */
package galtezo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.felipecsl.gifimageview.library.GifImageView;

public class TapCoinGif extends GifImageView {
	Context contex;
	TapCoinGif view;
	int frameCount = 0;
	int currentFrameCount = 0;
	public TapCoinGif(Context context) {
		super(context);
		contex = context;
		view = this;
		currentFrameCount = 0;
		// removes the view from its parent after the gif has played twice
		this.setOnFrameAvailable(new GifImageView.OnFrameAvailable() {
            @Override
            public Bitmap onFrameAvailable(final Bitmap bitmap) {
            	currentFrameCount = currentFrameCount+1;
            	// The target is recomputed on every frame, so the next frame overwrites any value
            	// set through setFramCount; for an 8-frame GIF the target is 16.
            	frameCount = getFrameCount()*2;
            	if(frameCount==currentFrameCount){
            		Activity a = (Activity) contex;
                    a.runOnUiThread(new Runnable() {
                      public void run() {
                    	  view.clear();
                    	  Log.e("gifcountsuccess", "Total frame "+frameCount+" current "+currentFrameCount);
                    	  ((ViewGroup) view.getParent()).removeView(view);
                    	  view = null;
                    		
                    		
                      }
                    });
            	}
            	Log.e("gifcount", "Total frame "+frameCount+" current "+currentFrameCount);
               return bitmap;
            }

        });
	}
	
	public TapCoinGif(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public void setFramCount(int count){
		frameCount = count;
	}
	

}
