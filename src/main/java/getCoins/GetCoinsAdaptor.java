/*
 * Feeds a list of coin offers to a RecyclerView, one getcoins_item row each, showing the app name,
 * description and image. Each row's download area forwards clicks to the DownloadButtonInterface
 * given at construction. It passes the clicked view and the row's current adapter position so the
 * caller can look up the offer in its own list.
 */
package getCoins;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltezo.evolutiongame.R;

import java.util.List;

public class GetCoinsAdaptor extends RecyclerView.Adapter<GetCoinsAdaptor.MyViewHolder> {

    private List<AppsForCoins> appsList;
    public DownloadButtonInterface downloadButton_onClickListener;

    public interface DownloadButtonInterface {
        public void onDownloadClick(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,  desp;
        public ImageView img;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.getCoins_Title);
            img = (ImageView) view.findViewById(R.id.getCoins_Image);
            desp = (TextView) view.findViewById(R.id.getCoins_Description);
            RelativeLayout download = (RelativeLayout) view.findViewById(R.id.getCoins_Button);
            download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // getAdapterPosition is read at click time rather than captured at bind time,
                    // so the position stays correct after rows are recycled. It can be
                    // RecyclerView.NO_POSITION if the item was removed and layout is still
                    // pending.
                    downloadButton_onClickListener.onDownloadClick(v,
                            getAdapterPosition());
                }
            });
        }
    }


    public GetCoinsAdaptor(List<AppsForCoins> appsList,
                           DownloadButtonInterface listener) {
        this.appsList = appsList;
        downloadButton_onClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.getcoins_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AppsForCoins app = appsList.get(position);
        holder.title.setText(app.appName);
        holder.desp.setText(app.text);
        // imageName holds a drawable resource id, not a name, so it goes straight to
        // setImageResource.
        holder.img.setImageResource(app.imageName);
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }
}
