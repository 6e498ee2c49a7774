/*
 * Lets the user mirror the photo held in Gloaming_PhotoEdit_Activity.galleryBitmap horizontally or
 * vertically, and hands the result back through the static flippedBitmap. Each button flips the
 * untouched sourceBitmap, not the last result, and toggles its own flag, so a second press of the
 * same button shows the original again. The Done button finishes with RESULT_OK and an empty
 * Intent, so the result exists only in flippedBitmap, which stays null until a flip button is
 * pressed.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;
import com.ixvetec.SunsetPhotoEditor.R;

public class Gloaming_FlipImageActivity extends AppCompatActivity {
    public static Bitmap flippedBitmap;
    public static Bitmap sourceBitmap;
    ImageView flipImageView;
    /**
     * Shared by both flip methods; it holds whichever bitmap was produced last.
     */
    private Bitmap currentBitmap;
    /**
     * Both flags start true, meaning the next press of that button flips. For example, H then H
     * gives mirrored and then the original again, while H then V gives only the vertical flip,
     * because V starts again from sourceBitmap.
     */
    private boolean isFlippedHorizontally = true;
    private boolean isFlippedVertically = true;

    /**
     * createBitmap with the matrix and filtering on yields a new mirrored bitmap of the same size;
     * the other branch returns the input bitmap itself.
     */
    private Bitmap flipHorizontal(Bitmap bitmap) {

        if (isFlippedHorizontally) {
            Matrix flipHorizontalMatrix = new Matrix();
            // preScale(-1, 1) negates x, mirroring the image left to right.
            flipHorizontalMatrix.preScale(-1, 1);
            currentBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), flipHorizontalMatrix, true);
            isFlippedHorizontally = false;
        } else {
            isFlippedHorizontally = true;
            currentBitmap = bitmap;
        }

        return currentBitmap;
    }

    private Bitmap flipVertical(Bitmap bitmap) {

        if (isFlippedVertically) {
            Matrix flipVerticalMatrix = new Matrix();
            // preScale(1, -1) negates y, mirroring the image top to bottom.
            flipVerticalMatrix.preScale(1, -1);
            currentBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    flipVerticalMatrix,
                    true);
            isFlippedVertically = false;
        } else {
            isFlippedVertically = true;
            currentBitmap = bitmap;
        }

        return currentBitmap;
    }

    /**
     * Like the sticker screen, this does not call super; the activity finishes only from
     * onAdClosed, and errors from the ad call are swallowed.
     */
    @Override
    public void onBackPressed() {

        try {
            AdManager.showInterstitialByFrequency(Gloaming_FlipImageActivity.this,
                    new AdManager.AdCallback() {

                        @Override
                        public void onAdClosed() {
                            Gloaming_FlipImageActivity.this.finish();
                        }
                    });
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_flipimage);

        if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_FlipImageActivity.this)) {
            AdManager.showNativeAdInto(
                    Gloaming_FlipImageActivity.this,
                    R.id.relAd_smallnativetemp);
        }

        flipImageView = (ImageView) findViewById(R.id.flpimage);
        sourceBitmap = Gloaming_PhotoEdit_Activity.galleryBitmap;
        // A flip of an earlier photo must not come back as this photo's result.
        flippedBitmap = null;
        flipImageView.setImageBitmap(sourceBitmap);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button goes through the same ad-gated back handling.
                onBackPressed();
            }
        });

        findViewById(R.id.flp_hori).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flippedBitmap = flipHorizontal(sourceBitmap);
                flipImageView.setImageBitmap(flippedBitmap);
            }
        });
        findViewById(R.id.flp_ver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flippedBitmap = flipVertical(sourceBitmap);
                flipImageView.setImageBitmap(flippedBitmap);
            }
        });

        findViewById(R.id.doneflp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // The Intent carries nothing; the flipped image is passed only through the static
                // flippedBitmap.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

}
