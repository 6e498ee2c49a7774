/*
 * Lists frame images from a Quote list in a RecyclerView, treating null entries as ad rows. Item
 * rows load each quote's image URL through ImageLoader with a loading placeholder; ad rows are
 * inflated from the ad layout but receive no binding in this adapter.
 */
package app.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;

import imageloader.ImageLoader;
import models.Quote;

public class FrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final int adType = 2;
    private final int itemType = 0;
    private Activity activity;
    ArrayList<Quote> items;
    private int selectedIndex = -1;

    public FrameListAdapter(Activity activity, ArrayList<Quote> items) {

        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For items [q1, null] the types are 0 and 2, selecting the item and ad holders in
        // onCreateViewHolder.
        return (items.get(position) == null) ? adType : itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Only item rows are bound; ad rows pass through untouched, so their container keeps
        // whatever the layout or an earlier use left in it.
        if (getItemViewType(position) == itemType) {

            FrameListItemHolder nHolder = (FrameListItemHolder) holder;
            // Logs the full list size on every bind.
            Log.e("#arrayList12", items.size() + "");


                ImageLoader.with(activity).load(items.get(position).getImageUrl())
                        .placeholder(R.drawable.cockcrow_ic_loading_gif)
                        .into(nHolder.image);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == itemType) {
            return new FrameListItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_item_frame, parent, false));
        } else if (viewType == adType) {
            return new FrameListAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_item_ad, parent, false));
        }

        // Reached only for a view type other than itemType or adType, which getItemViewType never
        // returns.
        return null;
    }

    public class FrameListItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public FrameListItemHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item);

        }
    }

    public class FrameListAdHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adLayout;

        public FrameListAdHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.relAd_bignative);
        }
    }

}
