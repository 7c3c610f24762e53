package minigames;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltezo.evolutiongame.Appdata;
import com.soltezo.evolutiongame.R;
import com.soltezo.evolutiongame.Utili;

import java.util.Timer;
import java.util.TimerTask;

import brarilio.Grid;
import brarilio.MiniGame_Rewards;
import brarilio.Pieces;
import brarilio.Tiles;

import data.ManageData;
import data.UpdateCoins;

import utility.FontChange;

/**
 * Jigsaw mini game: a shuffled 3x3 picture of the best rank reached, to be put back in order
 * before the level's time runs out. Two taps swap two tiles; a win adds the level's coins and
 * moves to the next level. Call show() to display it.
 */
public class JigsawDialog extends Dialog {
    Context context;
    Grid grid;
    TextView timerLabel;
    Timer timer;
    /**
     * Side of one tile in pixels.
     */
    int side;
    int level;
    int secondsLeft;
    /**
     * Set on a win or a time-out; taps and ticks are ignored from then on.
     */
    boolean finished = false;

    public JigsawDialog(Context context, int theme, int densityDpi) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jigsaw_dialog);
        timerLabel = (TextView) findViewById(R.id.jigsaw_Timer);
        RelativeLayout board = (RelativeLayout) findViewById(R.id.jigsaw_Board);

        // Past the end of the tables the last level is played again.
        level = Math.min(MiniGame_Rewards.getIndex(context), MiniGame_Rewards.MiniGame_Time.length - 1);
        secondsLeft = MiniGame_Rewards.MiniGame_Time[level];
        timerLabel.setText("Time left: " + secondsLeft);

        // The picture is the background of the best rank reached, bk1 when nothing is saved yet.
        String picture = "bk" + Math.max(1, ManageData.getSavehighestCharacterUnlocked(context));
        grid = new Grid(context, 3, picture);
        side = densityDpi / 2;
        ViewGroup.LayoutParams boardParams = board.getLayoutParams();
        boardParams.width = side * grid.size;
        boardParams.height = side * grid.size;
        board.setLayoutParams(boardParams);
        initTiles(board);
        shuffle();

        Button hint = (Button) findViewById(R.id.jigsaw_HintButton);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Pieces piece : grid.allPieces) {
                    ((Tiles) piece.view).showHint();
                }
            }
        });

        FontChange.overrideFonts(context, findViewById(R.id.jigsaw_Parent), "CandelaBold.otf");
    }

    /**
     * Cuts the picture into size*size parts, one mutable bitmap per tile so showHint can paint on it.
     */
    void initTiles(RelativeLayout board) {
        int id = context.getResources().getIdentifier(grid.imageName, "drawable", context.getPackageName());
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), id);
        int w = src.getWidth() / grid.size;
        int h = src.getHeight() / grid.size;
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTileTapped(v);
            }
        };
        for (Pieces piece : grid.allPieces) {
            Tiles tile = new Tiles(context, piece.index);
            int row = piece.index / grid.size;
            int col = piece.index % grid.size;
            tile.setImageBitmap(Bitmap.createBitmap(src, col * w, row * h, w, h)
                    .copy(Bitmap.Config.ARGB_8888, true));
            tile.setScaleType(ImageView.ScaleType.FIT_XY);
            tile.setOnClickListener(tap);
            board.addView(tile, new RelativeLayout.LayoutParams(side, side));
            piece.view = tile;
            piece.updateIndex(piece.tempIndex);
        }
    }

    /**
     * Random swaps through the grid, then more until the board is not solved.
     */
    void shuffle() {
        int count = grid.size * grid.size;
        int swaps = Utili.randInt(10, 29);
        for (int i = 0; i < swaps || grid.checkSolution(); i++) {
            int a = Utili.randInt(0, count - 1);
            int b = (a + Utili.randInt(1, count - 1)) % count;
            grid.addSelectedPiece(grid.allPieces.get(a));
            grid.addSelectedPiece(grid.allPieces.get(b));
            grid.swapPieces();
            grid.clearSelectedPiece(null);
        }
        for (Pieces piece : grid.allPieces) {
            placeView(piece);
        }
    }

    /**
     * Puts the piece's view at its current slot: row tempIndex / size, column tempIndex % size.
     */
    void placeView(Pieces piece) {
        piece.view.setX((piece.tempIndex % grid.size) * side);
        piece.view.setY((piece.tempIndex / grid.size) * side);
    }

    /**
     * First tap selects a tile, a tap on another one swaps the two, a second tap on the same one
     * drops the selection.
     */
    void onTileTapped(View v) {
        if (finished) {
            return;
        }
        Pieces tapped = null;
        for (Pieces piece : grid.allPieces) {
            if (piece.view == v) {
                tapped = piece;
            }
        }
        if (grid.selectedPieces.isEmpty()) {
            grid.addSelectedPiece(tapped);
            v.setAlpha(0.5f);
            return;
        }
        Pieces first = grid.selectedPieces.get(0);
        first.view.setAlpha(1f);
        if (first != tapped) {
            grid.addSelectedPiece(tapped);
            grid.swapPieces();
            placeView(first);
            placeView(tapped);
        }
        grid.clearSelectedPiece(null);
        if (first != tapped && grid.checkSolution()) {
            win();
        }
    }

    void initTimer() {
        timer = new Timer();
        // First tick after 1 s, then every 1 s; the countdown itself runs on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                });
            }
        }, 1000, 1000);
    }

    void tick() {
        if (finished) {
            return;
        }
        secondsLeft--;
        if (secondsLeft > 0) {
            timerLabel.setText("Time left: " + secondsLeft);
        } else {
            finished = true;
            stopTimer();
            timerLabel.setText("Time's up!");
            dismiss();
        }
    }

    /**
     * The level's coins are added and saved at once, so the board screen loads the new balance.
     */
    void win() {
        finished = true;
        stopTimer();
        int reward = MiniGame_Rewards.MiniGame_Coins[level];
        Appdata.coins += reward;
        UpdateCoins.SaveCoins(context);
        MiniGame_Rewards.updateIndex(context);
        timerLabel.setText("You won " + reward + " coins!");
        dismiss();
    }

    void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The countdown runs while the dialog shows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initTimer();
    }

    @Override
    protected void onStop() {
        stopTimer();
        super.onStop();
    }
}
