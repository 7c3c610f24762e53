package minigames;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.soltezo.evolutiongame.MainActivity;

import tutorial.BaseClass;

/**
 * Screen the board leaves for when the mini-game ring is tapped. It only shows the jigsaw; once
 * the dialog closes the board is started again and loads its saved state.
 */
public class TmpActivity extends BaseClass {
    JigsawDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dialog = new JigsawDialog(this, android.R.style.Theme_Black_NoTitleBar, metrics.densityDpi);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                startActivity(new Intent(TmpActivity.this, MainActivity.class));
                finish();
            }
        });
        dialog.show();
    }
}
