/*
 * Writes a 400 by 200 blue PNG to the cache and opens the crop screen on its path. It then checks
 * that the crop frame follows each ratio button and a right turn. Last, it checks that Done puts
 * the crop in AppConfig.croppedBitmap, sets RESULT_OK and finishes the screen.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_Crop_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.EditorTestBase;
import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.Gloaming_PhotoEdit_Activity;
import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import utils.AppConfig;

/** The crop screen started with its intent (the picture's path under "image"). */
public class CropTest extends EditorTestBase {

    /**
     * A tolerance of one pixel lets the frame's fractional sides round either way.
     */
    private static void assertCrop(Bitmap crop, int width, int height) {
        assertEquals(width, crop.getWidth(), 1);
        assertEquals(height, crop.getHeight(), 1);
    }

    @Test
    public void ratioButtonsSetTheFrameRotateTurnsAndDoneReturnsTheCrop() throws Exception {
        File picture = new File(app.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            solid(400, 200, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gloaming_PhotoEdit_Activity.pendingIndex = 0;
        Gloaming_CropActivity crop = start(Gloaming_CropActivity.class,
                new Intent(app, Gloaming_CropActivity.class).putExtra(Gloaming_PhotoEdit_Activity.defaultImageType, picture.getPath()));
        assertCrop(crop.cropView.getCroppedBitmap(), 500, 250); // scaled to 500 on its longer side
        crop.findViewById(R.id.button4_3).performClick();
        // At 4:3 the frame keeps the full height of 250, so its width is 250 * 4 / 3 = 333.3,
        // which is checked as 333.
        assertCrop(crop.cropView.getCroppedBitmap(), 333, 250);
        crop.findViewById(R.id.button1_1).performClick();
        assertCrop(crop.cropView.getCroppedBitmap(), 250, 250);
        crop.findViewById(R.id.button16_9).performClick();
        crop.findViewById(R.id.buttonRotateRight).performClick(); // now 250 x 500
        // After the turn the picture is 250 wide, so the 16:9 frame takes the full width with a
        // height of 250 * 9 / 16 = 140.6, which is within one pixel of 141.
        assertCrop(crop.cropView.getCroppedBitmap(), 250, 141);
        crop.findViewById(R.id.buttonDone).performClick();
        assertCrop(AppConfig.croppedBitmap, 250, 141);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }
}
