package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetec.SunsetPhotoEditor.R;

import java.io.File;

/**
 * Shows the picture that the decorate screen saved (its path comes in the "parth" extra) and
 * shares it as an image.
 */
public class Gloaming_ShareActivity extends AppCompatActivity {
    String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_share);
        // If the extra is missing, savedPath is null.
        savedPath = getIntent().getStringExtra("parth");
        ImageView picture = findViewById(R.id.share_image);
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
        // setImageBitmap with null leaves the view empty instead of failing.
        picture.setImageBitmap(BitmapFactory.decodeFile(savedPath));
        ((TextView) findViewById(R.id.share_path)).setText(savedPath);

        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A file:// address, as the my-creations share sends it.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath)));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
