/*
 * Binds each OverlayItem's thumbnail into a row and paints that row's background R.color.select
 * when its position equals selectedPosition, or R.color.editor_canvas otherwise. The selection
 * lives only in selectedPosition, and setSelectedPosition does not notify the adapter, so the
 * caller has to call a notify method before the frames are redrawn.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;

/**
 * The horizontal strip of overlay thumbnails; the selected one gets a coloured frame. Taps are
 * handled by the screen's item-touch listener.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayHolder> {
    Context context;
    ArrayList<OverlayItem> items;
    /**
     * -1 matches no position, so until a selection is set every row gets the canvas colour.
     */
    private int selectedPosition = -1;

    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(OverlayHolder holder, int position) {
        holder.thumb.setImageResource(items.get(position).getThumbRes());
        // The background is set on every bind, in both branches, because a recycled row can still
        // carry the select colour from the item it showed before.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                position == selectedPosition ? R.color.select : R.color.editor_canvas));
    }

    @Override
    public OverlayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_item_overlay, parent, false);
        return new OverlayHolder(view);
    }

    public class OverlayHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        public OverlayHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.overlay_thumb);
        }
    }
}
