/*
 * Fills the font strip with one row per entry of assetPaths, setting each row's sample TextView to
 * the typeface read from that asset. The adapter holds the caller's own list rather than a copy,
 * so the item count and later binds follow edits to that list once the adapter is notified of
 * them.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;

/**
 * The font strip of the text dialog: a sample written in each font of assets/fonts. The paths
 * are asset paths such as "fonts/DejaVuSerif-Bold.ttf".
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    Context context;
    ArrayList<String> assetPaths;

    public FontAdapter(Context context, ArrayList<String> assetPaths) {
        this.context = context;
        this.assetPaths = assetPaths;
    }

    @Override
    public int getItemCount() {
        return assetPaths.size();
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        // The typeface is read from the assets on each bind and never cached, so a row scrolled
        // back into view loads its font file again.
        holder.sample.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPaths.get(position)));
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_item_font, parent, false);
        return new FontHolder(view);
    }

    public class FontHolder extends RecyclerView.ViewHolder {
        TextView sample;

        public FontHolder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.font_sample);
        }
    }
}
