/*
 * Draws a ring whose stroke is one eighth of the view's smaller side and whose oval is inset by
 * half a stroke, so the stroke stays inside the view. Each setter stores its value and
 * invalidates, so the next onDraw uses it. onDraw paints a full ring in the background colour,
 * then a sweep-gradient arc from the top, clockwise. For example, progress 50 sweeps 360 * 50 /
 * 100 = 180 degrees, from 12 o'clock down to 6 o'clock.
 */
package customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring whose arc covers progress out of 100, from the start colour to the end colour, over a full
 * ring in the background colour.
 */
public class CircleProgressBar extends View {
    int progress = 0;
    int progressStartColor, progressEndColor, progressBackgroundColor;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF bounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressStartColor(int color) {
        progressStartColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        progressEndColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On a 200x100 view the stroke is 12.5 and the bounds run from 6.25 to 193.75 by 6.25 to
        // 93.75, so a view that is not square gets an oval.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // The shader is cleared first so that the background ring takes the plain colour and not
        // the previous frame's gradient.
        paint.setShader(null);
        paint.setColor(progressBackgroundColor);
        canvas.drawArc(bounds, 0, 360, false, paint);
        // setColor also set the alpha from the background colour, so it is put back to opaque; a
        // translucent background would otherwise fade the progress arc too.
        paint.setAlpha(255);
        // SweepGradient starts its colours at 3 o'clock, not at the arc's 12 o'clock start.
        paint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), progressStartColor, progressEndColor));
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, paint);
    }
}
