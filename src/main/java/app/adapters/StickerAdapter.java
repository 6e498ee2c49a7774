/*
 * Binds a list of sticker quotes to image cells, each loaded by URL with a sticker placeholder;
 * taps and load callbacks do nothing.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;

import utils.ApiHelper;
import imageloader.ImageLoadCallback;
import imageloader.ImageLoader;
import models.Quote;

public class StickerAdapter extends RecyclerView.Adapter {
    public Activity activity;
    private ArrayList<Quote> extraItems;
    private Boolean isPremium;
    View lastInflatedView;
    private final int viewType = -1;
    private ApiHelper formatter;
    private ArrayList<Quote> stickers;

    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        StickerViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.imageView_cat);
        }
    }

    /**
     * The item count and the images come from stickers, and the ApiHelper is built with its
     * one-argument constructor.
     */
    public StickerAdapter(Activity activity, Boolean isPremium, ArrayList<Quote> stickers, ArrayList<Quote> extraItems) {
        this.stickers = stickers;
        this.extraItems = extraItems;
        this.activity = activity;
        this.isPremium = isPremium;
        this.formatter = new ApiHelper(activity);
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type, so RecyclerView only
        // reuses a recycled holder for that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a StickerViewHolder for every view
        // type.
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        stickerViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The placeholder shows until the image arrives; both callbacks are empty, so there is no
        // spinner to hide.
        ImageLoader.with(this.activity)
                .load(this.stickers.get(position).getImageUrl())
                .placeholder(R.drawable.cockcrow_sticker_placeholder)
                .into(stickerViewHolder.image, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every holder gets the sticker layout, and the newest inflated
        // view is kept in lastInflatedView.
        this.lastInflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cockcrow_item_sticker, viewGroup, false);
        return new StickerViewHolder(this.lastInflatedView);
    }
}
