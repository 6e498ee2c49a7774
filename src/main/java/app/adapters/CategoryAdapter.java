/*
 * Feeds a RecyclerView with category cards, treating each null entry in the list as a slot for a
 * native ad. Category rows load the category image and name; tapping one first asks AdManager for
 * a count-based interstitial and, once the ad-closed callback fires, opens Gloaming_Frame_Activity
 * with the category's name and id and finishes the current activity. Ad rows hand their container
 * to AdManager for a grid-style native ad. The list is read directly at bind and click time, so
 * callers must notify the adapter after changing it.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.Gloaming_Frame_Activity;
import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;

import imageloader.ImageLoader;
import models.Category;
import utils.ApiHelper;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Activity activity;
    private ArrayList<Category> categories;
    /**
     * Set to the very same list object as categories in the constructor, so it does not hold an
     * independent copy.
     */
    private ArrayList<Category> allCategories;

    private ApiHelper helper;
    String type;
    View view;

    /**
     * View-type codes: getItemViewType returns adType for a null entry and categoryType otherwise,
     * and onCreateViewHolder and onBindViewHolder branch on them.
     */
    private final int adType = 2;
    private final int categoryType = 0;


    public CategoryAdapter(Activity activity, ArrayList<Category> cats,String type) {
        this.categories=cats;
        this.activity = activity;
        this.type = type;
        this.allCategories = cats;
        helper= new ApiHelper(activity);
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [A, null, B] the types are 0, 2, 0, so the middle row gets an ad holder.
        return (categories.get(position) == null) ? adType : categoryType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int currentType = getItemViewType(position);
        if (currentType == categoryType) {
            ((CategoryHolder) holder).card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The Intent is built only inside onAdClosed, so navigation waits until
                    // AdManager reports the interstitial closed.
                    AdManager.showInterstitialByCount(activity, new AdManager.AdCallback() {
                                @Override
                                public void onAdClosed() {

                                    Intent in = new Intent(activity, Gloaming_Frame_Activity.class);
                                    in.putExtra("cat","online");
                                    // position is the value captured when the row was bound, not
                                    // re-read at click time.
                                    in.putExtra("catName", categories.get(position).getName());
                                    in.putExtra("catid", categories.get(position).getId());
                                    in.putExtra("cattype", "start");
                                    activity.startActivity(in);
                                    // Finishing after startActivity drops this screen from the
                                    // back stack, so Back from the frame screen does not return
                                    // here.
                                    activity.finish();

                                    Log.e("#CATID", categories.get(position).getId());
                                    Log.e("#CATID_pos", String.valueOf(position));
                                }
                            });
                }
            });

            // If loading the image throws, the title is not set and the row keeps whatever its
            // recycled holder last showed; the error is only logged.
            try {

                //LOAD CATEGORY IMAGE

                ImageLoader.with(activity).load(categories.get(position).getImageUrl())
                        .placeholder(R.drawable.cockcrow_banner1)
                        .into(((CategoryHolder) holder).thumbnail);

                ((CategoryHolder) holder).title.setText(categories.get(position).getName());

            } catch (Exception e) {
                Log.e("#exxx", "" + e.getMessage());
                e.printStackTrace();
            }

        } else if (currentType == adType) {

                AdManager.showNativeAdInRecycler(activity, ((CategoryAdHolder) holder).container,"grid");



        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == categoryType) {

            // The inflated view is also kept in the shared view field, which ends up holding the
            // most recently created category row.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_layout_portraitfull, parent, false);
            return new CategoryHolder(view);

        } else if (viewType == adType) {
            return new CategoryAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_item_ad, parent, false));
        }


        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;
    }



    class CategoryHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView thumbnail;
        View overlay;

        RelativeLayout background;
        CardView card;

        CategoryHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.textView);
            this.thumbnail = itemView.findViewById(R.id.imageView_cat);
            this.overlay = itemView.findViewById(R.id.view_cat);
            this.background = itemView.findViewById(R.id.linebg_changer);
            this.card = itemView.findViewById(R.id.card_main);

        }


    }

    public class CategoryAdHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;

        public CategoryAdHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.relAd_bignative);
        }
    }

}
