package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

/**
 * The text-colour swatches of the text dialog. The palette (colour resource ids) is kept in the
 * static colorResIds, so a tap at a position reads the colour of the same swatch.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    /**
     * Static, so building a new adapter replaces the palette that tap handlers read through the
     * class; the adapter built last wins.
     */
    public static int[] colorResIds;
    Context context;

    public ColorAdapter(int[] colorIds, Context context) {
        colorResIds = colorIds;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return colorResIds.length;
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        // Unlike the background strip, position 0 here is drawn in its own colour.
        holder.swatch.setBackgroundResource(colorResIds[position]);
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
