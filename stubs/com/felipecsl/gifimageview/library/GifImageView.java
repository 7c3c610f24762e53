/* Stand-in for GifImageView (gifimageview library): counts a GIF's frames and their delays by
 * walking its block structure and steps through them on the main thread. Frames are not
 * rendered: every step shows the first frame, decoded once with BitmapFactory. */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GifImageView extends ImageView {

    public interface OnFrameAvailable {
        Bitmap onFrameAvailable(Bitmap bitmap);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Integer> delays = new ArrayList<>(); // per frame, in ms
    private Bitmap bitmap;
    private OnFrameAvailable onFrameAvailable;
    private boolean running;
    private int frame;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running || delays.isEmpty()) return;
            Bitmap shown = onFrameAvailable != null ? onFrameAvailable.onFrameAvailable(bitmap) : bitmap;
            if (!running) return; // the callback may have called clear()
            setImageBitmap(shown);
            int delay = delays.get(frame);
            frame = (frame + 1) % delays.size();
            handler.postDelayed(this, delay);
        }
    };

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFrameAvailable(OnFrameAvailable onFrameAvailable) {
        this.onFrameAvailable = onFrameAvailable;
    }

    /** Takes a GIF file's bytes; stops any running animation. */
    public void setBytes(byte[] bytes) {
        clear();
        readFrames(bytes);
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public int getFrameCount() {
        return delays.size();
    }

    /** Steps through the frames, each for its own delay, looping until clear(). */
    public void startAnimation() {
        handler.removeCallbacks(step);
        frame = 0;
        running = true;
        handler.post(step);
    }

    /** Stops the animation and drops the frames and the bitmap. */
    public void clear() {
        running = false;
        handler.removeCallbacks(step);
        delays.clear();
        bitmap = null;
        setImageBitmap(null);
    }

    // Walks header, screen descriptor, colour tables, extensions, images and trailer,
    // recording one delay per image descriptor (from the preceding Graphic Control Extension).
    private void readFrames(byte[] b) {
        int p = 13; // "GIF8?a" header (6) + logical screen descriptor (7)
        if (b.length < p) return;
        if ((b[10] & 0x80) != 0) p += 3 << ((b[10] & 7) + 1);
        int delay = 0;
        while (p < b.length) {
            int block = b[p] & 0xff;
            if (block == 0x21 && p + 1 < b.length) { // extension
                if ((b[p + 1] & 0xff) == 0xF9 && p + 5 < b.length) {
                    delay = ((b[p + 4] & 0xff) | (b[p + 5] & 0xff) << 8) * 10;
                }
                p = skipSubBlocks(b, p + 2);
            } else if (block == 0x2C && p + 10 < b.length) { // image descriptor
                int packed = b[p + 9] & 0xff;
                p += 10;
                if ((packed & 0x80) != 0) p += 3 << ((packed & 7) + 1);
                p = skipSubBlocks(b, p + 1); // after the LZW minimum code size
                if (p > b.length) break; // truncated image data
                delays.add(Math.max(delay, 20));
                delay = 0;
            } else { // trailer (0x3B) or unreadable data
                break;
            }
        }
    }

    private static int skipSubBlocks(byte[] b, int p) {
        while (p < b.length) {
            int size = b[p] & 0xff;
            p += size + 1;
            if (size == 0) return p;
        }
        return b.length + 1;
    }
}
