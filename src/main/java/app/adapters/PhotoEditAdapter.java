/*
 * Shows each drawable in images as a row built on a plain Context, and a tap starts
 * Gloaming_PhotoEdit_Activity with the row index and type "offline", using a custom animation
 * bundle in a new task.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.Gloaming_PhotoEdit_Activity;
import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;

public class PhotoEditAdapter extends RecyclerView.Adapter<PhotoEditAdapter.ImageHolder> {
    Context context;
    int[] images;
    ArrayList<String> names;

    public PhotoEditAdapter(Context context, int[] images) {

        this.context = context;
        this.images = images;
        this.names=names;

    }

    @Override
    public int getItemCount() {

        return images.length;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, @SuppressLint("RecyclerView") final int position) {

        // position indexes images directly; the array length sets the row count.
        holder.image.setImageResource(images[position]);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(context, Gloaming_PhotoEdit_Activity.class);
                in.putExtra("position", position);
                in.putExtra("type","offline");
                // Logs the drawable id of the tapped row.
                Log.e("#OnClick",String.valueOf(images[position]));
                Bundle animationBundle =
                        ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.cockcrow_animation1, R.anim.cockcrow_animation2).toBundle();
                // NEW_TASK lets startActivity succeed when context is not an Activity, since
                // starting an activity from a non-Activity context requires it.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The animation bundle is passed with the start so the custom transitions apply.
                context.startActivity(in, animationBundle);
            }
        });
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout for every row; viewType is ignored.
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
