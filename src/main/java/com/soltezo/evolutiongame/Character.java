/*
 * A game piece shown as an ImageView that starts as a closed box and, once revealed, shows a
 * monster drawable whose name is built from its level and a prop suffix. The suffix comes from
 * AddProps.getSpecificCharacterProps for the current level. initImage joins the level and suffix
 * as bk<level><suffix> and sets the coins that level is worth. The ten-argument constructor
 * restores a piece from saved fields, the level constructor makes a revealed one directly, and
 * updateFlipCount turns the view around every few calls. The tutorial's drag code keeps the finger
 * offset in dx and dy.
 */
package com.soltezo.evolutiongame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import data.AddProps;

public class Character extends ImageView {
    public int characterIndex;
    public int characterLevel;
    public String imageName;
    /**
     * Prop suffix appended to the drawable name; empty until an AddProps lookup fills it.
     */
    public String image_addOn = "";
    Context context;
    /**
     * Offset from the finger's raw screen position to the view's position, taken on touch down so
     * a drag keeps the grip point under the finger.
     */
    public float dx;
    public float dy;
    /**
     * Coins this piece is worth, set per level by initImage; the starting 2 matches level 1.
     */
    public int SpecificCharacterCoins = 2;
    /**
     * False while the piece is still a closed box; set true once it shows a monster.
     */
    public boolean is_NOTBox = false;
    /**
     * Calls left before updateFlipCount turns the view; reset to 4 after each turn.
     */
    public int FlipCount = 4;
    public boolean is_Flipped = false;

    /**
     * Returns the display name for indexes 1 to 16 and an empty string for any other value,
     * including 0 and negatives.
     */
    public static String getName(int index){
        switch (index){
            case 1:
                return "Red Fire";
            case 2:
                return "Green Goblin";
            case 3:
                return "Blue Squid";
            case 4:
                return "Devil's Child";
            case 5:
                return "Happy Spider";
            case 6:
                return "3 Eyes Square";
            case 7:
                return "Bad Mood Fire";
            case 8:
                return "Annoyed Ant";
            case 9:
                return "One Bullseye";
            case 10:
                return "Purple Gaint";
            case 11:
                return "Angry Two";
            case 12:
                return "Pink Hydra";
            case 13:
                return "Prime Eye";
            case 14:
                return "The Hat one";
            case 15:
                return "Boring Godzilla";
            case 16:
                return "Eye Snooker";
            default:
                break;
        }
        return "";
    }

    /**
     * Creates an unopened box at level 1; the suffix is looked up now, but the box image does not
     * use it until not_Box or an update reveals the monster.
     */
    public Character(Context context, int characterIndex ) {
        super(context);
        this.characterIndex = characterIndex;
        this.characterLevel = 1;

        setImageResource(R.drawable.box);
        imageName = "box";
        this.context = context;
        is_NOTBox = false;
        image_addOn = AddProps.getSpecificCharacterProps(context,characterLevel);
    }

    /**
     * Leaves every field at its default, so imageName stays null until a caller sets it.
     */
    public Character(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Rebuilds a character from saved fields. A revealed one loads the drawable named imageName,
     * which already ends with image_addOn. A box is forced back to level 1 whatever level was
     * passed.
     */
    public Character(Context context, String imageName, String image_addOn, int characterLevel,boolean is_NOTBox,int SpecificCharacterCoins,int FlipCount,int characterIndex, float dx, float dy) {
        super(context);
        this.context = context;
        this.imageName = imageName;
        this.image_addOn = image_addOn;
        this.characterLevel = characterLevel;
        this.is_NOTBox = is_NOTBox;
        this.SpecificCharacterCoins = SpecificCharacterCoins;
        this.FlipCount = FlipCount;
        this.characterIndex = characterIndex;
        this.dx = dx;
        this.dy = dy;

        if(is_NOTBox){
            int id = getResources().getIdentifier(this.imageName, "drawable", context.getPackageName());
            setImageResource(id);
        }
        else{
            this.characterLevel = 1;
            setImageResource(R.drawable.box);
        }

    }

    /**
     * Used when the view is inflated from a layout; imageName must be set before getWidthOfImage
     * or getHeightOfImage, which the tutorial does with tutorial_box.
     */
    public Character(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Character(Context context, int characterIndex , int characterLevel) {
        super(context);
        this.context = context;
        this.characterIndex = characterIndex;
        this.characterLevel = characterLevel;
        // randInt includes both ends, so the first turn comes on call 1 (for 0 or 1) up to call 5
        // (for 5); after that, every fourth call turns it.
        this.FlipCount = Utili.randInt(0,5);
        image_addOn = AddProps.getSpecificCharacterProps(context,this.characterLevel);
        initImage(characterLevel);
        Log.e("level"," "+characterLevel);
        is_NOTBox = true;
    }

    /**
     * Sets imageName and the image for levels 1 to 8. For example, level 3 with suffix X gives
     * bk3X, worth 10 coins. Coins by level are 2, 4, 10, 20, 50, 80, 140 and 250. Any other number
     * still sets imageName but leaves the image and coins unchanged.
     */
    private void initImage(int imageNumber){
        // The suffix is looked up with the characterLevel field, not imageNumber, so it reflects
        // whatever level is stored when this runs.
        getCurrentImageAddon();
        imageName = "bk"+ imageNumber+image_addOn;
        switch (imageNumber){
            case 1:
                setImageResource(getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
                SpecificCharacterCoins = 2;
                break;
            case 2:
                Log.e("level","sdas "+imageNumber);
                setImageResource(getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
                SpecificCharacterCoins = 4;
                break;
            case 3:
                setImageResource(getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
                SpecificCharacterCoins = 10;
                break;
            case 4:
                setImageResource(getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
                SpecificCharacterCoins = 20;
                break;
            case 5:
                setImageResource(getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
                SpecificCharacterCoins = 50;
                break;
            case 6:
                setImageResource(getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
                SpecificCharacterCoins = 80;
                break;
            case 7:
                setImageResource(getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
                SpecificCharacterCoins = 140;
                break;
            case 8:
                setImageResource(getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
                SpecificCharacterCoins = 250;
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the drawable named by imageName and returns its intrinsic height in pixels; the
     * tutorial's drag bounds use this and getWidthOfImage.
     */
    public int getHeightOfImage(){
        Drawable d = getResources().getDrawable(getResources().getIdentifier(this.imageName, "drawable", context.getPackageName()));
        return d.getIntrinsicHeight();
    }
    public int getWidthOfImage(){
        Drawable d = getResources().getDrawable(getResources().getIdentifier(this.imageName, "drawable", context.getPackageName()));
        return d.getIntrinsicWidth();
    }

    /**
     * Opens the box as a level 1 monster; initImage runs before the level is stored, so its suffix
     * lookup uses the level already held, which the box constructor sets to 1.
     */
    public void not_Box(){
        is_NOTBox =true;
        initImage(1);
        characterLevel = 1;
    }

    private void  getCurrentImageAddon(){
        image_addOn = AddProps.getSpecificCharacterProps(context,characterLevel);
    }

    /**
     * Re-reads the prop suffix for the current level and redraws, so a changed prop shows without
     * a level change.
     */
    public void updateCharacterWithProps(){
        image_addOn = AddProps.getSpecificCharacterProps(context,characterLevel);
        initImage(characterLevel);
    }

    public void updateCharacterWithProps(String add){
        image_addOn = AddProps.getSpecificCharacterProps(context,characterLevel);
        initImage(characterLevel);
    }

    /**
     * With FlipCount 4, calls leave 3, 2 and 1, and the fourth reaches 0, so the view turns and
     * the count resets to 4. Turns alternate between 180 degrees, showing the back, and 360
     * degrees, facing front again.
     */
    public void updateFlipCount(){
        FlipCount --;
        Log.e("Flip","flip count "+FlipCount);
        if(FlipCount<1){
            if(is_Flipped){
                is_Flipped = false;
                this.animate().rotationY(360f).start();
            }
            else{
                is_Flipped = true;
                this.animate().rotationY(180f).start();

            }

            FlipCount = 4;
        }
    }

}
