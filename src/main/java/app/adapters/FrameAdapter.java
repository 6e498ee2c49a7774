/*
 * Displays frame thumbnails from one of two sources chosen by the source string: with "online" it
 * reads the static quotes list on Gloaming_PhotoEdit_Activity and loads each image URL through
 * ImageLoader, otherwise it shows drawable resources from the images array. Rows have no click
 * handling here.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.Gloaming_PhotoEdit_Activity;
import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;

import imageloader.ImageLoadCallback;
import imageloader.ImageLoader;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ImageHolder> {
    Context context;
    int[] images;
    /**
     * Compared with equals against "online"; a null source makes getItemCount and onBindViewHolder
     * throw, and any other value selects the drawable array.
     */
    String source ;

    ArrayList<String> names;

    public FrameAdapter(Context context, int[] images, String source) {

        this.context = context;
        this.images = images;
        this.names=names;
        this.source=source;
    }

    @Override
    public int getItemCount() {

        if(!source.equals("online")) {
            return images.length;
        }
        else {
            // Counted from the list that binding reads.
            return Gloaming_PhotoEdit_Activity.quotes.size();
        }
    }

    @Override
    public void onBindViewHolder(FrameAdapter.ImageHolder holder, @SuppressLint("RecyclerView") final int position) {
        if(source.equals("online")) {
            // A loading placeholder shows until the URL loads; both callbacks are empty, so
            // nothing else happens in this adapter on success or failure.
            ImageLoader.with(context).load(Gloaming_PhotoEdit_Activity.quotes.get(position).getImageUrl())
                    .placeholder(R.drawable.cockcrow_ic_loading_gif)
                    .into(holder.image, new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
        }else{
            // In offline mode position indexes images directly, matching the count returned by
            // getItemCount.
            holder.image.setImageResource(images[position]);

        }

    }

    @Override
    public FrameAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_item_frame, parent, false);
        return new FrameAdapter.ImageHolder(view);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item);


        }
    }

}
