/*
 * Lets the user crop an image for the editor, choose an aspect ratio and rotate it, then hands the
 * result back. onCreate reads the static Gloaming_PhotoEdit_Activity.pendingIndex to pick the
 * source: a file path from the intent (0), or the static cameraBitmap loaded with Glide (1). Every
 * ratio, rotate and done button sends its click to onClick, which passes it on to
 * handleRatioClick. Most ratio choices first reset the preview icons with applyPlaceholderImages
 * and then change the CropImageView mode. Done stores the cropped bitmap in the static
 * AppConfig.croppedBitmap, sets RESULT_OK and finishes, so the caller reads that field when the
 * result comes back.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_Crop_;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;
import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.Gloaming_PhotoEdit_Activity;
import com.ixvetec.SunsetPhotoEditor.R;
import utils.AppConfig;

import java.io.File;

public class Gloaming_CropActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    CropImageView cropView;
    ImageView fleetImage;
    TextView footerText;
    ImageView highlightsImage;
    ImageView igtvImage;
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    TextView label5;
    TextView label6;
    TextView label7;
    TextView label8;
    TextView label9;
    LinearLayout customButton, highlightButton, igtvButton, tweetPcButton, tweetPicButton;
    LinearLayout fitImageButton;
    LinearLayout freeButton;
    /**
     * Filled from the "camera_urikey" extra in camera mode only.
     */
    private String cameraUri;
    LinearLayout istoryButton, tweetFleetButton;
    ImageView pageCoverImage;
    ImageView pagePicImage;
    /**
     * Decoded and downscaled image for file mode; it stays null when the file does not exist.
     */
    private Bitmap sourceBitmap;
    LinearLayout ratio16x9Button;
    LinearLayout ratio1x1Button;
    LinearLayout ratio3x4Button;
    LinearLayout ratio4x3Button;
    LinearLayout ratio9x16Button;
    ImageView rotateLeftButton;
    ImageView rotateRightButton;
    TextView label10;
    TextView subtitleText;
    TextView titleText;
    ImageView postImage;
    ImageView profileCoverIconImage;
    ImageView profileCoverImage;
    ImageView profilePic1Image;
    ImageView profilePicIconImage;
    ImageView profilePicImage;
    ImageView storyIconImage;
    ImageView storyImage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cockcrow_activity_crop1);
        // Must come before the source branches below, because it is where cropView is assigned;
        // setImageBitmap and Glide would otherwise get a null view.
        setupClickListeners();
        this.fitImageButton = (LinearLayout) findViewById(R.id.buttonFitImage);
        this.highlightButton = (LinearLayout) findViewById(R.id.button_highlight);
        this.igtvButton = (LinearLayout) findViewById(R.id.button_igtv);
        this.tweetPcButton = (LinearLayout) findViewById(R.id.button_tweet_pc);
        this.tweetPicButton = (LinearLayout) findViewById(R.id.button_tweet_pic);
        // Mode 0: image comes from a file path passed in the intent
        if (Gloaming_PhotoEdit_Activity.pendingIndex == 0) {
            String imagePath = getIntent().getStringExtra(Gloaming_PhotoEdit_Activity.defaultImageType);
            File file = new File(imagePath);
            if (file.exists()) {
                this.sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Limits the longer side to 500 pixels, so a large photo is not held at full size.
                this.sourceBitmap = scaleBitmap(this.sourceBitmap, 500);
            }
            this.cropView.setImageBitmap(this.sourceBitmap);
        }
        // Mode 1: image comes from the camera
        if (Gloaming_PhotoEdit_Activity.pendingIndex == 1) {
            this.cameraUri = getIntent().getStringExtra("camera_urikey");
            // Glide loads the shared camera bitmap into the crop view asynchronously, so the image
            // may show up after onCreate returns.
            Glide.with(getApplicationContext()).load(Gloaming_PhotoEdit_Activity.cameraBitmap).into(this.cropView);
        }
        this.ratio1x1Button = (LinearLayout) findViewById(R.id.button1_1);
        this.ratio3x4Button = (LinearLayout) findViewById(R.id.button3_4);
        this.ratio4x3Button = (LinearLayout) findViewById(R.id.button4_3);
        this.ratio9x16Button = (LinearLayout) findViewById(R.id.button9_16);
        this.ratio16x9Button = (LinearLayout) findViewById(R.id.button16_9);
        this.freeButton = (LinearLayout) findViewById(R.id.buttonFree);
        this.backButton = (ImageView) findViewById(R.id.btn_back1);
        this.istoryButton = (LinearLayout) findViewById(R.id.button_istory);
        this.rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        this.rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        this.customButton = (LinearLayout) findViewById(R.id.buttonCustom);
        this.profilePicImage = (ImageView) findViewById(R.id.img1);
        this.profileCoverImage = (ImageView) findViewById(R.id.img2);
        this.storyImage = (ImageView) findViewById(R.id.img3);
        this.pagePicImage = (ImageView) findViewById(R.id.img4);
        this.pageCoverImage = (ImageView) findViewById(R.id.img5);
        this.postImage = (ImageView) findViewById(R.id.img6);
        this.profilePic1Image = (ImageView) findViewById(R.id.img7);
        this.storyIconImage = (ImageView) findViewById(R.id.img8);
        this.highlightsImage = (ImageView) findViewById(R.id.img9);
        this.igtvImage = (ImageView) findViewById(R.id.img10);
        this.profileCoverIconImage = (ImageView) findViewById(R.id.img11);
        this.profilePicIconImage = (ImageView) findViewById(R.id.img12);
        this.fleetImage = (ImageView) findViewById(R.id.img13);
        this.label1 = (TextView) findViewById(R.id.txt1);
        this.label2 = (TextView) findViewById(R.id.txt2);
        this.label3 = (TextView) findViewById(R.id.txt3);
        this.label4 = (TextView) findViewById(R.id.txt4);
        this.label5 = (TextView) findViewById(R.id.txt5);
        this.label6 = (TextView) findViewById(R.id.txt6);
        this.label7 = (TextView) findViewById(R.id.txt7);
        this.label8 = (TextView) findViewById(R.id.txt8);
        this.label9 = (TextView) findViewById(R.id.txt9);
        this.label10 = (TextView) findViewById(R.id.txt10);
        this.titleText = (TextView) findViewById(R.id.txt11);
        this.subtitleText = (TextView) findViewById(R.id.txt12);
        this.footerText = (TextView) findViewById(R.id.txt13);
        this.tweetFleetButton = (LinearLayout) findViewById(R.id.button_tweet_fleet);
        // The back button has its own listener and is not registered in setupClickListeners, so
        // handleRatioClick never sees it.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gloaming_CropActivity.this.onBackPressed();
            }
        });
    }

    // Scales the bitmap so that its longer side equals maxSize, keeping the aspect ratio
    public Bitmap scaleBitmap(Bitmap rawImage, int maxSize) {
        float factor = (float) rawImage.getWidth() / rawImage.getHeight();
        // Landscape images keep maxSize as the width and shrink the height; int casts truncate, so
        // 1000x300 gives 500/3.33 = 150.
        int scaledHeight = factor > 1.0f ? (int) (maxSize / factor) : maxSize;
        if (factor <= 1.0f) {
            // Portrait and square images keep maxSize as the height, and maxSize is reused to hold
            // the narrower width.
            maxSize = (int) (maxSize * factor);
        }
        return Bitmap.createScaledBitmap(rawImage, maxSize, scaledHeight, true);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, moveTaskToBack(false) sends the task to the background
        // only when this activity is the task's root.
        super.onBackPressed();
        moveTaskToBack(false);
    }

    /**
     * Puts each of the 13 preview icons back to its default drawable.
     */
    private void applyPlaceholderImages() {
        this.profilePicImage.setImageResource(R.drawable.cockcrow_autobg_profile_pic);
        this.storyImage.setImageResource(R.drawable.cockcrow_autobg_story);
        this.pageCoverImage.setImageResource(R.drawable.cockcrow_autobg_page_cover);
        this.profilePic1Image.setImageResource(R.drawable.cockcrow_autobg_icon_profile_pic_1);
        this.highlightsImage.setImageResource(R.drawable.cockcrow_autobg_icon_highlights);
        this.profileCoverIconImage.setImageResource(R.drawable.cockcrow_autobg_icon_profile_cover);
        this.fleetImage.setImageResource(R.drawable.cockcrow_autobg_icon_fleet);
        this.profileCoverImage.setImageResource(R.drawable.cockcrow_autobg_prifile_cover);
        this.pagePicImage.setImageResource(R.drawable.cockcrow_autobg_page_pic);
        this.postImage.setImageResource(R.drawable.cockcrow_autobg_icon_post);
        this.storyIconImage.setImageResource(R.drawable.cockcrow_autobg_icon_story);
        this.igtvImage.setImageResource(R.drawable.cockcrow_autobg_icon_igtv);
        this.profilePicIconImage.setImageResource(R.drawable.cockcrow_autobg_icon_profile_pic);
    }

    private void setupClickListeners() {
        this.cropView = (CropImageView) findViewById(R.id.crop_img);
        // Starts in FIT_IMAGE, the same mode Done sets again afterwards.
        this.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
        // All these buttons use this activity as their listener, so onClick and handleRatioClick
        // handle every one of them.
        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.button_istory).setOnClickListener(this);
        findViewById(R.id.buttonFitImage).setOnClickListener(this);
        findViewById(R.id.button1_1).setOnClickListener(this);
        findViewById(R.id.button3_4).setOnClickListener(this);
        findViewById(R.id.button4_3).setOnClickListener(this);
        findViewById(R.id.button9_16).setOnClickListener(this);
        findViewById(R.id.button16_9).setOnClickListener(this);
        findViewById(R.id.buttonFree).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonCustom).setOnClickListener(this);
        findViewById(R.id.button_highlight).setOnClickListener(this);
        findViewById(R.id.button_igtv).setOnClickListener(this);
        findViewById(R.id.button_tweet_pc).setOnClickListener(this);
        findViewById(R.id.button_tweet_pic).setOnClickListener(this);
        findViewById(R.id.button_tweet_fleet).setOnClickListener(this);
    }

    private void handleRatioClick(View view) {
        switch (view.getId()) {
            // Several buttons share a case and so get the same crop mode; 1:1, highlight and tweet
            // picture all crop square.
            case R.id.button1_1:
            case R.id.button_highlight:
            case R.id.button_tweet_pic:
                applyPlaceholderImages();
                this.cropView.setCropMode(CropImageView.CropMode.SQUARE);
                return;
            case R.id.button3_4:
            case R.id.button_igtv:
                applyPlaceholderImages();
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                return;
            case R.id.button4_3:
                applyPlaceholderImages();
                // 4:3 and the custom 7:5 use setCustomRatio instead of a CropMode constant.
                this.cropView.setCustomRatio(4, 3);
                return;
            case R.id.buttonFitImage:
                applyPlaceholderImages();
                this.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                return;
            case R.id.button9_16:
            case R.id.button_istory:
            case R.id.button_tweet_fleet:
                applyPlaceholderImages();
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                return;
            case R.id.button16_9:
            case R.id.button_tweet_pc:
                applyPlaceholderImages();
                this.cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                return;
            case R.id.buttonCustom:
                applyPlaceholderImages();
                this.cropView.setCustomRatio(7, 5);
                return;
            case R.id.buttonDone:
                // Copies the crop into a static field before finishing, because the result intent
                // carries no image.
                AppConfig.croppedBitmap = this.cropView.getCroppedBitmap();
                setResult(RESULT_OK);
                // finish() only schedules the close, so the reset lines below still run on this
                // instance.
                finish();
                applyPlaceholderImages();
                this.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                return;
            // Free mode and the two rotations leave the preview icons as they are.
            case R.id.buttonFree:
                this.cropView.setCropMode(CropImageView.CropMode.FREE);
                return;
            case R.id.buttonRotateLeft:
                // Rotates the loaded image 90 degrees anticlockwise and keeps the current crop
                // mode.
                this.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                return;
            case R.id.buttonRotateRight:
                this.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
            // Clicks from views not listed above do nothing.
            default:
                return;
        }
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onClick(View view) {
        // Handles every registered click in one place.
        handleRatioClick(view);
    }
}
