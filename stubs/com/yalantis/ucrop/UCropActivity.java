// Replacement for uCrop's UCropActivity (com.yalantis.ucrop), which the registry does not serve.
// Written from the app's callers: a crop screen built in code (no layouts) that shows the source
// picture in a CropImageView with a movable frame; Done writes the framed region as a JPEG to the
// destination and returns RESULT_OK with the destination, Cancel (or back) returns RESULT_CANCELED,
// and an unreadable source or unwritable destination returns UCrop.RESULT_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    // Longest side the source is decoded at, to keep the bitmap small.
    private static final int DECODE_LIMIT = 2048;

    private CropImageView cropView;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap picture = decode(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        if (picture == null || output == null) {
            setResult(UCrop.RESULT_ERROR);
            finish();
            return;
        }
        int barColor = intent.getIntExtra(UCrop.EXTRA_TOOL_BAR_COLOR, Color.DKGRAY);
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, barColor));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(barColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        TextView title = new TextView(this);
        title.setText("Crop");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> save(intent));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);

        cropView = new CropImageView(this);
        cropView.setBackgroundColor(Color.BLACK);
        cropView.setImageBitmap(picture);
        cropView.setCropMode(intent.getBooleanExtra(UCrop.EXTRA_FREE_STYLE_CROP, false)
                ? CropImageView.CropMode.FREE : CropImageView.CropMode.FIT_IMAGE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void save(Intent intent) {
        Bitmap cropped = cropView.getCroppedBitmap();
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float scale = Math.min(maxX / (float) cropped.getWidth(), maxY / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(new File(output.getPath())) : getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            Log.e("UCropActivity", "cannot write " + output, e);
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }

    // The source decoded at most DECODE_LIMIT on its longer side, or null when it cannot be read.
    private Bitmap decode(Uri source) {
        if (source == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > DECODE_LIMIT) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = open(source)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("UCropActivity", "cannot read " + source, e);
            return null;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(new File(uri.getPath()))
                : getContentResolver().openInputStream(uri);
    }
}
