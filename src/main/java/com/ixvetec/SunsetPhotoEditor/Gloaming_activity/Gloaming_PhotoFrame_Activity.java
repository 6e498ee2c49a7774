/*
 * Hosts a photo-framing editor screen. onCreate binds the views and shows the bitmap held in
 * Gloaming_PhotoEdit_Activity.savedBitmap; for a server frame (extra "type" equal to "online") it
 * also takes a static item list from an adapter, chosen by AppConfig.screenType, and shows that
 * item's like count. Bottom-bar taps go through onClick to the quote picker, the sticker picker, a
 * free-text dialog, the overlay strip or the save flow, and picker results come back through
 * onActivityResult. Both text dialogs render their preview TextView to a bitmap, trim its
 * transparent margins and add the result to the StickerView as a DrawableSticker. Saving captures
 * canvasContainer's drawing cache, writes it to a timestamped file under the public Pictures
 * folder, asks the media scanner to index it and opens Gloaming_ShareActivity with the path.
 * Several public static fields (parentLayout, frameContainer, croppedBitmap, renderedText,
 * cameraBitmap) hold state that any class can read.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;
import android.app.Activity;
import android.app.AlertDialog;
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

import jp.co.cyberagent.android.gpuimage.GPUImage;

import com.xiaopo.flying.sticker.TextSticker;

import app.adapters.OverlayAdapter;
import app.adapters.OverlayItem;

import tasks.QuoteLoadTask;

import callbacks.ChangeListener;

import models.Quote;

import utils.ApiHelper;
import utils.AppState;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Toast;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_view.KeyUtils;
import com.yalantis.ucrop.UCrop;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import okhttp3.RequestBody;
import com.xiaopo.flying.sticker.DrawableSticker;
import tasks.ApiTask;
import callbacks.ApiCallback;
import event.LikeEvent;
import event.LikeEventBus;
import app.adapters.OnlineImageAdapter;
import app.adapters.QuoteGridAdapter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import utils.AppConfig;
import utils.RecyclerItemTouchListener;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import adapters.BackgroundColorAdapter;
import adapters.ColorAdapter;
import adapters.FontAdapter;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

/**
 * Acts as the click listener for the bottom-bar buttons registered in initBottomBar, so those tab
 * switches all pass through the single onClick switch on view id. The like button, the overlay
 * list, the opacity slider and the dialogs use their own anonymous listeners instead.
 */
public class Gloaming_PhotoFrame_Activity extends Activity implements View.OnClickListener {

    /**
     * Root layout. A tap on it calls stickerView.setLocked(false), undoing the lock that the save
     * tab applies before the watermark dialog opens.
     */
    LinearLayout mainLayout;

    /**
     * Bottom-bar icons. resetTabIcons puts every one back to its outline drawable, and onClick
     * then gives the tapped one its filled drawable, so at most one tab looks selected after each
     * tap.
     */
    ImageView saveButton, quoteButton, flowerTextButton, flowerStickerButton;

    /**
     * Only read under a null check in onClick, which passes setIs_touch("false") when the sticker
     * or text tab opens; if it is null those calls are simply skipped.
     */
    Gloaming_DrawView drawView;

    LinearLayout favLayout;

    /**
     * frameList and overlayRecycler are shown or hidden by the tab handlers in onClick.
     * fontRecycler is rebound to the list inside whichever text dialog was opened most recently.
     */
    RecyclerView frameList, overlayRecycler, fontRecycler;

    private TextSticker frameStore;
    private TextSticker stickerStore;

    /**
     * Overlay opacity slider. Picking an overlay resets it to 15, and its change listener turns
     * the progress into the overlay image's alpha.
     */
    SeekBar opacitySeekBar;
    private SeekBar brightnessSeekBar;

    int maxSize = 1000;

    /**
     * Last text bitmap made by either dialog's done button from the trimmed preview. Being public
     * static, it outlives this activity instance and is replaced on every non-empty done tap.
     */
    public static Bitmap renderedText;

    /**
     * Filled from the UCrop output in onActivityResult just before Gloaming_FlipImageActivity
     * starts. If loading the crop fails, it keeps whatever bitmap it held before.
     */
    public static Bitmap croppedBitmap;

    /**
     * Filled once by populateOverlays in onCreate. The overlay list's click position indexes it
     * directly, so its order must match the adapter's.
     */
    ArrayList<OverlayItem> overlayItems = new ArrayList<>();

    ArrayList<Quote> quotes = new ArrayList<>();

    /**
     * Set by SaveImageTask on its worker thread to Pictures/<app name>. mkdirs runs before each
     * write so the first save also creates the folder.
     */
    private File saveDir;

    /**
     * Hidden folders under Pictures/<app name>, set by createFolders. cropDir must be set before
     * the gallery branch of onActivityResult builds the crop path from it, which is why
     * createFolders runs first in that method.
     */
    public static File cropDir,cameraFolder;

    ImageView overlayButton, likeButton;

    RelativeLayout editorLayout;

    /**
     * Like counter shown next to likeButton. It is written only by updateLikeState, which runs
     * from onCreate and from each like response.
     */
    public TextView likeText;

    /**
     * Capture of canvasContainer. SaveImageTask.onPreExecute or saveAndShare takes it from the
     * drawing cache, and it is then compressed into the save file. Turning the container's drawing
     * cache off again releases the bitmap this field points to.
     */
    private Bitmap cachedBitmap;

    /**
     * Shows the incoming bitmap. Its touch listener sets alpha back to 1 and returns false, so the
     * touch still reaches other handlers.
     */
    ImageView previewImage;
    /**
     * Preview label of the quote editor dialog, bound in showTextEditor. trimTransparentLabel
     * renders this view, so whatever size, font and colours it shows become the sticker.
     */
    TextView previewText;
    /**
     * Preview of the free-text dialog, bound in showTextDialog. trimTransparentText renders this
     * view when done is tapped.
     */
    private TextView previewText2;

    /**
     * Path of the latest saved picture. Both save paths pass it to Gloaming_ShareActivity under
     * the extra key "parth", and the media-scan broadcast also uses it.
     */
    String savedPath;

    /**
     * Position of the shown item in frameItems, taken from the "position" extra with default 1.
     * The like button, updateLikeState and the download count all index frameItems with it.
     */
    int selectedIndex;
    ProgressDialog loadingDialog;
    /**
     * Holds the text and image stickers. The save tab locks it, and onResume or a tap on
     * mainLayout unlocks it again.
     */
    private StickerView stickerView;

    /**
     * Hidden whenever the text tab, the save tab or a tap on frameContainer runs, and also at the
     * start of saveAndShare.
     */
    Gallery gallery;
    /**
     * The watermark dialog makes it visible (first choice) or gone (second choice) before the
     * canvas is captured. Its visibility at capture time therefore decides whether the saved
     * picture carries it.
     */
    LinearLayout addWatermarkLayout;
    /**
     * Shows the chosen overlay drawable above the photo. Its alpha follows opacitySeekBar.
     */
    ImageView overlayImage;
    private ImageView doneButton;

    /**
     * Built as cropDir/<timestamp>.jpg when a gallery pick returns with code 101. The same
     * timestamp names the file handed to UCrop as its destination.
     */
    public static String croppedImagePath;

    /**
     * The "type" extra. "online" marks a server item that has likes and a download count; any
     * other value is treated as a bundled frame. A missing extra makes the equals call in onCreate
     * throw.
     */
    private String frameType;

    int selectedPosition = -1;
    Animation fadeInAnimation, fadeOutAnimation,slideUpAnimation, slideDownAnimation;
    private LinearLayout bottomBar;

    /**
     * Thumbnail from the camera result's "data" extra (request 102). saveBitmapToUri inserts it
     * into the gallery right after.
     */
    public static Bitmap cameraBitmap;
    /**
     * The same view as frameContainer, set in onCreate. The static refreshFrameChildren walks its
     * children, so that method must not run before onCreate has assigned it.
     */
    public static RelativeLayout parentLayout;

    /**
     * Created and shown by the like button's listener. likeItem's callbacks dismiss it only after
     * a response equal to "1" has updated the item; other responses leave it on screen.
     */
    ProgressDialog progressDialog;

    private int[] frameDrawableIds = {
            R.drawable.cockcrow_flr_1, R.drawable.cockcrow_flr_3,
            R.drawable.cockcrow_flr_6, R.drawable.cockcrow_flr_7,
            R.drawable.cockcrow_flr_9, R.drawable.cockcrow_flr_2,
            R.drawable.cockcrow_flr_4, R.drawable.cockcrow_flr_5,
            R.drawable.cockcrow_flr_8, R.drawable.cockcrow_flr_10
    };
    ProgressDialog quoteProgressDialog;
    /**
     * 0 makes the done button build a new TextSticker; any other value reuses cachedTextSticker.
     */
    private int editMode = 0;

    /**
     * Gallery Uri returned by saveBitmapToUri for a camera shot, or null when MediaStore refuses
     * the insert.
     */
    private Uri imageUri;

    /**
     * Labels under the bottom-bar icons. The selected tab's label takes R.color.select and
     * resetTabIcons returns all five to R.color.textunsel.
     */
    TextView quoteLabel, textLabel,stickerLabel,effectLabel,saveLabel;

    /**
     * Hidden by the sticker, text and overlay tabs.
     */
    private HorizontalScrollView filterScrollView;
    /**
     * Rebound to the R.id.number_ view of whichever text dialog opened last.
     */
    private RelativeLayout numberLayout;

    /**
     * Tracks the highlighted overlay through setSelectedPosition and is refreshed with
     * notifyDataSetChanged on every pick.
     */
    private OverlayAdapter overlayAdapter;


    private Bitmap scaledBitmap;

    /**
     * colorRecycler is the activity's own list, hidden by several tabs. colorRecycler2 and
     * bgColorRecycler are rebound each time a text dialog opens, to that dialog's text-colour grid
     * and background grid.
     */
    private RecyclerView colorRecycler, bgColorRecycler,colorRecycler2;

    /**
     * Set to 1 by any background pick, including the transparent first entry. Nothing here sets it
     * back to 0.
     */
    private int bgColorChosen;

    /**
     * Size buttons shared by both text dialogs. Each tap sets one sp size on the field and the
     * preview, paints itself #FF6B23 and paints the other 19 size buttons white. The view id
     * numbers do not equal the sizes: t15 gives 12 sp and t100 gives 43 sp.
     */
    private TextView fontSizeButton5, fontSizeButton10, fontSizeButton15, fontSizeButton20,
            fontSizeButton25, fontSizeButton30, fontSizeButton35, fontSizeButton40,
            fontSizeButton45, fontSizeButton50, fontSizeButton55, fontSizeButton60,
            fontSizeButton65, fontSizeButton70, fontSizeButton85;

    /**
     * textColor holds the last text colour resolved to an ARGB int. bgColorIndex holds the last
     * non-transparent background position, so choosing position 0 leaves its earlier value in
     * place.
     */
    private int textColor, bgColorIndex;
    /**
     * Pictures directory path, set by SaveImageTask just before saveDir is derived from it.
     */
    private String picturesPath;

    private EditText enterText;

    /**
     * Font asset paths rebuilt by loadAssetPaths each time a dialog opens. The font list's click
     * position indexes this list, so the list must be loaded before the FontAdapter is built from
     * it.
     */
    private ArrayList<String> assetPaths;

    /**
     * Thirty colour resources used by both the text-colour grid and the background grid. The
     * background grids treat entry 0 as transparent and never apply R.color.white itself. For
     * example, position 3 maps to R.color.cat3.
     */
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

    /**
     * Created first in onCreate. It answers the network checks, builds the request bodies for
     * likes and download counts, and shows server and error messages.
     */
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

    private Bitmap bitmap;
    /**
     * Hidden by the text tab, the save tab and at the start of saveAndShare.
     */
    RelativeLayout brightnessLayout;
    /**
     * The frame whose drawing cache becomes the saved picture. The photo, the overlay, the
     * stickers and the watermark layout all appear in the save only as far as they are drawn
     * inside it.
     */
    FrameLayout canvasContainer;
    /**
     * In onCreate this becomes the static allItems list of the adapter matching
     * AppConfig.screenType. Java assigns the reference, so it is the same list object and not a
     * copy, and like responses change its items in place.
     */
    ArrayList<Quote> frameItems = new ArrayList<>();
    private RecyclerView filterListRecycler;
    private File appDir, savedFile;
    GPUImage filterHelper;
    /**
     * Holds the handed-over bitmap on the bundled-frame path only; the server path leaves it null.
     */
    private Bitmap sourceBitmap;
    /**
     * Container whose click hides the child controls and the gallery, then makes itself
     * non-clickable. onCreate copies it into parentLayout.
     */
    public static RelativeLayout frameContainer;
    private TextView headerText;
    private TextView countText;
    private int imageWidth;
    private RecyclerView stickerRecycler;
    private int imageHeight;
    private int selectedTool;
    /**
     * Built in onCreate with the message "loading". Unlike loadingDialog, it is left cancelable.
     */
    ProgressDialog savingDialog;
    /**
     * Text field of whichever dialog opened last. Both dialogs' listeners read this activity
     * field, so opening a second dialog rebinds it to the new field.
     */
    private EditText enterTextField;
    /**
     * Read by the done buttons only when editMode is not 0, in place of a new TextSticker.
     */
    private TextSticker cachedTextSticker;
    /**
     * The sticker that the last non-empty done tap set text, alignment and colour on.
     */
    private TextSticker currentSticker;
    ImageView frameImageView;
    private Bitmap baseBitmap;
    /**
     * More size buttons of the same kind: alignLabel gives 12 sp, colorLabel 14, boldLabel 28,
     * effectText 34, fontSizeButton80 36, fillLabel 39, countLabel 41 and blurLabel 43.
     */
    private TextView alignLabel, colorLabel, boldLabel, effectText, fillLabel, countLabel, blurLabel, fontSizeButton80;
    private Bitmap previewBitmap;


   /**
    * Binds four bottom-bar buttons and five labels and registers this activity as the click
    * listener of the buttons. onCreate calls it after binding overlayButton, so all five buttons
    * end up routed to onClick.
    */
   private void initBottomBar() {

        this.quoteButton = (ImageView) findViewById(R.id.bquote);
        this.quoteLabel = (TextView) findViewById(R.id.tx1);

        this.flowerTextButton = (ImageView) findViewById(R.id.btext);
        this.textLabel = (TextView) findViewById(R.id.tx2);

        this.flowerStickerButton = (ImageView) findViewById(R.id.bsticker);
        this.stickerLabel = (TextView) findViewById(R.id.tx3);

        // Label paired with overlayButton. onClick colours it when the overlay tab opens, and
        // resetTabIcons whitens it again.
        this.effectLabel = (TextView) findViewById(R.id.tx4);

        // Save this image

        this.saveButton = (ImageView) findViewById(R.id.bsave);
        this.saveLabel = (TextView) findViewById(R.id.tx5);

        // overlayButton is not looked up in this method, so it must be bound before initBottomBar
        // runs, or this line throws.
        this.overlayButton.setOnClickListener(this);
        this.quoteButton.setOnClickListener(this);

        this.flowerTextButton.setOnClickListener(this);

        this.flowerStickerButton.setOnClickListener(this);

        this.saveButton.setOnClickListener(this);
    }

    /**
     * Sets cropDir and cameraFolder to hidden folders under Pictures/<app name> and creates each
     * one that is missing. The File fields are assigned whether or not mkdirs succeeds.
     */
    private void createFolders() {

        // Crop Folder

        cropDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name) + "/.Crop Folder");
        // Created only when missing, so the repeated calls from onActivityResult reuse the folder
        // that is already there.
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
     * Calls hideControls on every Gloaming_PhotoShort123 child of parentLayout and leaves other
     * child views alone. Because it is static, it depends on parentLayout having been set by
     * onCreate; a null parentLayout makes getChildCount throw.
     */
    public static void refreshFrameChildren() {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            if (parentLayout.getChildAt(i) instanceof Gloaming_PhotoShort123) {
                ((Gloaming_PhotoShort123) parentLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Fetches url on the calling thread and decodes the response body as a bitmap. It blocks,
     * which is why onActivityResult runs it on a new Thread. An IOException, including a malformed
     * URL, is printed and turns into null, and undecodable data also yields null from
     * decodeStream.
     */
    public static Bitmap downloadBitmap(String url) {
        URL imageUrl;
        URLConnection conn;
        InputStream is;
        try {
            imageUrl = new URL(url);
            // The cast needs an http or https URL. A connection of another type fails this cast
            // with a ClassCastException, which the IOException catch does not handle.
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

    /**
     * Linear search of AppState's quote list for the first entry whose id equals quote's id,
     * skipping null entries. No match returns 0, which looks the same as a match at index 0. For
     * example, with ids a, b and c a quote with id c gives 2, and one with id z gives 0.
     */
    private int findQuoteIndex(Quote quote) {
        for (int i = 0; i < AppState.getInstance().getQuotes().size(); i++) {
            // AppState.getInstance().getQuotes() is fetched again on each check; an entry whose
            // getId() is null throws here when it is compared.
            if (AppState.getInstance().getQuotes().get(i) != null && AppState.getInstance().getQuotes().get(i).getId().equals(quote.getId())) {
                return i;
            }
        }
        return 0;
    }

    // Renders the text view and crops away its transparent margins.
    private Bitmap trimTransparentText() {
        int smallX, smallY, largeX, largeY;
        // The drawing cache is enabled only for this capture and disabled again once the bitmap
        // has been taken.
        previewText2.setDrawingCacheEnabled(true);
        Log.println(Log.ASSERT,"tvEnterText__",previewText2+"--");
        Bitmap bit= Bitmap.createBitmap(previewText2.getDrawingCache());
        bit.setConfig(Bitmap.Config.ARGB_8888);
        previewText2.setDrawingCacheEnabled(false);
        int height1 = bit.getHeight();
        int width1 = bit.getWidth();
        // All four bounds start at the full size so that any inked pixel lowers them. smallX and
        // smallY end as the first inked column and row, and largeX and largeY as the distance from
        // the far edge to the last inked column and row.
        smallX = width1;
        largeX = width1;
        smallY = height1;
        largeY = height1;
        // Visits every pixel column by column, which is width × height getPixel calls on the UI
        // thread, 4,000 for a 100x40 render. getPixel returns 0 only for fully transparent black,
        // so any other value counts as ink, even a transparent non-black one.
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
        // The crop size is the full size minus both margins, plus one for the last inked column
        // and row. For a 100x40 cache with ink in columns 10..89 and rows 5..34, smallX=10,
        // largeX=11, smallY=5, largeY=6, which gives an 80x30 crop. If no pixel is opaque (blank
        // text), there is nothing to trim and the render is kept whole.
        if (smallX == width1) return bit;
        return Bitmap.createBitmap(bit, smallX, smallY, (width1 - smallX) - largeX + 1, (height1 - smallY) - largeY + 1);
    }

    // Renders the preview label and crops away its transparent margins.
    private Bitmap trimTransparentLabel() {
        int smallX, smallY, largeX, largeY;
        // Same scan and crop as trimTransparentText, applied to previewText of the quote editor
        // dialog instead of previewText2.
        previewText.setDrawingCacheEnabled(true);
        Log.println(Log.ASSERT,"tvEnterText__",previewText+"--");
        Bitmap bit= Bitmap.createBitmap(previewText.getDrawingCache());
        bit.setConfig(Bitmap.Config.ARGB_8888);
        previewText.setDrawingCacheEnabled(false);
        int height1 = bit.getHeight();
        int width1 = bit.getWidth();
        smallX = width1;
        largeX = width1;
        smallY = height1;
        largeY = height1;
        // For a 60x20 render whose only inked pixel is (59,19), the scan ends with smallX=59,
        // largeX=1, smallY=19 and largeY=1. The crop is then 60−59−1+1 = 1 wide and 20−19−1+1 = 1
        // high, starting at (59,19).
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
        // Blank label: every bound is still at the full size, so the render is returned uncropped,
        // as trimTransparentText does.
        if (smallX == width1) return bit;
        return Bitmap.createBitmap(bit, smallX, smallY, (width1 - smallX) - largeX + 1, (height1 - smallY) - largeY + 1);
    }

    /**
     * Replaces assetPaths with the entries of assetFolder whose names have characters on both
     * sides of a dot, each prefixed with the folder. Entries x.ttf and y.otf give fonts/x.ttf and
     * fonts/y.otf, in the order list returned them. An IOException leaves the new list empty.
     */
    private void loadAssetPaths(String assetFolder) {
        assetPaths = new ArrayList<>();
        assetPaths.clear();
        try {
            String[] files = getResources().getAssets().list(assetFolder);
            if (files != null) {
                // Only font files (a name with an extension): the sub-folder fonts/quotes, which
                // holds the quotes list's fonts, is not offered.
                for (int i = 0; i < files.length; i++) {
                    // The pattern needs at least one character before the dot, so a name such as
                    // .keep with no other dot is skipped, while a.b.ttf matches.
                    if (files[i].matches("[^/]+\\.[^/]+")) {
                        assetPaths.add(assetFolder + "/" + files[i]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void countDownload(String frameId) {
        // The download is counted only when apiClient reports a connection; offline calls do nothing.
        // Both listener callbacks are empty, so results are not stored here.
        if (this.apiClient.isNetworkAvailable()) {
            // The request uses the name "get_quotes_download" with frameId as its third argument.
            // execute() only starts the task; this method returns at once and does not wait for
            // the reply.
            new QuoteLoadTask(new ChangeListener() {
                @Override
                public void onEnd(String str, String str2, String str3, ArrayList<Quote> arrayList, int page) {

                }

                @Override
                public void onStart() {

                }

        }, this.apiClient.getAPIRequest("get_quotes_download", 0, frameId, "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }}


    /**
     * Sends a like toggle for frameId and, when the reply says the call succeeded, updates
     * frameItems[position], the like counter, AppState's frame list and LikeEventBus listeners.
     * Cases 100 and 103 send the request name "get_image_like1", and 101 and 102 send
     * "get_image_like"; any other screenType sends nothing.
     */
    private void likeItem(final String frameId,
                          final int position, final Boolean status) {
        try {
            // The like request name depends on the app mode
            switch (AppConfig.screenType) {
                case 100: {
                    if (apiClient.isNetworkAvailable()) {
                        // The key from KeyUtils travels as the sixteenth argument of
                        // getAPIRequest; the fifth argument is the constant "0" in every case.
                        String secretKey = KeyUtils.getKey(getApplicationContext());
                        RequestBody requestBody;

                        requestBody = apiClient.getAPIRequest(
                                "get_image_like1", 0, frameId, "", "0", "", "", "", "", "",
                                "", "", "", "", "", secretKey, "", null
                        );
                        status.booleanValue();
                        new ApiTask(new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            // A response of "1" means the call went through, and success then
                            // picks the direction: "1" adds one to the stored count and marks the
                            // item liked, and any other value subtracts one and marks it unliked.
                            // With likes "7", success "1" gives "8" and success "0" gives "6". A
                            // non-numeric count makes parseInt throw; the catch leaves likes as
                            // "", which is then stored and shown.
                            @Override
                            public void onResponse(String response, String success, String message) {
                                // Only logged. frameItems.get(position) here runs before the
                                // response is checked, so an out-of-range position throws at this
                                // point.
                                Log.e("#LikePostemp", String.valueOf(findQuoteIndex(frameItems.get(position))));
                                if (response.equals("1")) {
                                    String likes = "";
                                    if (success.equals("1")) {
                                        try {
                                            Log.e("#LikeRegisterSuccess", success);
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) + 1);
                                            Log.e("#Likeno", likes + "");
                                            frameItems.get(position).setLiked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    } else {
                                        try {
                                            Log.e("#LikeRegisterelse", "LikeRegisterelse");
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) - 1);
                                            Log.e("#Likeno_else", likes + "");
                                            frameItems.get(position).setLiked(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }
                                    try {
                                        // The item is updated first so that updateLikeState reads
                                        // its new isLiked flag. AppState's list is then refilled
                                        // from frameItems and the event is posted with the new
                                        // count, in that order.
                                        frameItems.get(position).setLikes(likes);

                                        updateLikeState(likes);
                                        AppState.getInstance().getFrameItems().clear();
                                        AppState.getInstance().getFrameItems().addAll(frameItems);
                                        // The event carries the item id, position, new count,
                                        // image URL and the type "image", so a subscriber can
                                        // update its own copy of the same item.
                                        LikeEventBus.getInstance().post(new LikeEvent(frameItems.get(position).getId(), position, likes, frameItems.get(position).getImageUrl(), "image"));

                                        Log.e("#LikeMySingleton", String.valueOf(AppState.getInstance().getFrameItems().size()));

                                        // showError displays the server's message after both a
                                        // like and an unlike, and then the dialog shown by the
                                        // like button is dismissed.
                                        apiClient.showError(message);
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, requestBody).execute();
                    } else {
                        apiClient.showError(getString(R.string.err_internet_not_conn));
                    }
                    break;
                }
                // Same flow as case 100 but with the request name "get_image_like".
                case 101: {
                    if (apiClient.isNetworkAvailable()) {
                        String secretKey = KeyUtils.getKey(getApplicationContext());
                        RequestBody requestBody;

                        requestBody = apiClient.getAPIRequest(
                                "get_image_like", 0, frameId, "", "0", "", "", "", "", "",
                                "", "", "", "", "", secretKey, "", null
                        );
                        status.booleanValue();
                        new ApiTask(new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(String response, String success, String message) {
                                // findQuoteIndex searches AppState's quote list, not frameItems,
                                // so the logged index can differ from position; with no match it
                                // logs 0.
                                Log.e("#LikePostemp", String.valueOf(findQuoteIndex(frameItems.get(position))));
                                if (response.equals("1")) {
                                    String likes = "";
                                    if (success.equals("1")) {
                                        try {
                                            Log.e("#LikeRegisterSuccess", success);
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) + 1);
                                            Log.e("#Likeno", likes + "");
                                            frameItems.get(position).setLiked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    } else {
                                        try {
                                            Log.e("#LikeRegisterelse", "LikeRegisterelse");
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) - 1);
                                            Log.e("#Likeno_else", likes + "");
                                            frameItems.get(position).setLiked(false);

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }


                                    try {
                                        frameItems.get(position).setLikes(likes);

                                        updateLikeState(likes);
                                        // AppState's frame list is emptied and refilled from
                                        // frameItems after every like reply, so it ends up holding
                                        // the same items in the same order as this screen's list.
                                        AppState.getInstance().getFrameItems().clear();
                                        AppState.getInstance().getFrameItems().addAll(frameItems);
                                        LikeEventBus.getInstance().post(new LikeEvent(frameItems.get(position).getId(), position, likes, frameItems.get(position).getImageUrl(), "image"));

                                        Log.e("#LikeMySingleton", String.valueOf(AppState.getInstance().getFrameItems().size()));

                                        apiClient.showError(message);
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, requestBody).execute();
                    } else {
                        apiClient.showError(getString(R.string.err_internet_not_conn));
                    }
                    break;
                }
                // Identical to case 101, including the "get_image_like" request name.
                case 102: {
                    if (apiClient.isNetworkAvailable()) {
                        String secretKey = KeyUtils.getKey(getApplicationContext());
                        RequestBody requestBody;

                        requestBody = apiClient.getAPIRequest(
                                "get_image_like", 0, frameId, "", "0", "", "", "", "", "",
                                "", "", "", "", "", secretKey, "", null
                        );
                        status.booleanValue();
                        new ApiTask(new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(String response, String success, String message) {
                                Log.e("#LikePostemp", String.valueOf(findQuoteIndex(frameItems.get(position))));
                                // Nothing happens for a response other than "1": the counter, the
                                // lists and the dialog all stay as they were.
                                if (response.equals("1")) {
                                    String likes = "";
                                    if (success.equals("1")) {
                                        try {
                                            Log.e("#LikeRegisterSuccess", success);
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) + 1);
                                            Log.e("#Likeno", likes + "");
                                            frameItems.get(position).setLiked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }


                                    } else {
                                        try {
                                            Log.e("#LikeRegisterelse", "LikeRegisterelse");
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) - 1);
                                            Log.e("#Likeno_else", likes + "");
                                            frameItems.get(position).setLiked(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }


                                    try {
                                        frameItems.get(position).setLikes(likes);

                                        updateLikeState(likes);
                                        AppState.getInstance().getFrameItems().clear();
                                        AppState.getInstance().getFrameItems().addAll(frameItems);
                                        LikeEventBus.getInstance().post(new LikeEvent(frameItems.get(position).getId(), position, likes, frameItems.get(position).getImageUrl(), "image"));

                                        Log.e("#LikeMySingleton", String.valueOf(AppState.getInstance().getFrameItems().size()));

                                        apiClient.showError(message);
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, requestBody).execute();
                    } else {
                        apiClient.showError(getString(R.string.err_internet_not_conn));
                    }
                    break;
                }
                // Identical to case 100, sending "get_image_like1".
                case 103: {
                    if (apiClient.isNetworkAvailable()) {
                        String secretKey = KeyUtils.getKey(getApplicationContext());
                        RequestBody requestBody;

                        requestBody = apiClient.getAPIRequest(
                                "get_image_like1", 0, frameId, "", "0", "", "", "", "", "",
                                "", "", "", "", "", secretKey, "", null
                        );
                        status.booleanValue();
                        new ApiTask(new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(String response, String success, String message) {
                                Log.e("#LikePostemp", String.valueOf(findQuoteIndex(frameItems.get(position))));
                                // As in the other cases, success decides the direction from the
                                // server's answer, not from the status argument passed in by the
                                // like button.
                                if (response.equals("1")) {
                                    String likes = "";
                                    if (success.equals("1")) {
                                        try {
                                            Log.e("#LikeRegisterSuccess", success);
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) + 1);
                                            Log.e("#Likeno", likes + "");
                                            frameItems.get(position).setLiked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }

                                    } else {
                                        try {
                                            Log.e("#LikeRegisterelse", "LikeRegisterelse");
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) - 1);
                                            Log.e("#Likeno_else", likes + "");
                                            frameItems.get(position).setLiked(false);

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }


                                    try {
                                        frameItems.get(position).setLikes(likes);

                                        updateLikeState(likes);
                                        AppState.getInstance().getFrameItems().clear();
                                        AppState.getInstance().getFrameItems().addAll(frameItems);
                                        LikeEventBus.getInstance().post(new LikeEvent(frameItems.get(position).getId(), position, likes, frameItems.get(position).getImageUrl(), "image"));

                                        Log.e("#LikeMySingleton", String.valueOf(AppState.getInstance().getFrameItems().size()));

                                        apiClient.showError(message);
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, requestBody).execute();
                    } else {
                        apiClient.showError(getString(R.string.err_internet_not_conn));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Save path reached after the rewarded ad closes. It hides the brightness and gallery panels,
     * captures canvasContainer on the calling thread, writes the capture as PNG into a timestamped
     * .jpg name, decodes the file back into AppConfig.sharedBitmap, starts the share screen and
     * broadcasts a media scan. PNG is lossless, so the quality value 10 has no effect on the
     * output.
     */
    private void saveAndShare() {
        brightnessLayout.setVisibility(View.GONE);
        gallery.setVisibility(View.GONE);
        try {
            canvasContainer.setDrawingCacheEnabled(true);
            // getDrawingCache renders the container as it is laid out now. Whether the watermark
            // appears depends on addWatermarkLayout's visibility, which the dialog has just set.
            cachedBitmap = canvasContainer.getDrawingCache();
            String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

            appDir = new File(saveDir + "/" + getString(R.string.app_name));

            Log.println(Log.ASSERT, "myDir", appDir + "--");

            appDir.mkdirs();
            // The name is the app name followed by System.currentTimeMillis(), so a clock value of
            // 12345 gives <app name>12345.jpg. The delete above only matters if a file with that
            // exact name already exists.
            savedFile = new File(appDir,
                    getString(R.string.app_name)
                            + System.currentTimeMillis() + ".jpg");
            savedPath = savedFile.getPath();
            if (savedFile.exists()) {
                savedFile.delete();
            }
            try {
                if (!savedFile.exists()) {
                    savedFile.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(savedFile);
                cachedBitmap.compress(
                        android.graphics.Bitmap.CompressFormat.PNG, 10,
                        out);
                out.close();

                // Decoded from the file that was just written, so sharedBitmap shows what was
                // saved; decodeFile returns null if the file can't be decoded.
                AppConfig.sharedBitmap = BitmapFactory.decodeFile(String.valueOf(savedFile));

                Intent shareIntent = new Intent
                        (getApplicationContext(), Gloaming_ShareActivity.class);
                // The path goes to the share screen under the key "parth", the same key
                // SaveImageTask uses.
                shareIntent.putExtra("parth", savedPath);
                startActivity(shareIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after the inner try, whether or not the write succeeded, because the inner
            // catch only prints the stack trace.
            Intent i = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            i.setData(Uri.fromFile(new File(savedPath)));
            sendBroadcast(i);
        } catch (OutOfMemoryError ot) {
            Toast.makeText(getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows a two-choice dialog before saving. The first choice (svadd) shows the watermark layout
     * and saves through SaveImageTask; the second (svno) hides the layout, shows a rewarded ad
     * and, once the ad closes, finishes this screen and runs saveAndShare.
     */
    public void showWatermarkDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cockcrow_dialog_watermark);
        Log.e("#ADShow", "#ADShow");
        dialog.findViewById(R.id.svadd).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The watermark layout is made visible, and the task starts after the next layout
                // pass, so the capture in its onPreExecute shows the watermark.
                addWatermarkLayout.setVisibility(View.VISIBLE);
                dialog.dismiss();
                canvasContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        new SaveImageTask()
                                .execute();
                    }
                });
            }

        });
        dialog.findViewById(R.id.svno).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                addWatermarkLayout.setVisibility(View.GONE);
                dialog.dismiss();


                // On this path the save runs only from onAdClosed, after the ad has been closed.
                AdManager.showRewardedAd(Gloaming_PhotoFrame_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Log.e("#ADdismiss", "#ADdismiss");
                        // finish() only asks for the activity to end; saveAndShare on the next
                        // line still runs in this same callback and starts the share screen.
                        finish();
                        saveAndShare();

                    }
                });
            }
        });

        dialog.show();

    }

    /**
     * Stores the bitmap in the device gallery under the title "Title". insertImage returns null
     * when the insert fails, and then null is returned.
     */
    public Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Dispatches on the request code. 101 (gallery pick) goes to UCrop, 102 (camera) inserts the
     * thumbnail into the gallery, UCrop.REQUEST_CROP loads the crop and starts the flip screen
     * with code 122, 155 downloads the chosen sticker, and 111 opens the quote editor. The 101
     * test is a separate if, so the else-if chain below is checked after it as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // createFolders runs for every result, including cancelled ones, before any request code is
        // checked.
        createFolders();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        // A gallery result needs data because its Uri is the crop source, hence the extra null
        // check here.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {

            Uri uri = data.getData();
            Log.println(Log.ASSERT, "1_data", data.getData() + "--");

            String timeStamp = String.valueOf(Calendar.getInstance()
                    .getTimeInMillis());

            // Uses the same timestamp as the UCrop destination below, so croppedImagePath names
            // the file UCrop writes; a gallery pick at clock value 12345 gives cropDir/12345.jpg.
            croppedImagePath = cropDir + "/" + timeStamp
                    + ".jpg";

            UCrop.Options options = new UCrop.Options();
            options.setFreeStyleCropEnabled(false);
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

            // start(this) opens UCrop for a result, which comes back to this method with
            // UCrop.REQUEST_CROP.
            UCrop.of(uri,
                    Uri.fromFile(new File
                            (cropDir, timeStamp
                                    + ".jpg")))
                    .withMaxResultSize(android.R.attr.maxWidth,
                            android.R.attr.maxHeight).withOptions(options)
                    .start(this);

        }

        if (requestCode == 102 && resultCode == RESULT_OK) {
            // The camera returns a small Bitmap under the "data" extra; saveBitmapToUri then
            // stores it in the gallery and keeps the Uri, or null on failure.
            cameraBitmap = (Bitmap) data.getExtras().get("data");
            imageUri = saveBitmapToUri(getApplicationContext(), cameraBitmap);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // UCrop.getOutput reads the result Uri from data. On an IOException croppedBitmap
            // keeps its previous value, and the flip screen still opens.
            Uri resultUri = UCrop.getOutput(data);
            try {
                croppedBitmap = MediaStore.Images.Media
                        .getBitmap(this.getContentResolver(), resultUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Gloaming_PhotoFrame_Activity.this, Gloaming_FlipImageActivity.class);
            // Code 122 has no branch in this method, so the flip screen's result passes through
            // without any action here.
            startActivityForResult(intent, 122);


        } else if (requestCode == 155) {
            if (resultCode == RESULT_OK) {
                // downloadBitmap runs on a worker thread; the sticker is added on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Gloaming_CatStickerActivity.selectedImageUrl is a static field read on
                        // the worker thread.
                        final Bitmap stickerBitmap = downloadBitmap(Gloaming_CatStickerActivity.selectedImageUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BitmapDrawable d = new BitmapDrawable(stickerBitmap);
                                // The sticker has to be added on the UI thread because it changes
                                // the view; runOnUiThread posts this after the download has
                                // finished.
                                stickerView.addSticker( new DrawableSticker(d));
                            }
                        });
                    }
                }).start();

            }
        } else if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                try {
                    // The quote is trimmed first, so leading and trailing spaces never reach the
                    // editor; a null selectedQuote throws here and ends in the catch.
                    showTextEditor(Gloaming_PhotoFrame_Activity.this, Gloaming_QuotesActivity.selectedQuote.trim());
                    Log.e("#texxx", Gloaming_QuotesActivity.selectedQuote);


                } catch (Exception e) {
                    Log.e("#eeee", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the default back handling, then finish(); any Exception or OutOfMemoryError from either
     * call is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            finish();
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }


    /**
     * Routes bottom-bar taps by view id. Each branch first calls resetTabIcons and then highlights
     * its own icon and label. The sticker and text branches also hide the child controls and
     * several panels and turn off drawView touch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Opens the quote list with the extra "quote" set to "restart"; the chosen quote
            // returns with code 111 and opens showTextEditor.
            case R.id.bquote:
                resetTabIcons();
                quoteButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_quote_fill));
                quoteLabel.setTextColor(getResources().getColor(R.color.select));
                Intent intents = new Intent(this, Gloaming_QuotesActivity.class);
                intents.putExtra("quote", "restart");
                Log.e("#quote", "restart");
                startActivityForResult(intents, 111);
                break;

            // startActivityForResult returns at once, so the panels below are hidden while the
            // picker is opening. The result arrives with code 155.
            case R.id.bsticker:
                resetTabIcons();
                flowerStickerButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_stik_fill));
                stickerLabel.setTextColor(getResources().getColor(R.color.select));
                refreshFrameChildren();
                Intent intent = new Intent(getApplicationContext(), Gloaming_CatStickerActivity.class);
                startActivityForResult(intent, 155);
                filterScrollView.setVisibility(View.GONE);
                overlayRecycler.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                if (drawView != null) {
                    drawView.setIs_touch("false");
                }

                break;

            // Opens showTextDialog, then hides the filter, overlay, frame, colour, brightness and
            // gallery panels.
            case R.id.btext:
                resetTabIcons();
                flowerTextButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_txt_fill));
                textLabel.setTextColor(getResources().getColor(R.color.select));
                refreshFrameChildren();
                showTextDialog(this);
                filterScrollView.setVisibility(View.GONE);
                overlayRecycler.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);

                if (drawView != null) {
                    drawView.setIs_touch("false");
                }
                break;

            // Shows only the overlay strip and hides the filter, frame and colour panels;
            // brightness and gallery keep whatever state they had.
            case R.id.ovarlay_btn:
                resetTabIcons();
                overlayButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_effect_fill));
                effectLabel.setTextColor(getResources().getColor(R.color.select));
                overlayRecycler.setVisibility(View.VISIBLE);
                filterScrollView.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                break;

            // The selected save icon is the same cockcrow_saveimg drawable that resetTabIcons
            // sets, so only the label colour marks this tab. The sticker view is locked and the
            // child controls hidden before the watermark dialog offers the save.
            case R.id.bsave:
                resetTabIcons();
                saveButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_saveimg));
                saveLabel.setTextColor(getResources().getColor(R.color.select));
                brightnessLayout.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                stickerView.setLocked(true);
                refreshFrameChildren();
                showWatermarkDialog(this);

                break;
        }
    }


    /**
     * Binds the views, picks the image and the item list from the "type" extra, and wires the like
     * button, the bottom bar, the overlay list and the opacity slider. initBottomBar runs after
     * overlayButton is bound, and frameContainer is copied to parentLayout before anything can
     * call refreshFrameChildren.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_photoframe);
        this.apiClient = new ApiHelper(this);
        this.addWatermarkLayout = (LinearLayout) findViewById(R.id.addwatermark);
        this.stickerView = (StickerView) findViewById(R.id.stickerview1);
        this.overlayImage = (ImageView) findViewById(R.id.overlay_img);
        this.overlayButton = (ImageView) findViewById(R.id.ovarlay_btn);
        this.overlayRecycler = (RecyclerView) findViewById(R.id.ovarlay_recycle);
        this.likeButton = (ImageView) findViewById(R.id.blike);
        this.likeText = (TextView) findViewById(R.id.blike_tx);
        this.colorRecycler = (RecyclerView) findViewById(R.id.recycler_frame);
        this.mainLayout = (LinearLayout) findViewById(R.id.Lin_);
        this.favLayout = (LinearLayout) findViewById(R.id.layfav);
        this.canvasContainer = (FrameLayout) findViewById(R.id.savelayout123);
        this.frameList = (RecyclerView) findViewById(R.id.recyclerviewmagic);
        this.filterScrollView = (HorizontalScrollView) findViewById(R.id.filterrr);
        this.bottomBar = (LinearLayout) findViewById(R.id.main_filter2);
        this.filterHelper = new GPUImage(this);
        this.previewImage = (ImageView) findViewById(R.id.image);
        this.brightnessLayout = (RelativeLayout) findViewById(R.id.rlbritness);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.sk_britness);
        frameContainer = (RelativeLayout) findViewById(R.id.photosortr123);
        parentLayout = frameContainer;
        this.gallery = (Gallery) findViewById(R.id.gview);

        // getStringExtra returns null when "type" is missing, and the equals call on the next line
        // would then throw, so every caller has to pass it.
        this.frameType = getIntent().getStringExtra("type");

        if (this.frameType.equals("online")) {
            // Defaults to 1 when the extra is absent, so the list must then hold at least two
            // items for get(selectedIndex). Case 100 and any unknown screenType take
            // OnlineImageAdapter.allItems, while 101, 102 and 103 take QuoteGridAdapter.allItems.
            this.selectedIndex = getIntent().getIntExtra("position", 1);

            // pick the frame list that belongs to the selected category
            if (AppConfig.screenType ==100) {

                Log.e("#Frame_Catch_100", String.valueOf(AppConfig.screenType));
                this.frameItems = OnlineImageAdapter.allItems;
            }

            else if (AppConfig.screenType ==101) {
                Log.e("#Frame_Catch_101", String.valueOf(AppConfig.screenType));
                this.frameItems = QuoteGridAdapter.allItems;
            }
            else if (AppConfig.screenType ==102) {
                Log.e("#Frame_Catch_102", String.valueOf(AppConfig.screenType));
                this.frameItems = QuoteGridAdapter.allItems;
            }
            else if (AppConfig.screenType ==103) {
                Log.e("#Frame_Catch_103", String.valueOf(AppConfig.screenType));
                this.frameItems = QuoteGridAdapter.allItems;
            }
            else {
                Log.e("#Frame_Catch_else", String.valueOf(AppConfig.screenType));
                this.frameItems = OnlineImageAdapter.allItems;
            }
            // Both branches show Gloaming_PhotoEdit_Activity.savedBitmap; only the bundled branch
            // also keeps it in sourceBitmap.
            this.previewImage.setImageBitmap(Gloaming_PhotoEdit_Activity.savedBitmap);

            Log.e("#getlikes1", frameItems.get(selectedIndex).getLikes());
            // updateLikeState reads frameItems[selectedIndex].isLiked() to pick the icon, so the
            // count and the icon come from the same item.
            updateLikeState(frameItems.get(selectedIndex).getLikes());

        } else {
            this.selectedIndex =  getIntent().getIntExtra("position", 1);

            Log.println(Log.ASSERT, "poss_offline", this.selectedIndex + "new");
            this.sourceBitmap = Gloaming_PhotoEdit_Activity.savedBitmap;
            this.previewImage.setImageBitmap(this.sourceBitmap);
        }

        // A like request is sent only for a server item, with a connection, a non-empty list and a
        // non-null item id; otherwise the tap does nothing. The progress dialog is shown first and
        // likeItem's response callback dismisses it.
        this.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("#try", String.valueOf(view));
                    if (Gloaming_PhotoFrame_Activity.this.frameType.equals("online")) {
                        Log.e("#try_type", Gloaming_PhotoFrame_Activity.this.frameType);
                        if (apiClient.isNetworkAvailable()) {
                            Log.e("#try_internet", String.valueOf(apiClient.isNetworkAvailable()));
                            if (frameItems.size() != 0) {
                                Log.e("#setlik",frameItems.get(selectedIndex).getLikes()+"-"+selectedIndex);
                                // The item's current isLiked() value is passed to likeItem as its
                                // status argument.
                                if (frameItems.get(selectedIndex).getId() != null) {
                                    // The Holo dark theme is passed straight to the dialog constructor.
                                    progressDialog = new ProgressDialog(Gloaming_PhotoFrame_Activity.this, AlertDialog.THEME_HOLO_DARK);
                                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                    progressDialog.setIndeterminate(false);
                                    progressDialog.show();
                                    likeItem(frameItems.get(selectedIndex).getId(), selectedIndex, frameItems.get(selectedIndex).isLiked());
                                }
                            }
                        }
                    }
                }
                catch (Exception e){
                    Log.e("#try_Catch",e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        initBottomBar();
        this.previewImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the photo sets its alpha back to fully opaque; returning false leaves
                // the event unconsumed.
                Gloaming_PhotoFrame_Activity.this.previewImage.setAlpha(1.0f);
                return false;
            }
        });
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gloaming_PhotoFrame_Activity.this.stickerView.setLocked(false);
            }
        });

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("loading");
        loadingDialog.setCancelable(false);

        savingDialog = new ProgressDialog(this);
        savingDialog.setMessage("loading");

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.cockcrow_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.cockcrow_out);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.cockcrow_window_out);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.cockcrow_window_in);

        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the child controls and the gallery, then setClickable(false) stops further
                // taps on the container from being taken as clicks.
                Gloaming_PhotoFrame_Activity.refreshFrameChildren();
                Gloaming_PhotoFrame_Activity.this.gallery.setVisibility(View.GONE);
                Gloaming_PhotoFrame_Activity.frameContainer.setClickable(false);
            }
        });
        // populateOverlays must run before the adapter is built, since the adapter receives this
        // list; a second call would append 30 duplicate entries.
        populateOverlays();
        overlayAdapter = new OverlayAdapter(this, overlayItems);
        overlayRecycler.setAdapter(overlayAdapter);
        overlayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, overlayRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Bitmap bm;
                    // The adapter is told the new selection and redrawn, so only the tapped
                    // thumbnail is highlighted.
                    Gloaming_PhotoFrame_Activity.this.overlayAdapter.setSelectedPosition(position);
                    Gloaming_PhotoFrame_Activity.this.overlayAdapter.notifyDataSetChanged();
                    // Decodes the overlay resource at full size on the UI thread each time it is
                    // tapped; an exception is printed and the previous overlay stays.
                    bm = BitmapFactory.decodeResource(Gloaming_PhotoFrame_Activity.this.getResources(), Gloaming_PhotoFrame_Activity.this.overlayItems.get(position).getImageRes());
                    Gloaming_PhotoFrame_Activity.this.overlayImage.setImageBitmap(bm);
                    // opacitySeekBar is bound a few lines below, but item clicks only arrive after
                    // onCreate returns, so it is set by then. Progress 15 maps to alpha 37 in the
                    // listener.
                    Gloaming_PhotoFrame_Activity.this.opacitySeekBar.setProgress(15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        this.opacitySeekBar = (SeekBar) findViewById(R.id.seek_overlay);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Gloaming_PhotoFrame_Activity.this.opacitySeekBar.setProgress(progress);
                // Progress × 2.5, truncated, goes to ImageView.setAlpha(int): 15 gives 37, 40
                // gives 100 and 100 gives 250. The setProgress call above repeats the value the
                // bar already has.
                Gloaming_PhotoFrame_Activity.this.overlayImage.setAlpha((int) (((double) progress) * 2.5d));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Unlocks the sticker view each time the screen comes back, undoing the lock set when the save
     * tab was tapped.
     */
    @Override
    protected void onResume() {
        this.stickerView.setLocked(false);
        super.onResume();
    }

    /**
     * Puts every bottom-tab icon and label back in its unselected look. A caller then highlights
     * only the active tab. The buttons and labels used here must already be bound, so calling this
     * before initBottomBar fails.
     */
    void resetTabIcons() {
        this.overlayButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_effect));
        this.quoteButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_quote));
        this.flowerTextButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_flower_txt));
        this.flowerStickerButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_flower_stik));
        this.saveButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_saveimg));
        this.quoteLabel.setTextColor(getResources().getColor(R.color.textunsel));
        this.textLabel.setTextColor(getResources().getColor(R.color.textunsel));
        this.stickerLabel.setTextColor(getResources().getColor(R.color.textunsel));
        this.effectLabel.setTextColor(getResources().getColor(R.color.textunsel));
        this.saveLabel.setTextColor(getResources().getColor(R.color.textunsel));
    }



    /**
     * Writes likes exactly as given, so "" shows a blank counter, and picks the filled or outline
     * icon from frameItems[selectedIndex].isLiked() rather than from the argument. With likes "8"
     * and isLiked true, the counter shows 8 with cockcrow_likefill. likeItem updates the item at
     * position first, and the like button always passes selectedIndex as position, so both refer
     * to the same item.
     */
    public void updateLikeState( String likes) {
        likeText.setText(""+likes);
        Log.e("#setlkli", "" + this.frameItems.get(this.selectedIndex).isLiked());
        likeButton.setImageResource(this.frameItems.get(this.selectedIndex).isLiked() ? R.drawable.cockcrow_likefill : R.drawable.cockcrow_like);


    }




    /**
     * Appends 30 overlay entries in display order, each passing the same drawable for both
     * constructor arguments. The numbering skips overlay_15, so list positions after 14 are one
     * below their drawable numbers, for example position 15 is overlay_16.
     */
    public void populateOverlays() {
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg__trans, R.drawable.cockcrow_autobg__trans));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_1, R.drawable.cockcrow_autobg_overlay_1));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_2, R.drawable.cockcrow_autobg_overlay_2));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_3, R.drawable.cockcrow_autobg_overlay_3));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_4, R.drawable.cockcrow_autobg_overlay_4));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_5, R.drawable.cockcrow_autobg_overlay_5));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_6, R.drawable.cockcrow_autobg_overlay_6));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_7, R.drawable.cockcrow_autobg_overlay_7));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_8, R.drawable.cockcrow_autobg_overlay_8));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_9, R.drawable.cockcrow_autobg_overlay_9));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_10, R.drawable.cockcrow_autobg_overlay_10));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_11, R.drawable.cockcrow_autobg_overlay_11));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_12, R.drawable.cockcrow_autobg_overlay_12));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_13, R.drawable.cockcrow_autobg_overlay_13));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_14, R.drawable.cockcrow_autobg_overlay_14));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_16, R.drawable.cockcrow_autobg_overlay_16));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_17, R.drawable.cockcrow_autobg_overlay_17));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_18, R.drawable.cockcrow_autobg_overlay_18));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_19, R.drawable.cockcrow_autobg_overlay_19));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_20, R.drawable.cockcrow_autobg_overlay_20));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_21, R.drawable.cockcrow_autobg_overlay_21));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_22, R.drawable.cockcrow_autobg_overlay_22));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_23, R.drawable.cockcrow_autobg_overlay_23));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_24, R.drawable.cockcrow_autobg_overlay_24));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_25, R.drawable.cockcrow_autobg_overlay_25));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_26, R.drawable.cockcrow_autobg_overlay_26));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_27, R.drawable.cockcrow_autobg_overlay_27));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_28, R.drawable.cockcrow_autobg_overlay_28));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_29, R.drawable.cockcrow_autobg_overlay_29));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_30, R.drawable.cockcrow_autobg_overlay_30));
    }


    /**
     * Builds a bottom-anchored, full-width dialog with no dim behind it for free text. A colour
     * grid, a background grid, a font list and twenty size buttons restyle both the field and the
     * previewText2 preview, and the done button trims the preview into a bitmap sticker. Every
     * handler writes activity fields, so opening another dialog rebinds them.
     */
    public void showTextDialog(Activity context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close it; only the close icon and the done button dismiss
        // it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.cockcrow_text_bg);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Clears FLAG_DIM_BEHIND so the photo behind stays at full brightness while the text is
        // edited.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        enterTextField = dialog.findViewById(R.id.etForEnterText);
        numberLayout = dialog.findViewById(R.id.number_);
        ImageView closeButton = dialog.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation slideDown = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.cockcrow_slide_down);
                // The slide-down animation starts on the close icon, but dismiss follows at once,
                // so the dialog closes without waiting for it to finish.
                closeButton.startAnimation(slideDown);
                dialog.dismiss();
            }
        });

        colorRecycler2 = dialog.findViewById(R.id.color_recycler1);
        // Seven columns: the 30 colours fill four full rows of seven and a fifth row of two.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        colorRecycler2.setLayoutManager(mLayoutManager);

        ColorAdapter mAdapter = new ColorAdapter(colorIds, this);
        colorRecycler2.setAdapter(mAdapter);
        colorRecycler2.addOnItemTouchListener(new
                RecyclerItemTouchListener(Gloaming_PhotoFrame_Activity.this,
                colorRecycler2, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An empty field blocks a colour choice with a toast. Otherwise the colour goes to
                // the preview, the field and textColor; the done button renders whatever colour
                // the preview already shows.
                if (enterTextField.getText().toString().equals("")) {
                    Toast.makeText(Gloaming_PhotoFrame_Activity.this,
                            "Please enter text", Toast.LENGTH_SHORT).show();
                } else {
                    previewText2.setTextColor(ContextCompat
                            .getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]));
                    enterTextField.setTextColor(ContextCompat
                            .getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]));
                    textColor = ContextCompat
                            .getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        bgColorRecycler = dialog.findViewById(R.id.bg_color_recycler1);
        GridLayoutManager bgColorLayoutManager = new GridLayoutManager(this, 7);
        bgColorRecycler.setLayoutManager(bgColorLayoutManager);

        BackgroundColorAdapter bgColorAdapter = new BackgroundColorAdapter(colorIds, this);
        bgColorRecycler.setAdapter(bgColorAdapter);
        bgColorRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(Gloaming_PhotoFrame_Activity.this,
                bgColorRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // bgColorChosen becomes 1 even when the transparent entry is chosen.
                bgColorChosen = 1;
                // the first entry clears the background to transparent
                if(position == 0){
                    previewText2.setBackgroundResource(R.drawable.cockcrow_autobg_ic_trans);
                    enterTextField.setBackgroundResource(R.drawable.cockcrow_autobg_ic_trans);
                }else {
                    // For position 3 the preview takes R.color.cat3 as its background resource and
                    // the field gets the same colour through getDrawable; bgColorIndex becomes 3.
                    previewText2.setBackgroundResource(colorIds[position]);
                    enterTextField.setBackgroundDrawable
                            (ContextCompat.getDrawable(Gloaming_PhotoFrame_Activity.this, colorIds[position]));
                    bgColorIndex = position;
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        fontRecycler = dialog.findViewById(R.id.gvFontList);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The list is reloaded each time the dialog opens, replacing the list that an earlier
        // dialog's font adapter was built on.
        loadAssetPaths("fonts");
        FontAdapter fontAdapter = new FontAdapter(Gloaming_PhotoFrame_Activity.this, assetPaths);
        fontRecycler.setAdapter(fontAdapter);
        fontRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(Gloaming_PhotoFrame_Activity.this,
                fontRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same asset path styles both the field and the preview, so the sticker uses
                // the font seen while typing.
                enterTextField.setTypeface(Typeface.
                        createFromAsset(getAssets(), assetPaths.get(position)));
                previewText2.setTypeface(Typeface.
                        createFromAsset(getAssets(), assetPaths.get(position)));
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        fontSizeButton5 = dialog.findViewById(R.id.t5);
        // t5 sets 5 sp, the smallest size. The other buttons it paints white are bound further
        // down, but this handler only runs after the dialog shows, by which time they are set.
        fontSizeButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
                fontSizeButton5.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton10 = dialog.findViewById(R.id.t10);
        // t10 sets 10 sp; it paints itself orange and the other 19 size buttons white, including
        // t5.
        fontSizeButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                fontSizeButton10.setTextColor(Color.parseColor("#FF6B23"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        alignLabel = dialog.findViewById(R.id.t15);
        // t15 sets 12 sp; from here on the number in the view id and the size in sp differ.
        alignLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FF6B23"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        colorLabel = dialog.findViewById(R.id.t20);
        // t20 sets 14 sp, two above t15.
        colorLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton25 = dialog.findViewById(R.id.t25);
        // t25 sets 16 sp.
        fontSizeButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton30 = dialog.findViewById(R.id.t30);
        // t30 sets 19 sp, three above t25, the largest step in the set.
        fontSizeButton30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton35 = dialog.findViewById(R.id.t35);
        // t35 sets 20 sp, only one above t30.
        fontSizeButton35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton40 = dialog.findViewById(R.id.t40);
        // t40 sets 22 sp.
        fontSizeButton40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton45 = dialog.findViewById(R.id.t45);
        // t45 sets 24 sp.
        fontSizeButton45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton50 = dialog.findViewById(R.id.t50);
        // t50 sets 26 sp.
        fontSizeButton50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FF6B23"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        boldLabel = dialog.findViewById(R.id.t55);
        // t55 sets 28 sp.
        boldLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton60 = dialog.findViewById(R.id.t60);
        // t60 sets 29 sp, one above t55.
        fontSizeButton60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton65 = dialog.findViewById(R.id.t65);
        // t65 sets 30 sp.
        fontSizeButton65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton70 = dialog.findViewById(R.id.t70);
        // t70 sets 32 sp.
        fontSizeButton70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FF6B23"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        effectText = dialog.findViewById(R.id.t75);
        // t75 sets 34 sp.
        effectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton80 = dialog.findViewById(R.id.t80);
        // t80 sets 36 sp.
        fontSizeButton80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton85 = dialog.findViewById(R.id.t85);
        // t85 sets 38 sp.
        fontSizeButton85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FF6B23"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fillLabel = dialog.findViewById(R.id.t90);
        // t90 sets 39 sp.
        fillLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FF6B23"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        countLabel = dialog.findViewById(R.id.t95);
        // t95 sets 41 sp.
        countLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 41);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 41);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FF6B23"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        blurLabel = dialog.findViewById(R.id.t100);
        // t100 sets 43 sp, the largest size; the preview grows with it, and so does the trimmed
        // sticker bitmap.
        blurLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 43);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 43);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FF6B23"));
            }
        });

        // Bound after the listeners above but before show(); every handler only runs on a user tap
        // after the dialog appears, so each one finds it set.
        previewText2 = (TextView) dialog.findViewById(R.id.tvEnterText);

        // All three callbacks copy the whole field text into the preview. beforeTextChanged still
        // sees the old text, but onTextChanged and afterTextChanged follow with the new text, so
        // the preview ends on the new text.
        enterTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                previewText2.setText(enterTextField.getText().toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previewText2.setText(enterTextField.getText().toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previewText2.setText(enterTextField.getText().toString());
            }

        });
        doneButton = dialog.findViewById(R.id.ivDoneForEnterText);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text adds no sticker, but the dialog is still dismissed.
                if (!enterTextField.getText().toString().equals("")) {
                    // Rendered only here: an empty text has no ink to trim to.
                    renderedText = trimTransparentText();
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), renderedText);
                    currentSticker = editMode == 0 ? new TextSticker(Gloaming_PhotoFrame_Activity.this)
                            : cachedTextSticker;
                    currentSticker.setText(enterTextField.getText().toString());
                    Log.e("#text_enter", "" + currentSticker);
                    currentSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    currentSticker.setTextColor(Color.BLACK);
                    // The canvas receives the trimmed bitmap, so the sticker matches the preview's
                    // pixels at its current size, font, colour and background.
                    stickerView.addSticker(new DrawableSticker(drawable));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Quote-editing variant of the text dialog, opened from onActivityResult when the quote list
     * returns. It uses the same layout, but its preview is previewText (R.id.Quotes), the field
     * starts with the given quote, and done trims that label with trimTransparentLabel.
     */
    public void showTextEditor(Activity activity, String quote) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.cockcrow_text_bg);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        enterTextField = dialog.findViewById(R.id.etForEnterText);
        previewText = dialog.findViewById(R.id.Quotes);
        // Bound early; its click listener is attached near the end of the method.
        doneButton = dialog.findViewById(R.id.ivDoneForEnterText);


        colorRecycler2 = dialog.findViewById(R.id.color_recycler1);
        ImageView close = dialog.findViewById(R.id.close);

        numberLayout = dialog.findViewById(R.id.number_);


        // "123456" never stays visible: the field's setText below fires no watcher because none is
        // attached yet, and previewText.setText(quote) replaces the text before show().
        previewText.setText("123456");


        // The concatenation turns a null quote into the text "null" rather than failing. By
        // contrast, previewText.setText(quote) further down shows nothing for null.
        enterTextField.setText("" + quote);
        Log.e("#Quotes_print", "" + quote);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation animation;
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cockcrow_slide_down);
                close.startAnimation(animation);

                dialog.dismiss();
            }
        });

        // Seven columns, as in the free-text dialog, so the same 30 colours take four full rows
        // and one row of two.
        colorRecycler2.setLayoutManager(new GridLayoutManager(this, 7));
        ColorAdapter colorAdapter = new ColorAdapter(colorIds, this);
        colorRecycler2.setAdapter(colorAdapter);
        // Item clicks are wired through a RecyclerItemTouchListener added with addOnItemTouchListener, not through the
        // adapters. Long presses are ignored in all three lists.
        colorRecycler2.addOnItemTouchListener(new RecyclerItemTouchListener(this, colorRecycler2, new RecyclerItemTouchListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (enterTextField.getText().toString().equals("")) {
                    Toast.makeText(Gloaming_PhotoFrame_Activity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                } else {

                    // The position indexes ColorAdapter.colorResIds, the colorIds the adapter itself was built from.
                    previewText.setTextColor(ContextCompat.getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]));
                    enterTextField.setTextColor(ContextCompat.getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]));
                    textColor = ContextCompat.getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]);

                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        bgColorRecycler = dialog.findViewById(R.id.bg_color_recycler1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        bgColorRecycler.setLayoutManager(gridLayoutManager);
        BackgroundColorAdapter backgroundColorAdapter = new BackgroundColorAdapter(colorIds, this);
        bgColorRecycler.setAdapter(backgroundColorAdapter);
        bgColorRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, bgColorRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // As in the free-text dialog, any background pick sets bgColorChosen to 1,
                // including the transparent one.
                bgColorChosen = 1;

                // The first entry stands for a transparent background
                if (position == 0) {
                    previewText.setBackgroundResource(R.drawable.cockcrow_autobg_ic_trans);
                    enterTextField.setBackgroundResource(R.drawable.cockcrow_autobg_ic_trans);
                } else {

                    // The label takes colorIds[position] as its background resource, and the field
                    // gets the same colour as a drawable, so both look alike.
                    previewText.setBackgroundResource(colorIds[position]);
                    enterTextField.setBackgroundDrawable(ContextCompat.getDrawable(Gloaming_PhotoFrame_Activity.this, colorIds[position]));
                    bgColorIndex = position;
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        fontRecycler = (RecyclerView) dialog.findViewById(R.id.gvFontList);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Reloads assetPaths, so the list built here replaces any list an earlier dialog built;
        // positions from this font list index the new list.
        loadAssetPaths("fonts");
        FontAdapter fontAdapter = new FontAdapter(this, assetPaths);
        fontRecycler.setAdapter(fontAdapter);


        fontRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, fontRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Applies the font to the field and to the quote label, the label being the view
                // that trimTransparentLabel later renders.
                enterTextField.setTypeface(Typeface.createFromAsset(getAssets(), assetPaths.get(position)));
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), assetPaths.get(position)));
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Text size buttons: the chosen one is highlighted, the others reset to white
        fontSizeButton5 = (TextView) dialog.findViewById(R.id.t5);
        fontSizeButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so t5 gives the same 5 sp as the free-text
                // dialog's t5.
                enterTextField.setTextSize(2, 5);
                previewText.setTextSize(2, 5);
                fontSizeButton5.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));

            }
        });

        // t10 sets 10 sp on the field and the quote label.
        fontSizeButton10 = (TextView) dialog.findViewById(R.id.t10);
        fontSizeButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enterTextField.setTextSize(2, 10);
                previewText.setTextSize(2, 10);
                fontSizeButton10.setTextColor(Color.parseColor("#FF6B23"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t15 sets 12 sp, again differing from the number in its view id.
        alignLabel = (TextView) dialog.findViewById(R.id.t15);
        alignLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                previewText.setTextSize(2, 12);
                enterTextField.setTextSize(2, 12);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FF6B23"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t20 sets 14 sp.
        colorLabel = (TextView) dialog.findViewById(R.id.t20);
        colorLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 14);
                enterTextField.setTextSize(2, 14);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t25 sets 16 sp.
        fontSizeButton25 = (TextView) dialog.findViewById(R.id.t25);
        fontSizeButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 16);
                enterTextField.setTextSize(2, 16);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t30 sets 19 sp.
        fontSizeButton30 = (TextView) dialog.findViewById(R.id.t30);
        fontSizeButton30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 19);
                enterTextField.setTextSize(2, 19);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t35 sets 20 sp.
        fontSizeButton35 = (TextView) dialog.findViewById(R.id.t35);
        fontSizeButton35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 20);
                enterTextField.setTextSize(2, 20);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t40 sets 22 sp.
        fontSizeButton40 = (TextView) dialog.findViewById(R.id.t40);
        fontSizeButton40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 22);
                enterTextField.setTextSize(2, 22);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t45 sets 24 sp.
        fontSizeButton45 = (TextView) dialog.findViewById(R.id.t45);
        fontSizeButton45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 24);
                enterTextField.setTextSize(2, 24);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t50 sets 26 sp.
        fontSizeButton50 = (TextView) dialog.findViewById(R.id.t50);
        fontSizeButton50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 26);
                enterTextField.setTextSize(2, 26);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FF6B23"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t55 sets 28 sp.
        boldLabel = (TextView) dialog.findViewById(R.id.t55);
        boldLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 28);
                enterTextField.setTextSize(2, 28);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t60 sets 29 sp.
        fontSizeButton60 = (TextView) dialog.findViewById(R.id.t60);
        fontSizeButton60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 29);
                enterTextField.setTextSize(2, 29);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t65 sets 30 sp.
        fontSizeButton65 = (TextView) dialog.findViewById(R.id.t65);
        fontSizeButton65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 30);
                enterTextField.setTextSize(2, 30);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t70 sets 32 sp.
        fontSizeButton70 = (TextView) dialog.findViewById(R.id.t70);
        fontSizeButton70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 32);
                enterTextField.setTextSize(2, 32);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FF6B23"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t75 sets 34 sp.
        effectText = (TextView) dialog.findViewById(R.id.t75);
        effectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 34);
                enterTextField.setTextSize(2, 34);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t80 sets 36 sp.
        fontSizeButton80 = (TextView) dialog.findViewById(R.id.t80);
        fontSizeButton80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 36);
                enterTextField.setTextSize(2, 36);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t85 sets 38 sp.
        fontSizeButton85 = (TextView) dialog.findViewById(R.id.t85);
        fontSizeButton85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 38);
                enterTextField.setTextSize(2, 38);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FF6B23"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t90 sets 39 sp.
        fillLabel = (TextView) dialog.findViewById(R.id.t90);
        fillLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 39);
                enterTextField.setTextSize(2, 39);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FF6B23"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t95 sets 41 sp.
        countLabel = (TextView) dialog.findViewById(R.id.t95);
        countLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 41);
                enterTextField.setTextSize(2, 41);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FF6B23"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        // t100 sets 43 sp, the largest of the twenty sizes.
        blurLabel = (TextView) dialog.findViewById(R.id.t100);
        blurLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 43);
                enterTextField.setTextSize(2, 43);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton80.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FF6B23"));
            }
        });

        // Set after every handler is bound but before the watcher is attached, so showing the
        // quote does not run the watcher.
        previewText.setText(quote);
        enterTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                previewText.setText(enterTextField.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Also logs the field text on each edit; the copy into the label is repeated by
                // the two callbacks below.
                previewText.setText(enterTextField.getText().toString());
                Log.println(Log.ASSERT, "tvEnterText", enterTextField.getText().toString() + "--");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previewText.setText(enterTextField.getText().toString());
            }
        });
        // Tapping done turns the label into a sticker; an empty field only closes the dialog.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enterTextField.getText().toString().equals("")) {
                    // Renders previewText, which already carries the size, font, colour and
                    // background chosen in this dialog.
                    renderedText = trimTransparentLabel();
                    BitmapDrawable da = new BitmapDrawable(getResources(), renderedText);


                    // editMode 0 always builds a new TextSticker. Any other value reuses
                    // cachedTextSticker, which must already be set in that case, or the calls
                    // below get a null.
                    currentSticker = (editMode == 0) ? new TextSticker(Gloaming_PhotoFrame_Activity.this) : cachedTextSticker;


                    // setText, setTextAlign and setTextColor set the sticker's text, alignment and colour in turn. The colour
                    // is always black, so textColor chosen above is not passed to the sticker
                    // here.
                    currentSticker.setText(enterTextField.getText().toString());

                    Log.e("#Qutes_ent", "Hello" + currentSticker);


                    currentSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    currentSticker.setTextColor(Color.BLACK);


                    // The sticker view receives a DrawableSticker wrapping the rendered bitmap, not
                    // currentSticker. The text, alignment and colour set on currentSticker above
                    // reach the canvas only through whatever trimTransparentLabel drew.
                    stickerView.addSticker(new DrawableSticker(da));

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Save flow started after the watermark choice. onPreExecute captures canvasContainer on the
     * UI thread, doInBackground counts the download and writes the file, and onPostExecute scans
     * it and opens the share screen. It is executed with no arguments, so params is empty.
     */
    private class SaveImageTask extends AsyncTask<File, String, File> {

        /**
         * Its own dialog, separate from the activity's progressDialog field used for likes.
         */
        ProgressDialog progressDialog;


        @Override
        protected File doInBackground(File... params) {

            try {

                // Only a server frame has a download to count (a bundled frame's frameItems is empty).
                // For a server frame: throws if selectedIndex is outside frameItems; only
                // OutOfMemoryError is caught here, so any other exception escapes.
                if (frameType.equals("online")) countDownload(frameItems.get(selectedIndex).getId());
                Log.e("#Asy_2", String.valueOf(params));


                // picturesPath, saveDir, savedFile and savedPath are activity fields written here
                // on the worker thread; onPostExecute then reads savedPath for the share screen.
                picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                saveDir = new File(picturesPath + "/" + getString(R.string.app_name));

                Log.println(Log.ASSERT, "myDir", saveDir + "--");
                saveDir.mkdirs();
                Log.e("#Asy_3", String.valueOf(saveDir));

                // Named as in saveAndShare: the app name plus the current milliseconds and .jpg,
                // so clock value 12345 gives <app name>12345.jpg.
                savedFile = new File(saveDir, getString(R.string.app_name) + System.currentTimeMillis() + ".jpg");
                savedPath = savedFile.getPath();
                if (savedFile.exists()) {
                    savedFile.delete();
                }


                try {

                    if (!savedFile.exists()) {
                        savedFile.createNewFile();

                    }
                    Log.e("#Asy_4", String.valueOf(savedPath));

                    FileOutputStream out = new FileOutputStream(savedFile);


                    // cachedBitmap must be the capture taken in onPreExecute. Because the format
                    // is PNG, the value 10 is ignored and the file holds lossless PNG data under a
                    // .jpg name.
                    cachedBitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                    out.close();

                    // Decodes the file just written, so the shared bitmap matches the saved
                    // picture.
                    AppConfig.sharedBitmap = BitmapFactory.decodeFile(String.valueOf(savedFile));


                } catch (Exception e) {

                    e.printStackTrace();
                    // Not written: nothing is scanned, reported as saved or shared.
                    return null;
                }


                Log.e("#Asy_5", "String.valueOf(filepath123)");


                // Broadcast scan request for the saved file; onPostExecute also scans it through
                // MediaScannerConnection.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(savedPath)));
                sendBroadcast(intent);


            } catch (OutOfMemoryError e1) {
                // A toast must be shown from the UI thread, hence runOnUiThread from this worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }

            // Reached only after the file was written and the scan broadcast sent; onPostExecute
            // treats a non-null result as success.
            return savedFile;


        }

        @Override
        protected void onPostExecute(File result) {
            // Dismissed before the result is checked, so a failed save also takes the dialog away.
            progressDialog.dismiss();

            // Releases the capture now that it is written, and enables the drawing cache again.
            canvasContainer.setDrawingCacheEnabled(false);
            canvasContainer.setDrawingCacheEnabled(true);

            Log.e("#Asy_1", String.valueOf(result));
            // null: the picture was not written (see doInBackground).
            if (result == null) return;

            // The completion listener is empty, so the share screen opens without waiting for the
            // scan to finish.
            MediaScannerConnection.scanFile(Gloaming_PhotoFrame_Activity.this, new String[]{result.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

            Toast.makeText(Gloaming_PhotoFrame_Activity.this, "Save", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(getApplicationContext(), Gloaming_ShareActivity.class);
            // The share screen receives the path under "parth", the same extra key used by
            // saveAndShare.
            intent.putExtra("parth", savedPath);
            startActivity(intent);
        }

        @Override
        protected void onPreExecute() {

            // Each run builds a new, non-cancelable dialog that its own onPostExecute dismisses.
            progressDialog = new ProgressDialog(Gloaming_PhotoFrame_Activity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The capture is taken here on the UI thread; doInBackground only writes it out.
            canvasContainer.setDrawingCacheEnabled(true);
            canvasContainer.buildDrawingCache();
            cachedBitmap = canvasContainer.getDrawingCache();
        }
    }
}
