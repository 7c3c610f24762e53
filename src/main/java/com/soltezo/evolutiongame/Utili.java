package com.soltezo.evolutiongame;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Random;

public class Utili {
    /**
     * Uniform int from min to max inclusive; for example, randInt(0,5) gives 0 to 5. max must not
     * be below min, or nextInt throws.
     */
    public  static int  randInt(int min, int max) {
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    /**
     * Divides by the system density and truncates; for example, 300 px at density 2.0 gives 150
     * dp.
     */
    public static int pxToDp(int px,Context context) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / metrics.density);
        return dp;
    }
}
