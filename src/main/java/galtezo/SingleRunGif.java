package galtezo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;

import com.felipecsl.gifimageview.library.GifImageView;

/**
 * GIF view that hides itself after playing through once.
 */
public class SingleRunGif extends GifImageView {
	Context contex;
	SingleRunGif view;
	int frameCount = 0;
	int currentFrameCount = 0;
	public SingleRunGif(Context context) {
		super(context);
		contex = context;
		view = this;
		currentFrameCount = 0;
		// Only this constructor installs the play-once callback. Views inflated from XML need
		// setSingleMethod called explicitly.
		setSingleMethod();
	}
	public SingleRunGif(Context context, AttributeSet attrs) {
		super(context, attrs);
		contex = context;
		view = this;
		currentFrameCount = 0;
	}
	
	// hides the view once the gif has played through one time
	public void setSingleMethod(){
		this.setOnFrameAvailable(new GifImageView.OnFrameAvailable() {
            @Override
            public Bitmap onFrameAvailable(final Bitmap bitmap) {
            	currentFrameCount = currentFrameCount+1;
            	if(frameCount==0) frameCount = getFrameCount();
            	// The counter is compared with the count given to setFramCount, or else with
            	// getFrameCount. For example, a 20-frame GIF hides on its 20th delivered frame.
            	if(frameCount==currentFrameCount){
            		// The context must be an Activity, or this cast throws.
            		Activity a = (Activity) contex;
                    // Frames can arrive off the UI thread, so clearing and hiding are posted to
                    // it.
                    a.runOnUiThread(new Runnable() {
                      public void run() {
                    	  view.clear();
                    	  Log.e("gifcountsuccess", "Total frame "+frameCount+" current "+currentFrameCount);
                    		view.setVisibility(GONE);
                    		// Resetting the counter lets the GIF play one more full run if it is
                    		// restarted.
                    		currentFrameCount=0;
                    		
                      }
                    });
            	}
            	Log.e("gifcount", "Total frame "+frameCount+" current "+currentFrameCount);
            	
            	
               return bitmap;
            }

        });
	}
	public void setFramCount(int count){
		frameCount = count;
	}
	

}
