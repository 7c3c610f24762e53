/*
 * Runs a scripted tutorial: tap one box, tap a second, then drag the first monster onto the second
 * to merge them, after which MainActivity opens. Each tap handler clears itself and arms the next
 * step, so the steps happen in order. Delayed steps use java.util.Timer and hop back with
 * runOnUiThread, because Timer tasks run off the UI thread. A looping finger hint runs until the
 * first touch or onDestroy clears stayFingerDrag, and collision uses the two views' hit
 * rectangles.
 */
package com.soltezo.evolutiongame;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import tutorial.BaseClass;

import utility.FontChange;

public class TutorialMainGamePlay extends BaseClass {
    /**
     * The box the player drags in the final step; it is removed from its parent once it touches
     * center.
     */
    Character drag;
    Character center;
    /**
     * The drag box's laid-out position, used as home for the finger hint to jump back to.
     */
    float startX = 0;
    float startY = 0;
    TextView text;
    boolean firstStep = false;
    ImageView dragImageFinger;
    /**
     * Gates the finger hint loop; animateFingerDrag only reschedules while this is true.
     */
    boolean stayFingerDrag = true;
    /**
     * Screen size in pixels from the display metrics, used to bound drags and to place the merged
     * monster.
     */
    int width;
    int height;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_howtoplay);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.e("image",  "Width "+ metrics.widthPixels +
                "height "+ metrics.heightPixels);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        text = findViewById(R.id.tutorial_text);
        RelativeLayout root =  findViewById(R.id.root);

        FontChange.overrideFonts(this,root,"CandelaBold.otf");

        drag = findViewById(R.id.dragImage);
        // imageName lets getWidthOfImage and getHeightOfImage resolve a drawable; views from the
        // layout start with none.
        drag.imageName = "tutorial_box";
        center = findViewById(R.id.staticImage);
        center.imageName = "tutorial_box";

        dragImageFinger = findViewById(R.id.dragImageFinger);

        // post waits until the root has been laid out, so getX and getY return real positions
        // rather than zeros.
        root.post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startX = drag.getX();
                        startY = drag.getY();

                        dragImageFinger.animate().x(startX).y(startY).setDuration(10).start();
                        //start tap tutorial
                        playGifTapped(drag.getX(),drag.getY());
                    }
                });
            }
        });

        // Only the first box is clickable at first; its handler arms the second.
        setOnClickButtonForBox();
    }

    /**
     * Resetting the parent's alpha to 0 first makes each new message fade in over one second, even
     * if the last one was fully shown.
     */
    public void setTextForLabel(String text1){
        RelativeLayout textParent = findViewById(R.id.tutorial_text_Parent);
        textParent.setAlpha(0);
        text.setText(text1);
        textParent.animate().alpha(1).setDuration(1000).start();

    }
    /**
     * Moves the tap animation over the second box (10 ms is effectively a jump) and waits for a
     * tap there.
     */
    public void setOnClickButtonForBox_Center(){
        setTextForLabel("Another one!");
        ImageView image = findViewById(R.id.tutorial_gifView);
        image.animate().x(center.getX()).y(center.getY()).setDuration(10).start();

        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstStep = true;
                center.setImageResource(R.drawable.tutorial_monster2);

                ImageView image = findViewById(R.id.tutorial_gifView);
                image.setVisibility(View.GONE);
                image.setImageBitmap(null);
                // Clearing the listener makes the second tap count once.
                center.setOnClickListener(null);

                // The 500 ms pause lets the reveal show before dragging is enabled and the hint
                // begins.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startX = drag.getX();
                                startY = drag.getY();
                                dragImageFinger.animate().x(startX).y(startY).setDuration(10).start();
                                // Dragging is enabled only now, so the drag box can't be moved
                                // before both boxes are open.
                                addOnTouchMethod(drag);
                                setTextForLabel("Drag and combine the two monsters!");
                                animateFingerDrag();
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    public void setOnClickButtonForBox(){
        drag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstStep = true;
                drag.setImageResource(R.drawable.tutorial_monster2);
                drag.setOnClickListener(null);
                setOnClickButtonForBox_Center();

                setTextForLabel("You got a monster, tap another box!");
            }
        });
    }

    /**
     * One cycle lasts 3.2 s: glide to center in 1.2 s, snap home at 1.4 s, glide again at 1.7 s,
     * snap home at 3.0 s, then call itself at 3.2 s. Tasks already scheduled still fire after
     * stayFingerDrag turns false, but no new cycle starts.
     */
    public void animateFingerDrag(){

        if(stayFingerDrag){

            dragImageFinger.setVisibility(View.VISIBLE);
            dragImageFinger.bringToFront();
            dragImageFinger.animate().x(center.getX()).y(center.getY()).setDuration(1200).start();

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dragImageFinger.animate().x(startX).y(startY).setDuration(10).start();
                        }
                    });
                }
            }, 1400);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dragImageFinger.animate().x(center.getX()).y(center.getY()).setDuration(1200).start();
                        }
                    });
                }
            }, 1700);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            dragImageFinger.animate().x(startX).y(startY).setDuration(10).start();
                        }
                    });
                }
            }, 3000);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animateFingerDrag();
                        }
                    });
                }
            }, 3200);

        }
    }

    /**
     * Plays the frames animation-list as the view's background and places the view at the given
     * point.
     */
    public void playGifTapped(float x, float y){
        ImageView image = findViewById(R.id.tutorial_gifView);
        image.setBackgroundResource(R.drawable.frames);
        AnimationDrawable frameAnimation = (AnimationDrawable) image.getBackground();
        frameAnimation.start();
        image.setX(x);
        image.setY(y);
    }

    public void playBlastGifWithImageView(float x, float y){
    }

    /**
     * Animates the drag box onto center over 2 s. At 2 s it hides the box, sends it home and shows
     * the merged bk2 image. At 5.5 s onDelay calls this method again, so each run schedules the
     * next.
     */
    public void startDragAnimation(){
        drag = findViewById(R.id.dragImage);
        center = findViewById(R.id.staticImage);
        drag.setVisibility(View.VISIBLE);
        center.setImageResource(R.drawable.tutorial_monster2);
        center.setVisibility(View.VISIBLE);


        drag.animate().x(center.getX()).y(center.getY()).setDuration(2000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("tutoiral","start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("tutoiral","delayed");
                        drag.setVisibility(View.INVISIBLE);
                        drag.animate().x(startX).y(startY).setDuration(100).start();

                        center.setImageResource(R.drawable.bk2);
                    }
                });
            }
        }, 2000 );

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDelay();
                    }
                });
            }
        }, 5500 );
    }

    /**
     * Ends the finger hint's loop, which would otherwise keep the destroyed screen's timers going.
     */
    @Override
    protected void onDestroy() {
        stayFingerDrag = false;
        super.onDestroy();
    }

    public void onDelay(){
        startDragAnimation();
    }

    /**
     * Returning true consumes every event, so the drag box's click listener no longer fires and
     * the view keeps receiving the gesture's move events.
     */
    public void addOnTouchMethod(Character view){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Character imageView = (Character) view;
                touchMethod(imageView,motionEvent);
                return true;
            }
        });
    }

    /**
     * At 1.2 s the hint call does nothing, since touching cleared stayFingerDrag, and only the
     * label changes; at 2.2 s MainActivity starts.
     */
    public void showNextButtonAndMoveToGamePlay(){

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animateFingerDrag();
                        setTextForLabel("Let's Play");
                    }
                });
            }
        }, 1200);

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moveToNextScreen();
                    }
                });
            }
        }, 2200);
    }

    public void moveToNextScreen(){
        final Intent intent = new Intent(this,
                MainActivity.class);
        startActivity(intent);
    }

    /**
     * The first touch hides the hint and stops its loop.
     */
    public void touchMethod(Character imageView,MotionEvent event){
        dragImageFinger.setVisibility(View.GONE);
        stayFingerDrag = false;
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:

                //get the offset between the image coordinates and our finger
                imageView.dx = imageView.getX() - event.getRawX();
                imageView.dy = imageView.getY() - event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:

                // The box's top-left must stay between 0 and screen size minus image size. For
                // example, with width 1080 and image width 200, x may reach 880, so a move placing
                // it at 900 is dropped and the box stays put.
                int width = imageView.getWidthOfImage();
                int height = imageView.getHeightOfImage();

                //check if the finger tap is beyond the screen
                if(event.getRawX()+imageView.dx <0||event.getRawY()+imageView.dy <0 ||event.getRawX()+imageView.dx > this.width-width||event.getRawY()+imageView.dy > this.height-height){
                    break;
                }

                // Duration 0 makes the view follow the finger with no lag.
                imageView.animate()
                        .x(event.getRawX() + imageView.dx)
                        .y(event.getRawY() + imageView.dy)
                        .setDuration(0)
                        .start();

                imageView.invalidate();

                // Checked on every move, so the merge happens as soon as the rectangles overlap,
                // not when the finger lifts.
                if(checkCollision(imageView,center)){
                    RelativeLayout layout = (RelativeLayout) imageView.getParent();
                    layout.removeView(imageView);

                    center.setImageResource(R.drawable.bk2);

                    // Moves center's top-left corner, not its middle, to the screen center.
                    center.animate().x(this.width /2).y(this.height /2).setDuration(1200).start();

                    setTextForLabel("Combine monsters to get NEW Monsters! ");

                    // Clearing both listeners leaves the merged monster inert while the screen
                    // hands over to the game.
                    center.setOnClickListener(null);
                    center.setOnTouchListener(null);
                    showNextButtonAndMoveToGamePlay();
                }

                break;

            default:
                break;
        }
    }

    /**
     * getHitRect gives each view's rectangle in its parent's coordinates; Rect.intersects needs
     * real overlap, so boxes that only share an edge do not collide.
     */
    public boolean checkCollision(View view1, View view2){ //view1 is image after touch and view2 is image without touch or already in position
        Rect firstLocation = new Rect();
        view1.getHitRect(firstLocation);
        Rect secondLocation = new Rect();
        view2.getHitRect(secondLocation);

        return Rect.intersects(firstLocation,secondLocation);
    }

}
