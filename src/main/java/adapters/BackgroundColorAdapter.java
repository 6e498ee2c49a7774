package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

/**
 * The background swatches of the text dialog. The first entry stands for no background, so it is
 * shown transparent whatever colour sits at that position of the palette.
 */
public class BackgroundColorAdapter extends RecyclerView.Adapter<BackgroundColorAdapter.ColorHolder> {
    /**
     * Colour resource ids in palette order, one swatch each.
     */
    int[] colorIds;
    Context context;

    public BackgroundColorAdapter(int[] colorIds, Context context) {
        this.colorIds = colorIds;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return colorIds.length;
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        // Position 0 always shows the transparent drawable, so colorIds[0] is never drawn, though
        // it still counts in getItemCount.
        holder.swatch.setBackgroundResource(position == 0 ? R.drawable.cockcrow_autobg_ic_trans : colorIds[position]);
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_item_color, parent, false);
        return new ColorHolder(view);
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        View swatch;

        public ColorHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.color_swatch);
        }
    }
}
