package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreationAdapterTest {

    @Test
    public void deleteButtonRemovesTheFileAndTheRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File kept = new File(activity.getFilesDir(), "kept.jpg");
        File deleted = new File(activity.getFilesDir(), "deleted.jpg");
        assertTrue(kept.createNewFile() && deleted.createNewFile());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(null, deleted.getPath(), kept.getPath()));
        CreationAdapter adapter = new CreationAdapter(activity, paths);

        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.imgDelete).performClick();

        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        assertEquals(Arrays.asList(null, kept.getPath()), paths);
        assertEquals(2, adapter.getItemCount());
    }
}
