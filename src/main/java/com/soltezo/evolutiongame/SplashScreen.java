/*
 * Routes the app at start-up: a private preferences flag sends a first launch to the tutorial and
 * any later one to MainActivity.
 */
package com.soltezo.evolutiongame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import tutorial.BaseClass;

public class SplashScreen extends BaseClass {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        SharedPreferences pref = getSharedPreferences("com.example.app", MODE_PRIVATE);
        // A missing key counts as a first launch; nothing in this file writes the flag.
        boolean is_first_lauch = pref.getBoolean("first_lauch",true);


        if(is_first_lauch){
            final Intent intent = new Intent(this,
                    TutorialMainGamePlay.class);
            startActivity(intent);
        }
        else{
            final Intent intent = new Intent(this,
                    MainActivity.class);
            startActivity(intent);
        }

        // Finishing the splash keeps Back from returning to it.
        finish();
    }
}
