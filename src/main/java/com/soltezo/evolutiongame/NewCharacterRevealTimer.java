/*
 * Carries the Character to be revealed into a TimerTask, with an inner Runnable holding the same
 * kind of reference for work posted to the UI thread.
 */
package com.soltezo.evolutiongame;

import java.util.TimerTask;

public class NewCharacterRevealTimer extends TimerTask {

    Character viewToTransfer;

    public NewCharacterRevealTimer(Character viewToTransfer) {
        this.viewToTransfer = viewToTransfer;
    }

    @Override
    public void run() {
    }

    public class NewCharacterRevealRunnable implements Runnable{

        Character character;
        public NewCharacterRevealRunnable(Character character) {
            this.character = character;
        }

        @Override
        public void run() {
        }
    }
}
