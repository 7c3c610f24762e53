/*
 * Adapts a list of HintsData to a ListView row layout given by resource id, showing each hint's
 * app name and coin amount. getView follows the view-holder pattern. A new row is inflated only
 * when no recycled one is passed in, and its TextViews are cached in the row's tag so reused rows
 * skip the lookups.
 */
package hints;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.evolutiongame.R;

import java.util.ArrayList;

public class HintsListAdaptor extends ArrayAdapter<HintsData> {
    private Context context;
    private int layoutResourceId;
    public static int sample = 0;
    private ArrayList<HintsData> data = new ArrayList<HintsData>();
    private Typeface candelaBold;

    public HintsListAdaptor(Context context, int layoutResourceId,
                                ArrayList<HintsData> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.candelaBold = Typeface.createFromAsset(context.getAssets(),
                "CandelaBold.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The cast requires the context passed to the constructor to be an Activity; any other
            // Context type throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.appName= (TextView) row.findViewById(R.id.hint_AppTitle);
            holder.hintsAmount= (TextView) row.findViewById(R.id.hintAmount);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.appName.setText(data.get(position).appName);
        // Concatenating with an empty string turns the int into text; passing the int alone to
        // setText would be read as a string resource id.
        holder.hintsAmount.setText("" + data.get(position).coins);
       
        candelaBold = Typeface.createFromAsset(context.getAssets(),
                "CandelaBold.otf");
        return row;
    }

    static class ViewHolder {
        TextView appName;
        TextView hintsAmount;
        ImageView icon; 
        Button download;
        
        
    }
}
