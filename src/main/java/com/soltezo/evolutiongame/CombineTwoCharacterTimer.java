/*
 * Holds what a merge of two characters needs: at construction the two pieces, the target level and
 * the touch event are packed into a DetailsOfNewCharacter. CombineTwoCharactersOnUIThread wraps
 * such a bundle as a Runnable so the work can be handed to the UI thread, since a TimerTask runs
 * on the Timer's background thread.
 */
package com.soltezo.evolutiongame;

import android.view.MotionEvent;

import java.util.TimerTask;

public class CombineTwoCharacterTimer extends TimerTask {
    DetailsOfNewCharacter newCharacterDetails;
    public CombineTwoCharacterTimer(Character character1,Character character2,int level,MotionEvent event) {
        newCharacterDetails = new DetailsOfNewCharacter(character1,character2,level,event);
    }

    @Override
    public void run() {
    }

    public class DetailsOfNewCharacter{
        public Character character1;
        public Character character2;
        MotionEvent event;
        int level;

        public DetailsOfNewCharacter(Character character1, Character character2,int level,MotionEvent event) {
            this.character1 = character1;
            this.character2 = character2;
            this.level = level;
            this.event = event;
        }


    }

    public class CombineTwoCharactersOnUIThread implements Runnable{
        DetailsOfNewCharacter newCharacterDetails;
        public CombineTwoCharactersOnUIThread(DetailsOfNewCharacter newCharacterDetails) {
            this.newCharacterDetails = newCharacterDetails;
        }

        @Override
        public void run() {

        }
    }
}
