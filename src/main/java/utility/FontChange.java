package utility;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontChange {

    /**
     * Sets the asset font on the view and on every TextView below it (Buttons are TextViews).
     */
    public static void overrideFonts(Context context, View view, String fontAsset) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(context, group.getChildAt(i), fontAsset);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), fontAsset));
        }
    }
}
