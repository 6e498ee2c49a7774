package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;
import com.ixvetec.SunsetPhotoEditor.Gloaming_photo.Gloaming_PhotoShort123;
import com.ixvetec.SunsetPhotoEditor.Gloaming_view.Gloaming_DrawView;
import com.xiaopo.flying.sticker.StickerView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.a_2;

import store.FrameStore;

import app.adapters.OverlayAdapter;
import app.adapters.OverlayItem;

import tasks.QuoteLoadTask;

import listeners.ChangeListener;

import models.Quote;

import utils.ApiHelper;
import utils.AppState;

public class Gloaming_PhotoFrame_Activity extends Activity implements View.OnClickListener {

    LinearLayout mainLayout;

    FrameLayout frameContainer;

    ImageView saveButton, quoteButton, flowerTextButton, flowerStickerButton;

    Gloaming_DrawView drawView;

    LinearLayout favLayout;

    RecyclerView frameList, frameRecycler, fontRecycler;

    private FrameStore frameStore;
    private FrameStore stickerStore;

    SeekBar opacitySeekBar;
    private SeekBar brightnessSeekBar;

    int maxSize = 1000;

    public static Bitmap renderedText;

    public static Bitmap croppedBitmap;

    private File savedFile;

    ArrayList<OverlayItem> overlayItems = new ArrayList<>();

    ArrayList<Quote> quotes = new ArrayList<>();

    private File saveDir;

    public static File cropDir,cameraFolder;

    ImageView backButton, shareButton;

    RelativeLayout editorLayout;

    public TextView likeText;

    private Bitmap cachedBitmap;

    ImageView previewImage;
    TextView previewText;
    private TextView previewText2;

    String quoteString;

    int selectedIndex;
    ProgressDialog loadingDialog;
    private StickerView stickerView;

    a_2 filterHelper;

    Gallery gallery;
    LinearLayout addWatermarkLayout;
    ImageView overlayImage;
    private ImageView doneButton;

    public static String croppedImagePath;

    private String quoteText;

    /**
     * A value of -1 means no item is selected yet.
     */
    int selectedPosition = -1;
    Animation fadeInAnimation, fadeOutAnimation,slideUpAnimation, slideDownAnimation;
    private LinearLayout bottomBar;

    public static Bitmap cameraBitmap;
    public static RelativeLayout parentLayout;

    ProgressDialog progressDialog;

    /**
     * The order of this array is the order of the frame choices and does not follow the numbering
     * in the resource names.
     */
    private int[] frameDrawableIds = {
            R.drawable.cockcrow_flr_1, R.drawable.cockcrow_flr_3,
            R.drawable.cockcrow_flr_6, R.drawable.cockcrow_flr_7,
            R.drawable.cockcrow_flr_9, R.drawable.cockcrow_flr_2,
            R.drawable.cockcrow_flr_4, R.drawable.cockcrow_flr_5,
            R.drawable.cockcrow_flr_8, R.drawable.cockcrow_flr_10
    };
    ProgressDialog quoteProgressDialog;
    private int editMode = 0;

    private Uri imageUri;

    TextView quoteLabel, tabText2,stickerLabel,effectLabel,saveLabel;

    private HorizontalScrollView filterScrollView;
    private RelativeLayout numberLayout;

    private OverlayAdapter fontAdapter;


    private Bitmap scaledBitmap;

    private TextView effectText, countLabel,fillLabel,boldLabel,blurLabel;

    private RecyclerView colorRecycler, bgColorRecycler,colorRecycler2;

    private int bgColorChosen;

    private TextView fontSizeButton5, fontSizeButton10, fontSizeButton15, fontSizeButton20,
            fontSizeButton25, fontSizeButton30, fontSizeButton35, fontSizeButton40,
            fontSizeButton45, fontSizeButton50, fontSizeButton55, fontSizeButton60,
            fontSizeButton65, fontSizeButton70, fontSizeButton85;

    private int textColor, bgColorIndex;
    private String fontName;

    private EditText enterText;

    private ArrayList<String> assetPaths;

    public static int[] colorIds = new int[]{
            R.color.white, R.color.cat1, R.color.cat2, R.color.cat3,
            R.color.cat4, R.color.cat5, R.color.cat6, R.color.cat7,
            R.color.cat8, R.color.cat9, R.color.cat10, R.color.cat11,
            R.color.cat12, R.color.cat13, R.color.cat14, R.color.cat15,
            R.color.cat16, R.color.cat17, R.color.cat18, R.color.cat19,
            R.color.cat20, R.color.cat21, R.color.cat22, R.color.cat23,
            R.color.cat24, R.color.cat25, R.color.cat26, R.color.cat27, R.color.cat28,
            R.color.cat29
    };

    private ApiHelper apiClient;


    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF lastPoint = new PointF();
    float scale = 1.0F;
    float[] lastEvent = null;
    float rotation = 0.0F;
    float newRotation = 0.0F;

    private int currentPage = 1;
    private boolean isLoading = false;

   /**
    * This binds the bottom-bar buttons and labels and routes their clicks to this activity's
    * onClick.
    */
   private void initBottomBar() {

        this.quoteButton = (ImageView) findViewById(R.id.bquote);
        this.quoteLabel = (TextView) findViewById(R.id.tx1);

        this.flowerTextButton = (ImageView) findViewById(R.id.btext);
        this.tabText2 = (TextView) findViewById(R.id.tx2);

        this.flowerStickerButton = (ImageView) findViewById(R.id.bsticker);
        this.stickerLabel = (TextView) findViewById(R.id.tx3);

        this.effectLabel = (TextView) findViewById(R.id.tx4);

        // Save this image

        this.saveButton = (ImageView) findViewById(R.id.bsave);
        this.saveLabel = (TextView) findViewById(R.id.tx5);

        // backButton is not looked up in this method, so it must be bound before initBottomBar
        // runs, or this line throws.
        this.backButton.setOnClickListener(this);
        this.quoteButton.setOnClickListener(this);

        this.flowerTextButton.setOnClickListener(this);

        this.flowerStickerButton.setOnClickListener(this);

        this.saveButton.setOnClickListener(this);
    }

    /**
     * The folder names start with a dot, which marks them as hidden. mkdirs failures are not
     * checked, so callers may still find either folder missing.
     */
    private void createFolders() {

        // Crop Folder

        cropDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name) + "/.Crop Folder");
        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }

        // Camera Folder

        cameraFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name) + "/.Camera Folder");
        if (!cameraFolder.exists()) {
            cameraFolder.mkdirs();
        }

    }

    /**
     * This hides the controls on every Gloaming_PhotoShort123 child of the shared static
     * parentLayout. parentLayout must already be assigned, or the loop throws.
     */
    public static void refreshFrameChildren() {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            if (parentLayout.getChildAt(i) instanceof Gloaming_PhotoShort123) {
                ((Gloaming_PhotoShort123) parentLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * This runs a blocking network read on the calling thread, so it must not be called from the
     * UI thread. Any IOException is printed and null is returned; a stream that is not an image
     * also yields null from decodeStream.
     */
    public static Bitmap downloadBitmap(String url) {
        URL imageUrl;
        URLConnection conn;
        InputStream is;
        try {
            imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int findQuoteIndex(Quote quote) {
        for (int i = 0; i < AppState.getInstance().getQuotes().size(); i++) {
            // Ids are compared with equals, so the quote passed in must have a non-null id.
            if (AppState.getInstance().getQuotes().get(i) != null && ((Quote) AppState.getInstance().getQuotes().get(i)).getId().equals(quote.getId())) {
                return i;
            }
        }
        // An id that is not found returns 0, which cannot be told apart from a match at the first
        // position. Null entries in the shared quote list are skipped rather than compared.
        return 0;
    }

    // Renders the text view and crops away its transparent margins.
    private Bitmap trimTransparentText() {
        int smallX, smallY, largeX, largeY;
        previewText2.setDrawingCacheEnabled(true);
        Log.println(7,"tvEnterText__",previewText2+"--");
        // The drawing cache is copied before it is disabled, because disabling the cache may
        // release the cached bitmap this method still needs to read.
        Bitmap bit= Bitmap.createBitmap(previewText2.getDrawingCache());
        bit.setConfig(Bitmap.Config.ARGB_8888);
        previewText2.setDrawingCacheEnabled(false);
        int height1 = bit.getHeight();
        int width1 = bit.getWidth();
        smallX = width1;
        largeX = width1;
        smallY = height1;
        largeY = height1;
        // The scan starts with every bound at the full size, so each non-transparent pixel can
        // only shrink the margins. smallX and smallY hold the first opaque column and row; largeX
        // and largeY hold the distance from the right and bottom edges, measured as width minus
        // index.
        for (int i = 0; i < width1; i++) {
            for (int j = 0; j < height1; j++) {
                // A pixel value of 0 is fully transparent black, so only pixels with alpha or
                // colour set count as content.
                if (bit.getPixel(i, j) != 0) {
                    if (i < smallX) {
                        smallX = 0 + i;
                    }
                    if (width1 - i < largeX) {
                        largeX = width1 - i;
                    }
                    if (j < smallY) {
                        smallY = 0 + j;
                    }
                    if (height1 - j < largeY) {
                        largeY = height1 - j;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + smallX + " right:" + largeX + " top:" + smallY + " bottom:" + largeY);
        // The crop size is the full size minus both margins. For a 100x40 cache with ink in
        // columns 10..89 and rows 5..34, smallX=10, largeX=11, smallY=5, largeY=6, which gives an
        // 79x29 crop. If no pixel is opaque, both margins stay at the full size and the width
        // becomes negative, so createBitmap throws.
        return Bitmap.createBitmap(bit, smallX, smallY, (width1 - smallX) - largeX, (height1 - smallY) - largeY);
    }

    // Renders the preview label and crops away its transparent margins.
    private Bitmap trimTransparentLabel() {
        int smallX, smallY, largeX, largeY;
        previewText.setDrawingCacheEnabled(true);
        Log.println(7,"tvEnterText__",previewText+"--");
        Bitmap bit= Bitmap.createBitmap(previewText.getDrawingCache());
        bit.setConfig(Bitmap.Config.ARGB_8888);
        previewText.setDrawingCacheEnabled(false);
        int height1 = bit.getHeight();
        int width1 = bit.getWidth();
        smallX = width1;
        largeX = width1;
        smallY = height1;
        largeY = height1;
        // This is the same margin scan as trimTransparentText, run over previewText; the two
        // methods must be changed together to keep matching crops.
        for (int i = 0; i < width1; i++) {
            for (int j = 0; j < height1; j++) {
                if (bit.getPixel(i, j) != 0) {
                    if (i < smallX) {
                        smallX = 0 + i;
                    }
                    if (width1 - i < largeX) {
                        largeX = width1 - i;
                    }
                    if (j < smallY) {
                        smallY = 0 + j;
                    }
                    if (height1 - j < largeY) {
                        largeY = height1 - j;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + smallX + " right:" + largeX + " top:" + smallY + " bottom:" + largeY);
        return Bitmap.createBitmap(bit, smallX, smallY, (width1 - smallX) - largeX, (height1 - smallY) - largeY);
    }

    private void loadAssetPaths(String assetFolder) {
        // A fresh list replaces any earlier one on every call, so paths from a previous folder
        // never carry over.
        assetPaths = new ArrayList<>();
        assetPaths.clear();
        try {
            // If listing fails, the IOException is only printed and assetPaths is left empty
            // instead of null.
            String[] files = getResources().getAssets().list(assetFolder);
            if (files != null) {
                // The loop stops at length - 1, so the last listed asset is never added, and a
                // folder with a single file yields an empty list.
                for (int i = 0; i < files.length - 1; i++) {
                    assetPaths.add(assetFolder + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void fetchQuotes(String lang) {
        // Quotes are requested only when apiClient reports a connection; offline calls do nothing.
        // Both listener callbacks are empty, so results are not stored here.
        if (this.apiClient.isOnline()) {
            new QuoteLoadTask(new ChangeListener() {
                @Override
                public void onResult(String str, String str2, String str3, ArrayList<Quote> arrayList, int page) {

                }

                @Override
                public void onStart() {

                }

        }, this.apiClient.buildRequest("get_quotes_download", 0, lang, "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }}
}
