/*
 * Saves two pictures into the app's folder under Pictures and opens My Creations to check the list
 * order. It then drives the first picture's row through full-screen view, share, set-as and
 * delete, and finally presses back.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import utils.AppConfig;

/** My Creations and its back; its delete goes through the adapter's DeleteClickListener. */
public class MyCreationsTest extends ScreensTestBase {

    @Test
    public void savedPicturesNewestFirstWithAdSlotsViewShareSetAsDelete() throws Exception {
        splash(); // the config: ad slot every 6th, custom ads off
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        assertTrue(dir.mkdirs());
        // The older file is named b and the newer one a, so sorting by name would give the
        // opposite of the modification-time order the list must show.
        File older = new File(dir, "b.jpg"), newer = new File(dir, "a.jpg");
        for (File f : new File[]{older, newer}) Files.write(f.toPath(), new byte[]{1});
        assertTrue(older.setLastModified(1_000_000) && newer.setLastModified(2_000_000));

        Gloaming_MyImageCreationActivity screen = start(Gloaming_MyImageCreationActivity.class, new Intent(app, Gloaming_MyImageCreationActivity.class));
        // createdImages must begin with a null entry, followed by the paths newest first (modified
        // at 2,000,000 ms, then 1,000,000 ms). That makes row 1 the newer picture.
        assertEquals(Arrays.asList(null, newer.getAbsolutePath(), older.getAbsolutePath()), AppConfig.createdImages);
        RecyclerView list = screen.findViewById(R.id.Image_list);
        View first = row(list, 1);

        first.findViewById(R.id.itemofframe).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        full.findViewById(R.id.headerimageback).performClick();
        assertFalse(full.isShowing());

        Intent chooser = clickToNext(screen, first.findViewById(R.id.imgShare));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(newer), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("market://details?id=" + app.getPackageName(), clickToNext(screen, first.findViewById(R.id.imgSetAs)).getDataString());

        // Delete must remove the file from disk and its entry from the adapter, leaving the null
        // entry and the older picture, so three items become two.
        first.findViewById(R.id.imgDelete).performClick();
        assertFalse(newer.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
