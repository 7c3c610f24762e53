/* Stand-in for Leonids' ParticleSystem: a one-shot burst of ImageViews in the activity's content
 * view, each moving in a random direction, rotating, and fading out before it is removed. */
package com.plattysoft.leonids;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax; // pixels per millisecond
    private long fadeOut;
    private float rotationSpeed; // degrees per second

    public ParticleSystem(Activity a, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = a;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableRedId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        speedMin = min;
        speedMax = max;
        return this;
    }

    public ParticleSystem setFadeOut(long millis) {
        fadeOut = millis;
        return this;
    }

    public ParticleSystem setRotationSpeed(float degreesPerSecond) {
        rotationSpeed = degreesPerSecond;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] e = new int[2], c = new int[2];
        emitter.getLocationOnScreen(e);
        content.getLocationOnScreen(c);
        float cx = e[0] - c[0] + emitter.getWidth() / 2f;
        float cy = e[1] - c[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            // Each particle here is its own ImageView added to the content view and moved by a
            // view animator; Leonids instead draws its particles inside a single view that it
            // adds.
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            content.addView(particle, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setTranslationX(cx - particle.getDrawable().getIntrinsicWidth() / 2f);
            particle.setTranslationY(cy - particle.getDrawable().getIntrinsicHeight() / 2f);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * timeToLive;
            particle.animate()
                    .translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance)
                    .rotationBy(rotationSpeed * timeToLive / 1000f)
                    .setDuration(timeToLive)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(() -> content.removeView(particle))
                    .start();
            if (fadeOut > 0) {
                ObjectAnimator fade = ObjectAnimator.ofFloat(particle, View.ALPHA, 1f, 0f);
                fade.setStartDelay(Math.max(0, timeToLive - fadeOut));
                fade.setDuration(Math.min(fadeOut, timeToLive));
                fade.start();
            }
        }
    }
}
