package app.adapters;

import android.view.View;

import java.io.File;

/**
 * The delete button of a saved picture in CreationAdapter: deletes the file, removes its row and
 * lets the rows after it rebind with their new positions.
 */
public class DeleteClickListener implements View.OnClickListener {

    private final CreationAdapter adapter;
    private final int position;

    public DeleteClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row is removed whether or not the file delete succeeded.
        new File(adapter.paths.get(position)).delete();
        adapter.paths.remove(position);
        adapter.notifyItemRemoved(position);
        // The rows after the removed one move up by one and are rebound; e.g. 5 paths, remove
        // position 2, and positions 2 and 3 of the 4 left are rebound.
        adapter.notifyItemRangeChanged(position, adapter.paths.size() - position);
    }
}
