/*
 * Binds each drawable resource from the images array into a row image and, on tap, starts
 * Gloaming_PhotoEdit_Activity in a new task with a custom enter and exit animation. Only the row
 * index and the type "offline" go into the Intent, so the receiving screen gets an index into the
 * list rather than a drawable id.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.Gloaming_App_Frame_Activity;
import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.Gloaming_PhotoEdit_Activity;
import com.ixvetec.SunsetPhotoEditor.R;

/**
 * Bundled frame drawables; a click opens the editor for that index.
 */
public class OfflineImageAdapter extends RecyclerView.Adapter<OfflineImageAdapter.ImageHolder> {

    Gloaming_App_Frame_Activity activity;
    int[] images;

    public OfflineImageAdapter(Gloaming_App_Frame_Activity activity, int[] images) {

        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.image.setImageResource(images[position]);

        // Logs the resource id for every bound row.
        Log.e("#OfflineImages",images[position]+"");
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(activity, Gloaming_PhotoEdit_Activity.class);
                // position is captured at bind time and sent as it was.
                in.putExtra("position", position);
                in.putExtra("type","offline");
                // The bundle carries the two animation resources, applied when the Intent is
                // started below.
                Bundle animationBundle =
                        ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.cockcrow_animation1, R.anim.cockcrow_animation2).toBundle();
                // setFlags replaces any earlier flags on this Intent with NEW_TASK alone.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(in, animationBundle);
            }
        });
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row uses the same list layout; there is only one view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_listadater, parent, false);
        return new ImageHolder(view);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item);


        }
    }

}
