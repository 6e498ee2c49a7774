/*
 * Lets the user lay a picked, cropped and flipped photo over a frame image, drag, pinch-scale and
 * rotate it, change its brightness and apply colour lookup effects, then capture the composite and
 * move on to the next screen. Frames come either from a paged server list (type "online") or from
 * bundled drawables. The five bottom tabs all route through onClick, which shows or hides the
 * frame strip, the effect strip and the brightness bar. The photo travels from the system picker
 * through UCrop and a flip screen back into onActivityResult and lands in the static
 * galleryBitmap. The effect and brightness handlers then redraw it into galleryImage. loadQuotes,
 * the endless-scroll listener and the item-click handler share page, noQuotes and loadingMore, and
 * several public static fields keep their values beyond the activity instance.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_photo.Gloaming_PhotoShort123;
import com.ixvetec.SunsetPhotoEditor.Gloaming_view.Gloaming_DrawView;
import com.ixvetec.SunsetPhotoEditor.R;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import imageloader.ImageLoader;

import okhttp3.RequestBody;

import utils.AppConfig;
import utils.EndlessScrollListener;
import utils.RecyclerItemTouchListener;

import app.adapters.FrameAdapter;
import app.adapters.FrameListAdapter;

import tasks.QuoteLoadTask;

import callbacks.ChangeListener;

import models.Quote;

import utils.ApiHelper;

import touch.MultiTouchListener;

/**
 * Implements View.OnClickListener so the five tab views registered in findViews all land in
 * onClick, which tells them apart by view id.
 */
public class Gloaming_PhotoEdit_Activity extends Activity implements View.OnClickListener {
    /**
     * Static so the static updateChildren can reach it. It stays null until onCreate assigns it,
     * so updateChildren must not run before then.
     */
    public static RelativeLayout sortLayout;
    /**
     * Set by createFolders to a dot-prefixed subfolder of Pictures/<app name>. UCrop writes its
     * output into this folder.
     */
    public static File cropFolder;
    public static File cameraFolder;
    /**
     * "online" selects server frames and any other value selects the bundled frames. It is read
     * from the intent's "type" extra in onCreate and handed on to FrameAdapter and to the next
     * screen.
     */
    static String mediaType ;
    /**
     * Copy of saveLayout's drawing cache taken when Next is tapped. It therefore holds the layout
     * as drawn, including the photo's position, scale, rotation and brightness filter.
     */
    public static Bitmap savedBitmap;
    public static Bitmap originalBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap filteredBitmap;
    public static Bitmap frameBitmap;
    public static Bitmap cameraBitmap;
    /**
     * Path that UCrop is told to write the crop to, in the form cropFolder/<current millis>.jpg.
     */
    public static String savedPath;
    /**
     * Holds only the most recent page from the server and is replaced on each success, while
     * quotes accumulates every page.
     */
    public static ArrayList<Quote> loadedQuotes = new ArrayList<>();
    public static int pendingIndex;
    public static String defaultImageType = "image";
    public static int[] frameThumbs = {
            R.drawable.cockcrow_flr_1,
            R.drawable.cockcrow_flr_2,
            R.drawable.cockcrow_flr_3,
            R.drawable.cockcrow_flr_4,
            R.drawable.cockcrow_flr_5,
            R.drawable.cockcrow_flr_6,
            R.drawable.cockcrow_flr_7,
            R.drawable.cockcrow_flr_8,
            R.drawable.cockcrow_flr_9,
            R.drawable.cockcrow_flr_10,
            R.drawable.cockcrow_flr_1,
            R.drawable.cockcrow_flr_2
    };
    ProgressDialog loadingDialog, waitDialog;
    ImageView mainImage;
    /**
     * The user's photo after cropping, or after flipping when the flip screen returned a bitmap.
     * Every effect starts from this bitmap, so effects replace one another instead of stacking.
     */
    public static Bitmap galleryBitmap;
    ImageView testImageView;
    RelativeLayout brightnessLayout;
    ImageView galleryImage;
    SeekBar brightnessBar;
    ImageView frameIcon;
    RecyclerView frameList;
    LinearLayout framesPanel;
    Gloaming_DrawView drawView;
    private ImageView effectIcon;
    GPUImage gpuImage;
    Gallery gallery;
    int pendingRequest = -1;
    File tempFile;
    Animation fadeInAnim;
    Animation fadeOutAnim;
    /**
     * Last lookup-filter output shown in galleryImage. galleryBitmap is left unfiltered.
     */
    Bitmap filteredPreview;
    ImageView filterView;
    GPUImageLookupFilter filter;
    private HorizontalScrollView filterScroll;
    /**
     * Frame index from the previous screen, defaulting to 1. Offline it indexes frameResIds, and
     * it is passed on as "position" when Next is tapped.
     */
    static int selectedPosition;
    LinearLayoutManager layoutManager;
    private LinearLayout filterContainer;
    private int clickedPosition;
    /**
     * Becomes true after an empty page or a server failure. Once set, the endless-scroll listener
     * stops requesting pages.
     */
    Boolean noQuotes = false;
    RelativeLayout saveLayout;
    RelativeLayout changeLayout;
    private ApiHelper quoteApi;
    /**
     * All pages loaded so far. FrameListAdapter is built over this same list object, and
     * onBackPressed empties it so the next visit starts from nothing.
     */
    public static ArrayList<Quote> quotes = new ArrayList<>();
    private Uri savedUri;
    /**
     * Set to true by the endless-scroll listener so that showQuotes keeps the existing adapter,
     * and its scroll position, instead of building a new one.
     */
    Boolean loadingMore = false;
    int maxSize = 1000;
    FrameListAdapter quoteAdapter;
    /**
     * Bundled frame decoded from frameResIds and shown in mainImage in offline mode.
     */
    private Bitmap currentBitmap;
    private PointF startPoint = new PointF();;
    private PointF midPoint = new PointF();;
    /**
     * Spacing between the two fingers at POINTER_DOWN, in galleryImage's own coordinates. Each
     * MOVE divides the current spacing by this value.
     */
    float initialDistance = 1f;
    private int touchMode = 0;  // 0: none, 1: drag, 2: scale/rotate
    /**
     * Non-null only between a second finger going down and any finger going up. Only its null
     * check is read: rotation is applied while it is set.
     */
    float[] pointerCoords = null;
    /**
     * Finger-pair angles in degrees from computeAngle. initialAngle is taken at POINTER_DOWN and
     * currentAngle on each MOVE.
     */
    float initialAngle = 0;
    float currentAngle = 0;
    int clickedIndex;
    /**
     * Distance from the finger's raw screen position to the view's x/y at touch down. Adding it
     * back during a drag keeps the grabbed point under the finger. Example: view at x 200 and
     * finger at raw x 350 give an offset of -150, so a finger at 400 moves the view to 250.
     */
    private float dragOffsetX,dragOffsetY;
    private boolean moved;
    /**
     * Set on UP and OUTSIDE. While true, MOVE events are ignored until the next DOWN clears it.
     */
    private boolean dragFinished;
    public int currentIndex = 0;


    /**
     * Visits only the direct children of sortLayout and calls hideControls on each
     * Gloaming_PhotoShort123 among them. Children of other types are skipped.
     */
    public static void updateChildren() {

        for (int i = 0; i < sortLayout.getChildCount(); i++) {

            if (sortLayout.getChildAt(i) instanceof Gloaming_PhotoShort123) {

                Gloaming_PhotoShort123 photoShortView = (Gloaming_PhotoShort123) sortLayout.getChildAt(i);
                photoShortView.hideControls();
            }
        }
    }

    /**
     * MediaStore.Images.Media.insertImage stores the bitmap under the title "Title" and returns
     * its content URI as a string, which is parsed into a Uri. Here it is used only for the camera
     * result.
     */
    public Uri saveBitmapToGallery(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Opens the system image picker with request code 101. onActivityResult turns that result into
     * a UCrop session.
     */
    private void openGallery() {
        Intent pickImage = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickImage, 101);
    }
    /**
     * Bundled frames in the order the offline strip shows them. An offline position from the
     * intent or from a strip tap indexes this array directly, so only 0 to 9 are valid and any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    private int[] frameResIds = new int[]{
            R.drawable.cockcrow_flr_1,
            R.drawable.cockcrow_flr_3,
            R.drawable.cockcrow_flr_6,
            R.drawable.cockcrow_flr_7,
            R.drawable.cockcrow_flr_9,
            R.drawable.cockcrow_flr_2,
            R.drawable.cockcrow_flr_4,
            R.drawable.cockcrow_flr_5,
            R.drawable.cockcrow_flr_8,
            R.drawable.cockcrow_flr_10
    };

    ImageView brightnessIcon;
    /**
     * One-based number of the next page to request. It advances only after a non-empty page, so a
     * failed or empty request asks for the same page again next time.
     */
    private int page = 1;
    /**
     * Sends one page request for the given category and handles the reply in onEnd. A non-empty
     * page is appended to quotes and shown. Unauthorized replies, server failures and a missing
     * network all fall back to the bundled frames, while an empty page leaves the strip unchanged.
     */
    private void loadQuotes(String cat_id) {

        // A fresh list is made before the request, so loadedQuotes is empty until the reply
        // arrives.
        loadedQuotes = new ArrayList<>();
        if (quoteApi.isNetworkAvailable()) {
            RequestBody requestBody;

            // The action name and category depend on AppConfig.screenType. 100 and 103 use the
            // "…cat_id1" action. 101 always requests category "34" whatever cat_id is passed.
            // Every other value uses "get_image_quotes_cat_id" with cat_id.
            if (AppConfig.screenType == 100) {
                Log.e("#frm_4", String.valueOf(AppConfig.screenType));
                requestBody = quoteApi.getAPIRequest("get_image_quotes_cat_id1", page, "", "", "", cat_id, "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);
            } else if (AppConfig.screenType == 101) {
                Log.e("#frm_0_101", String.valueOf(AppConfig.screenType));
                requestBody = quoteApi.getAPIRequest("get_image_quotes_cat_id", page, "", "", "", "34", "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);
            } else if (AppConfig.screenType == 102) {
                requestBody = quoteApi.getAPIRequest("get_image_quotes_cat_id", page, "", "", "", cat_id, "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);
            } else if (AppConfig.screenType == 103) {
                requestBody = quoteApi.getAPIRequest("get_image_quotes_cat_id1", page, "", "", "", cat_id, "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);
            } else {
                requestBody = quoteApi.getAPIRequest("get_image_quotes_cat_id", page, "", "", "", cat_id, "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);
            }

            // QuoteLoadTask posts requestBody and reports back through ChangeListener. onStart
            // fires before the request and onEnd fires with the server's status. Response "1"
            // means the server answered, and codes "-1" and "-2" within it mean the user is not
            // authorized.
            new QuoteLoadTask(new ChangeListener() {
                @Override
                public void onStart() {
                    if (quotes.size() == 0) {
                        Log.e("#onstart", String.valueOf(quotes.size()));
                        quotes.clear();
                        loadedQuotes.clear();
                    }
                }

                @Override
                public void onEnd(String response, String code, String error, ArrayList<Quote> responseQuotes, int totalQuotes) {

                    // Any response other than "1" counts as a server failure.
                    if (response.equals("1")) {
                        // success
                        if (!code.equals("-1") && !code.equals("-2")) {

                            if (responseQuotes.size() == 0) {//no more data is there to load
                                // The assignment inside the argument sets noQuotes to true and
                                // passes true on. The return skips setupOfflineAdapter, so the
                                // strip keeps whatever it already showed.
                                showMessage(noQuotes = true, getString(R.string.err_no_quotes_found));
                                return;
                            } else {
                                // new data found
                                loadedQuotes.clear();
                                loadedQuotes.addAll(responseQuotes);
                                // Example: with 10 quotes held and page 2 bringing 10 more, quotes
                                // grows to 20 and page becomes 3.
                                for (int i = 0; i < responseQuotes.size(); i++) {
                                    quotes.add(responseQuotes.get(i));
                                }
                                page += 1;
                                // Called only after page has advanced, so the next
                                // scroll-triggered call fetches the following page.
                                showQuotes();
                                return;
                            }

                        } else {  // user is unauthorized

                            // "-2" shows the server's own text, and "-1" shows it under the
                            // unauthorized-access title. Both then drop through to the bundled
                            // frames below.
                            if (code.equals("-2")) {
                                quoteApi.showMessageDialog(error);
                            } else {
                                quoteApi.showErrorDialog(getString(R.string.error_unauth_access), error);
                            }
                        }
                    } else { // server side issue
                        // Also stops the endless-scroll listener from retrying a failing server.
                        noQuotes = true;
                        showMessage(false, getString(R.string.err_server));
                    }
                    // Reached on the unauthorized and server-failure paths, because the success
                    // paths return above.
                    setupOfflineAdapter();
                }

            }, requestBody).execute();
        } else {
            // With no network no request is made, and the bundled frames are shown at once.
            showMessage(false, getString(R.string.err_internet_not_conn));
            setupOfflineAdapter();
        }
    }


    /**
     * Replaces the strip's adapter with bundled frames built from frameResIds and the current
     * mediaType.
     */
    private void setupOfflineAdapter() {
        FrameAdapter offlineAdapter = new FrameAdapter(getApplicationContext(), frameResIds, mediaType);
        frameList.setAdapter(offlineAdapter);
        offlineAdapter.notifyDataSetChanged();
    }

    /**
     * A small gesture state machine driven by every touch event on galleryImage. touchMode 1 drags
     * the view with one finger, and touchMode 2 scales and rotates it with two. dragFinished and
     * pointerCoords gate which MOVE branches run.
     */
    private void handleTouch(View view, MotionEvent event) {
        // Masking strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                dragOffsetX = view.getX() - event.getRawX();
                dragOffsetY = view.getY() - event.getRawY();
                // startPoint is recorded in the view's own coordinates. The drag itself relies on
                // the raw offsets above.
                startPoint.set(event.getX(), event.getY());
                dragFinished = false;
                // Every gesture starts as a drag. A later second finger can switch it to mode 2.
                touchMode = 1;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_MOVE:

                if (!dragFinished) {
                    if (touchMode == 1) { // DRAG
                        moved = false;
                        // A zero-length animation moves the view immediately and sets its x/y,
                        // which include translation, to the finger's position less the grab
                        // offset.
                        view.animate()
                                .x(event.getRawX() + dragOffsetX)
                                .y(event.getRawY() + dragOffsetY)
                                .setDuration(0)
                                .start();
                    }
                    // Runs only with exactly two pointers down. A third finger leaves mode 2 set
                    // but stops any scaling or rotating.
                    if (touchMode == 2 && event.getPointerCount() == 2) { // SCALE and ROTATE
                        float dist = computeSpacing(event);
                        // Spacings of 10 or less are skipped, which keeps tiny or zero distances
                        // out of the ratio.
                        if (dist > 10f) {
                            // initialDistance is set only on POINTER_DOWN. The event's
                            // coordinates are the view's own, so the spacing read here is already
                            // divided by the current scale: the ratio to the starting spacing,
                            // times the current scale, is the scale at POINTER_DOWN times the
                            // ratio of the fingers' spacing on screen.
                            float scale = (dist / initialDistance) * view.getScaleX();
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                        // Rotation needs the angle that POINTER_DOWN recorded, which is present
                        // whenever pointerCoords is set.
                        if (pointerCoords != null) {
                            currentAngle = computeAngle(event);
                            // The delta is measured from the angle at POINTER_DOWN. In the view's
                            // own coordinates that angle is already less the current rotation,
                            // so the result is the rotation at POINTER_DOWN plus the fingers' turn.
                            float delta = currentAngle - initialAngle;
                            view.setRotation(view.getRotation() + delta);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                // The spacing of the first two pointers becomes the base for later scaling.
                initialDistance = computeSpacing(event);

                // Fingers 10 or less apart keep touchMode at 1, so MOVE keeps dragging and applies
                // no scale or rotation.
                if (initialDistance > 10f) {
                    computeMidpoint(midPoint, event);
                    touchMode = 2;
                }
                // Stored as x0, x1, y0, y1. Its contents are not read back, only whether it is
                // set.
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                // Base angle that each MOVE's currentAngle is compared against.
                initialAngle = computeAngle(event);
                break;


            // With no break here, UP continues into the POINTER_UP case. Both end with touchMode 0
            // and pointerCoords null.
            case MotionEvent.ACTION_UP:

                moved = false;

                dragFinished = true;
                touchMode = 0;
                pointerCoords = null;

            // Lifting one of two fingers ends the gesture entirely. The remaining finger does not
            // drag again until a fresh DOWN sets touchMode to 1.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                pointerCoords = null;
                break;

            // The gesture counts as finished, so MOVE is ignored until the next DOWN.
            case MotionEvent.ACTION_OUTSIDE:
                dragFinished = true;
                touchMode = 0;
                pointerCoords = null;
                break;
        }
    }

    /**
     * Writes the average of the first two pointers into the given PointF instead of allocating a
     * new one. Example: (100,200) and (300,400) give (200,300).
     */
    private void computeMidpoint(PointF pointF, MotionEvent event) {

        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        pointF.set(x / 2, y / 2);
    }

    /**
     * Euclidean distance between the first two pointers, truncated to a whole number. Example:
     * offsets of 30 and 40 give 50, and offsets of 3 and 3 give 4.24, which becomes 4.
     */
    private float computeSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (int) Math.sqrt(x * x + y * y);
    }


    /**
     * Direction from pointer 1 to pointer 0 in degrees, from atan2, between -180 and 180. Example:
     * pointer 0 at (100,0) and pointer 1 at (0,0) give 0, and pointer 0 at (0,100) gives 90.
     */
    private float computeAngle(MotionEvent event) {

        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Reports a view of the quote at index to the server. On success it raises that quote's local
     * view count by one, for example "41" becomes "42". An index with no entry in quotes throws
     * inside the try and is caught there.
     */
    private void updateQuoteCount(final int index) {
        try {
            if (quoteApi.isNetworkAvailable()) {
                // Page 0 is sent, and the quote id goes in the third position of the request.
                RequestBody requestBody = quoteApi.getAPIRequest("get_image_single_quotes_id1", 0, quotes.get(index).getId(), "", "", "", "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);

                new QuoteLoadTask(new ChangeListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd(String response, String code, String error, ArrayList<Quote> responseQuotes, int totalQuotes) {
                        if (response.equals("1")) {
                            // success
                            if (!code.equals("-1") && !code.equals("-2")) {
                                // The count is stored as a string, so it is parsed, incremented
                                // and written back as a string.
                                int oldCount = Integer.parseInt(quotes.get(index).getViews());
                                int newCount = oldCount + 1;
                                quotes.get(index).setViews(String.valueOf(newCount));
                            } else {  // user is unauthorized
                                if (code.equals("-2")) {
                                    quoteApi.showMessageDialog(error);
                                } else {
                                    quoteApi.showErrorDialog(getString(R.string.error_unauth_access), error);
                                }
                            }
                        }
                    }
                }, requestBody).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new FrameListAdapter over quotes unless a scroll-triggered load is in progress. In
     * that case the new items were appended to the same list the existing adapter holds.
     */
    private void showQuotes() {
        if (!loadingMore) {
            quoteAdapter = new FrameListAdapter(Gloaming_PhotoEdit_Activity.this, quotes);
            frameList.setAdapter(quoteAdapter);
        }
        showMessage(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * Whatever the arguments, the only effect is making frameList visible.
     */
    private void showMessage(Boolean isError, String message) {
        if (isError) {
            quotes.size();
        }

        frameList.setVisibility(View.VISIBLE);
    }

    /**
     * Empties both static lists so the next visit starts from page content that is reloaded. Any
     * exception or OutOfMemoryError from the back handling is swallowed.
     */
    @Override
    public void onBackPressed() {
        quotes.clear();
        loadedQuotes.clear();
        try {
            super.onBackPressed();
            finish();
        } catch (Exception | OutOfMemoryError e) {

        }
    }

    /**
     * Builds the crop and camera folders under the public Pictures directory and the app name,
     * creating any missing parents. The result of mkdirs is not checked.
     */
    private void createFolders() {

        cropFolder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name), ".Crop Folder");
        if (!cropFolder.exists()) {
            cropFolder.mkdirs();
        }

        cameraFolder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name), ".Camera Folder");
        if (!cameraFolder.exists()) {
            cameraFolder.mkdirs();
        }
    }

    ImageView nextIcon;
    TextView galleryLabel, frameLabel, effectLabel, brightnessLabel, nextLabel;
    ImageView galleryIcon;


    /**
     * Puts all five tabs back to their outline icons and unselected text colour. Each tab handler
     * calls it first and then highlights its own tab, so only one tab looks selected.
     */
    void resetIconColors() {

        galleryIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_gallery));
        frameIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_movie__frame));
        effectIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_effect));
        brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_opacity));
        nextIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_next));

        galleryLabel.setTextColor(getResources().getColor(R.color.textunsel));
        frameLabel.setTextColor(getResources().getColor(R.color.textunsel));
        effectLabel.setTextColor(getResources().getColor(R.color.textunsel));
        brightnessLabel.setTextColor(getResources().getColor(R.color.textunsel));
        nextLabel.setTextColor(getResources().getColor(R.color.textunsel));
    }

    /**
     * Drives the photo pipeline. Code 101 (picker) starts UCrop, UCrop's result loads
     * galleryBitmap and opens the flip screen under 122, and 122 shows the flipped or cropped
     * photo. Code 102 takes a camera bitmap from the "data" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs on every result, so the crop folder exists before UCrop is pointed at it.
        createFolders();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri contentURI = data.getData();
                Log.println(Log.ASSERT, "1_data", contentURI + "--");
                // The current time in milliseconds gives each crop its own file name, for example
                // 1700000000000.jpg.
                String fileName = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";

                savedPath = cropFolder + "/" + fileName;

                File file = new File(cropFolder, fileName);
                // Removes any stale file with the same name before UCrop writes there.
                if (file.exists()) file.delete();

                UCrop.Options cropOptions = new UCrop.Options();
                // Disabling free-style crop keeps the crop box from being resized freely by
                // dragging its corners.
                cropOptions.setFreeStyleCropEnabled(false);
                cropOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                cropOptions.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

                UCrop uCrop = UCrop.of(contentURI, Uri.fromFile(new File(cropFolder, fileName)));
                uCrop.withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight);
                uCrop.withOptions(cropOptions);
                // UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
                uCrop.start(this);

            }
        }

        // Saves the camera bitmap to the media store and shows it, without the crop and flip
        // steps.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            cameraBitmap = (Bitmap) data.getExtras().get("data");
            savedUri = saveBitmapToGallery(getApplicationContext(), cameraBitmap);
            galleryImage.setImageBitmap(cameraBitmap);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            final Uri resultUri = UCrop.getOutput(data);
            try {
                // Decodes the whole cropped image at full size. If this throws IOException,
                // galleryBitmap keeps its previous value and the flip screen still opens.
                galleryBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The flip screen's result comes back under code 122.
            startActivityForResult(new Intent(this, Gloaming_FlipImageActivity.class), 122);
        } else if (requestCode == 122 && resultCode == RESULT_OK) {


            // The flip screen's static flippedBitmap takes priority. Without it, the unflipped
            // crop is shown.
            if (Gloaming_FlipImageActivity.flippedBitmap != null) {
                galleryBitmap = Gloaming_FlipImageActivity.flippedBitmap;
                galleryImage.setImageBitmap(Gloaming_FlipImageActivity.flippedBitmap);
            } else
                galleryImage.setImageBitmap(galleryBitmap);
        }

    }

    /**
     * Switches on the tapped tab's id. Each branch resets the tab colours, highlights its own tab
     * and sets which panels are visible.
     */
    @Override
    public void onClick(View view) {

        Log.e("#view", view + "");
        switch (view.getId()) {
            case R.id.bgallary:
                Log.e("#bgallary", "bgallary");
                resetIconColors();
                galleryIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_gallery_fill));
                galleryLabel.setTextColor(getResources().getColor(R.color.select));
                openGallery();
                brightnessLayout.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                framesPanel.setVisibility(View.GONE);
                // Dims the frame image while a photo is being chosen. Touching mainImage restores
                // full opacity.
                mainImage.setAlpha(0.4f);
                if (drawView != null) {
                    drawView.setIs_touch("false");
                }
                filterScroll.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                break;
            case R.id.frame_btn:

                resetIconColors();
                frameIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_frame_fill));
                frameLabel.setTextColor(getResources().getColor(R.color.select));
                // Reloads the frame list from the current page, so page is not reset to 1 here.
                // Bundled frames (offline) keep their strip: a tap applies frameResIds[position].
                loadedQuotes.clear();
                // Online mode refetches the current page of the selected category. Offline mode
                // only shows the bundled strip again.
                if (mediaType.equals("online")) loadQuotes(AppConfig.selectedCatId);
                frameList.setVisibility(View.VISIBLE);
                framesPanel.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.GONE);
                filterScroll.setVisibility(View.GONE);

                break;
            case R.id.effect:
                resetIconColors();
                effectIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_effect_fill));
                effectLabel.setTextColor(getResources().getColor(R.color.select));
                framesPanel.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                // Effects need a photo, because every filter renders from galleryBitmap.
                if (galleryBitmap != null) {
                    // Rebuilds the 21 effect thumbnails on every tap of this tab.
                    loadFilters();

                    // A tap with the strip already visible leaves it visible. The brightness
                    // layout is hidden on every path.
                    if (filterScroll.getVisibility() == View.GONE) {
                        filterScroll.setVisibility(View.VISIBLE);
                        gallery.setVisibility(View.GONE);
                    } else {

                        brightnessLayout.setVisibility(View.GONE);
                    }


                } else {
                    Toast.makeText(this, "Choose Image First..", Toast.LENGTH_SHORT).show();
                }
                if (drawView != null) {
                    drawView.setIs_touch("false");
                }
                brightnessLayout.setVisibility(View.GONE);
                break;

            case R.id.bbritness:
                resetIconColors();
                brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_opacity_fill));
                brightnessLabel.setTextColor(getResources().getColor(R.color.select));
                if (galleryBitmap != null) {
                    // Hides the sortable children's controls before showing the brightness bar.
                    updateChildren();
                    // Repeated taps toggle the brightness bar on and off.
                    if (brightnessLayout.getVisibility() == View.GONE) {
                        brightnessLayout.setVisibility(View.VISIBLE);
                        gallery.setVisibility(View.GONE);
                    } else {

                        brightnessLayout.setVisibility(View.GONE);
                    }


                } else {
                    Toast.makeText(this, "Choose Image First..", Toast.LENGTH_SHORT).show();
                }
                if (drawView != null) {
                    drawView.setIs_touch("false");
                }
                framesPanel.setVisibility(View.GONE);
                filterScroll.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                break;

            case R.id.bnext:
                resetIconColors();
                framesPanel.setVisibility(View.GONE);
                nextIcon.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_next));
                nextLabel.setTextColor(getResources().getColor(R.color.select));
                // Next requires a photo in galleryImage.
                if (galleryImage.getDrawable() == null) {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                } else {

                    // The bitmap is copied before caching is switched off, because switching it
                    // off releases the cached bitmap.
                    saveLayout.setDrawingCacheEnabled(true);
                    savedBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
                    saveLayout.setDrawingCacheEnabled(false);

                    // The next screen is started only from onAdClosed.
                    AdManager.showInterstitialByCount(this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(Gloaming_PhotoEdit_Activity.this, Gloaming_PhotoFrame_Activity.class);
                            // Passes the frame index from the previous screen, not the strip item
                            // tapped here.
                            intent.putExtra("position", selectedPosition);
                            intent.putExtra("type", mediaType);

                            Log.e("#jpg", "" + selectedPosition);
                            Log.e("#jpg", "jpg");
                            startActivity(intent);
                        }
                    });
                }
                break;
        }

    }

    Animation windowOutAnim, windowInAnim;

    /**
     * Binds the views, then branches on the "type" extra. Online mode loads quotes and the chosen
     * image from AppConfig.imageUri, and offline mode shows frameResIds[position]. It then wires
     * the strip's scroll and click listeners, the photo's touch handling and the brightness bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_photoedit);
        quoteApi = new ApiHelper(Gloaming_PhotoEdit_Activity.this);
        testImageView = (ImageView) findViewById(R.id.imagetest);
        frameList = (RecyclerView) findViewById(R.id.recycler_frame);
        saveLayout = (RelativeLayout) findViewById(R.id.savelayout);
        brightnessIcon = (ImageView) findViewById(R.id.bbritness);
        frameIcon = (ImageView) findViewById(R.id.frame_btn);
        changeLayout = (RelativeLayout) findViewById(R.id.rlchange3454);
        galleryImage = (ImageView) findViewById(R.id.g_llary);
        framesPanel = (LinearLayout) findViewById(R.id.listFrames);
        filterScroll = (HorizontalScrollView) findViewById(R.id.filterrr);
        filterContainer = (LinearLayout) findViewById(R.id.main_filter2);
        gpuImage = new GPUImage(this);
        brightnessLayout = (RelativeLayout) findViewById(R.id.rlbritness);
        brightnessBar = (SeekBar) findViewById(R.id.sk_britness);
        mainImage = (ImageView) findViewById(R.id.image);
        sortLayout = (RelativeLayout) findViewById(R.id.photosortr123);
        effectIcon = (ImageView) findViewById(R.id.effect);
        gallery = (Gallery) findViewById(R.id.gview);

        // Must come after effectIcon, frameIcon and brightnessIcon are found above, because
        // findViews registers click listeners on them.
        findViews();

        clickedPosition = getIntent().getIntExtra("position", 1);
        mediaType = getIntent().getStringExtra("type");
        final RecyclerView.Adapter quoteAdapter;
        // The intent must carry a "type" extra, since calling equals on a missing (null) value
        // throws NullPointerException.
        if (mediaType.equals("online")) {

            Gloaming_PhotoEdit_Activity.selectedPosition = getIntent().getIntExtra("position", 1);
            Log.e("#arrayList",  "" + AppConfig.selectedCatId);
            loadQuotes(AppConfig.selectedCatId);
            Log.println(Log.ERROR,"#filesel",  ""+AppConfig.imageUri);
            // Shows the frame image from AppConfig.imageUri, with a placeholder until it loads.
            ImageLoader.with(this).load(AppConfig.imageUri).placeholder(R.drawable.cockcrow_banner1).into(mainImage);
            layoutManager = new LinearLayoutManager(Gloaming_PhotoEdit_Activity.this, LinearLayoutManager.HORIZONTAL, false);
            frameList.setLayoutManager(layoutManager);

            quoteAdapter = new FrameListAdapter(Gloaming_PhotoEdit_Activity.this, quotes);

        } else {

            Gloaming_PhotoEdit_Activity.selectedPosition = getIntent().getIntExtra("position", 1);
             Log.println(Log.ASSERT,"poss_offline",selectedPosition+"new");
             // Position defaults to 1 when the extra is absent and must lie from 0 to 9.
             currentBitmap = BitmapFactory.decodeResource(getResources(),
                    frameResIds[Gloaming_PhotoEdit_Activity.selectedPosition]);
            mainImage.setImageBitmap(currentBitmap);
            layoutManager = new LinearLayoutManager(Gloaming_PhotoEdit_Activity.this, LinearLayoutManager.HORIZONTAL, false);
            frameList.setLayoutManager(layoutManager);
          quoteAdapter = new FrameAdapter(getApplicationContext(), frameResIds,mediaType);
        }

        frameList.setAdapter(quoteAdapter);
       // This layout manager replaces the one set in either branch and is the one the
       // EndlessScrollListener below watches. It must stay the instance attached to frameList.
       layoutManager = new LinearLayoutManager(Gloaming_PhotoEdit_Activity.this, LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(layoutManager);



        // onLoadMore fires as the horizontal strip nears its end and asks for the next page.
        frameList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int firstVisibleItem, int visibleItemCount, RecyclerView view) {

                try {
                    Log.e("#load_scroll11", firstVisibleItem + "-" + visibleItemCount);
                    // Checks noQuotes only, so it stops once a page comes back empty or the server
                    // fails.
                    if (!noQuotes) {
                        // A zero delay still defers the load until after the current scroll
                        // callback has returned.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Makes showQuotes keep the current adapter, so the strip is not
                                // rebuilt and sent back to its start.
                                loadingMore = true;

                                loadQuotes(AppConfig.selectedCatId);
                            }
                        }, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

      // A tap on a strip item sets the frame image: online from the downloaded file of
      // quotes[position], offline from frameResIds[position]. Exceptions from either path are
      // caught and printed.
      frameList.addOnItemTouchListener(new RecyclerItemTouchListener(this, frameList, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    clickedPosition = position;
                    clickedIndex = position;
                    Log.e("#rcl_click", String.valueOf(position));
                    // updateQuoteCount catches its own exceptions, so a position with no entry in
                    // quotes does not stop the frame from being applied below.
                    updateQuoteCount(position);
                    if (mediaType.equals("online")) {
                        Log.e("#rcl_online", mediaType);
                        // The quote id is passed as the task's quoteId field, but the download
                        // itself uses the URL given to execute.
                        new SaveImageTask("save", quotes.get(position).getId(), position).execute(quotes.get(position).getImageUrl());
                    } else {
                        currentBitmap = BitmapFactory.decodeResource(getResources(),
                                frameResIds[position]);
                        mainImage.setImageBitmap(currentBitmap);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // Returning false lets the event carry on to other handlers. Its only effect is undoing
        // the 0.4 alpha set by the gallery tab.
        mainImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mainImage.setAlpha(1f);
                return false;
            }
        });



        galleryImage.setOnTouchListener(new MultiTouchListener());
        // Returning true keeps galleryImage as the target of the whole gesture, so handleTouch
        // receives MOVE and POINTER_DOWN events.
        galleryImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                handleTouch(galleryImage, motionEvent);
                return true;
            }
        });

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("loading");
        loadingDialog.setCancelable(false);

        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage("loading");

       fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.cockcrow_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.cockcrow_out);

        windowOutAnim = AnimationUtils.loadAnimation(this, R.anim.cockcrow_window_out);
        windowInAnim = AnimationUtils.loadAnimation(this, R.anim.cockcrow_window_in);

        // A tap on the empty layout hides every sortable child's controls and the gallery, then
        // stops the layout from taking more clicks.
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateChildren();
                gallery.setVisibility(View.GONE);
                sortLayout.setClickable(false);
            }
        });


        // temp.jpg goes in the public Pictures directory when external storage is mounted, and in
        // app-private files otherwise.
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            tempFile = new File(sdDir, "temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp.jpg");
        }
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A colour filter is applied when the view draws, so galleryBitmap and the effect
                // outputs stay unchanged. The filter stays on the view when an effect swaps the
                // bitmap, and the Next snapshot includes it.
                galleryImage.setColorFilter(brightnessFilter(progress));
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
     * Looks up the gallery and next icons and the five labels, and registers this activity as
     * click listener for all five tab icons. Three of those icons are assigned in onCreate before
     * this runs.
     */
    void findViews() {
        galleryIcon = (ImageView) findViewById(R.id.bgallary);

        nextIcon = (ImageView) findViewById(R.id.bnext);

        galleryLabel = (TextView) findViewById(R.id.tx1);
        frameLabel = (TextView) findViewById(R.id.tx2);
        effectLabel = (TextView) findViewById(R.id.tx3);
        brightnessLabel = (TextView) findViewById(R.id.tx4);
        nextLabel = (TextView) findViewById(R.id.tx5);

        galleryIcon.setOnClickListener(this);
        effectIcon.setOnClickListener(this);
        frameIcon.setOnClickListener(this);
        brightnessIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);

    }

    /**
     * Fills filterContainer with one thumbnail per effect. Each thumbnail's view id equals its
     * index, and that id selects the matching case in the shared click handler.
     */
    @SuppressLint("WrongConstant")
    private void loadFilters() {
        try {
            filterContainer.setVisibility(View.VISIBLE);
            // The strip is built again on every tap of the effect tab, so the old one goes first.
            filterContainer.removeAllViews();
            // Index 0 is "no effect" and 1 to 20 are lookup effects. A new thumbnail needs a
            // matching case in the switch below, or tapping it does nothing.
            int[] thumbnails = {R.drawable.cockcrow_autobg_eeffect_effect_none,
                    R.drawable.cockcrow_autobg_ethumb_1,
                    R.drawable.cockcrow_autobg_ethumb_2,
                    R.drawable.cockcrow_autobg_ethumb_3,
                    R.drawable.cockcrow_autobg_ethumb_4,
                    R.drawable.cockcrow_autobg_ethumb_5,
                    R.drawable.cockcrow_autobg_ethumb_6,
                    R.drawable.cockcrow_autobg_ethumb_7,
                    R.drawable.cockcrow_autobg_ethumb_8,
                    R.drawable.cockcrow_autobg_ethumb_9,
                    R.drawable.cockcrow_autobg_ethumb_10,
                    R.drawable.cockcrow_autobg_ethumb_11,
                    R.drawable.cockcrow_autobg_ethumb_12,
                    R.drawable.cockcrow_autobg_ethumb_13,
                    R.drawable.cockcrow_autobg_ethumb_14,
                    R.drawable.cockcrow_autobg_ethumb_15,
                    R.drawable.cockcrow_autobg_ethumb_16,
                    R.drawable.cockcrow_autobg_ethumb_17,
                    R.drawable.cockcrow_autobg_ethumb_18,
                    R.drawable.cockcrow_autobg_ethumb_19,
                    R.drawable.cockcrow_autobg_ethumb_20,
            };

            for (int i = 0; i < thumbnails.length; i++) {
                Log.println(Log.ASSERT, "arr.length", thumbnails.length + "--");
                filterView = new ImageView(this);
                // The click handler tells thumbnails apart by these small ids 0 to 20.
                filterView.setId(i);
                filterView.setBackgroundResource(thumbnails[i]);
                ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the spacing is 5 pixels whatever the screen
                // density.
                marginLayoutParams.setMargins(5, 5, 5, 5);
                filterView.setLayoutParams(marginLayoutParams);
                filterContainer.addView(filterView);
                Log.e("#main_filter2", filterContainer + "");
                filterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Log.e("#Filterex", "Hello");

                            // A null galleryBitmap or a failed decode throws inside this try and
                            // is only logged.
                            switch (view.getId()) {
                                case 0:
                                    // Restores the unfiltered photo. A brightness filter on the
                                    // view stays in place.
                                    galleryImage.setImageBitmap(galleryBitmap);
                                    Log.e("#1gallry_bm", galleryBitmap + "");
                                    break;
                                case 1:
                                    // Each effect case builds a lookup filter from its own table
                                    // bitmap, sets it on the shared gpuImage and renders
                                    // galleryBitmap through it on the GPU. The result becomes
                                    // filteredPreview.
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_effect_1));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#2gallry_bm", galleryBitmap + "");
                                    break;

                                case 2:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_2));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#3gallry_bm", galleryBitmap + "");
                                    break;
                                case 3:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_3));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#4gallry_bm", galleryBitmap + "");
                                    break;
                                case 4:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_4));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#5gallry_bm", galleryBitmap + "");
                                    break;
                                case 5:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_5));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#6gallry_bm", galleryBitmap + "");
                                    break;
                                case 6:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_6));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#7gallry_bm", galleryBitmap + "");
                                    break;
                                case 7:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_7));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#8gallry_bm", galleryBitmap + "");
                                    break;
                                case 8:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_8));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#9gallry_bm", galleryBitmap + "");
                                    break;
                                case 9:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_9));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    Log.e("#10gallry_bm", galleryBitmap + "");
                                    break;
                                case 10:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_10));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);
                                    break;
                                case 11:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_11));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 12:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_12));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 13:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_13));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 14:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_14));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 15:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_15));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 16:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_16));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 17:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_17));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 18:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_18));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 19:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_19));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;
                                case 20:
                                    filter = new GPUImageLookupFilter();
                                    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.cockcrow_autobg_eeffect_20));
                                    gpuImage.setFilter(filter);
                                    filteredPreview = gpuImage.getBitmapWithFilterApplied(galleryBitmap);
                                    galleryImage.setImageBitmap(filteredPreview);

                                    break;


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("#Filterex1", e + "");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("#Filterex2", e + "");
        }
    }

    /**
     * Maps a progress value to a colour filter: 100 is neutral, higher values lay white over the
     * image and lower values lay black over it, with alpha growing with the distance from 100.
     * Example: 150 gives white at alpha 127, 200 gives alpha 255, 50 gives black at alpha 127 and
     * 0 gives alpha 255.
     */
    public static PorterDuffColorFilter brightnessFilter(int nVal) {

        if (nVal >= 100) {
            // Example: (150 - 100) * 255 / 100 = 12750 / 100 = 127 in integer arithmetic.
            nVal = (nVal - 100) * 255 / 100;

            PorterDuffColorFilter filter;
            // SRC_OVER draws the white over every pixel, including transparent ones.
            filter = new PorterDuffColorFilter(Color.argb(nVal, 255, 255, 255),
                    android.graphics.PorterDuff.Mode.SRC_OVER);

            return filter;
        } else {
            // Example: (100 - 30) * 255 / 100 = 17850 / 100 = 178.
            nVal = (100 - nVal) * 255 / 100;

            PorterDuffColorFilter filter;
            // SRC_ATOP tints only where the image has alpha, so transparent areas stay clear.
            filter = new PorterDuffColorFilter(Color.argb(nVal, 0, 0, 0),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);

            return filter;
        }
    }
    /**
     * Downloads one frame image into app-specific external storage, reusing an existing file with
     * the same name. On completion it shows the file in mainImage. action "save" selects the
     * download message, the media-scanner call and the toast-and-show branch.
     */
    public class SaveImageTask extends AsyncTask<String, String, String> {
        URL url;
        File outputFile;
        String quoteId, action;
        int position;
        private ProgressDialog progressDialog;

        /**
         * quoteId is only stored, and the URL to fetch is given to execute.
         */
        SaveImageTask(String action, String quoteId, int position) {
            this.action = action;
            this.quoteId = quoteId;
            this.position = position;
        }

        /**
         * Returns "1" after a fresh download, "2" when the file already exists (no network
         * access), and "0" on any exception. A cancelled copy returns null, and AsyncTask then
         * calls onCancelled instead of onPostExecute.
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                url = new URL(urls[0]);
                String fileName = url.getPath();
                // Keeps the last path segment, for example .../frames/abc.png becomes abc.png. Two
                // URLs with the same final name therefore share one cached file.
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);

                File directory = new File(
                        Environment.getExternalStorageDirectory() + "/Android/data/"
                                + getPackageName() + "/Files");

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                outputFile = new File(directory.getPath() + File.separator
                        + fileName);

                // The file's existence alone counts as already saved, with no size or content
                // check.
                if (!outputFile.exists()) {
                    InputStream input;
                    if (urls[0].contains("https://")) {
                        HttpsURLConnection connection = (HttpsURLConnection) url
                                .openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        input = connection.getInputStream();
                    } else {
                        HttpURLConnection connection = (HttpURLConnection) url
                                .openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        input = connection.getInputStream();
                    }

                    // Written under a .part name and renamed once complete, so a download that
                    // breaks off or is cancelled never leaves a file that the exists check takes
                    // as saved.
                    File partFile = new File(outputFile.getPath() + ".part");
                    FileOutputStream output = new FileOutputStream(partFile);
                    // The file is copied in 4 KB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[4096];
                    int bytesRead;

                    while ((bytesRead = input.read(buffer)) != -1) {
                        // A cancelled task stops mid-copy and returns null.
                        if (isCancelled()) {
                            input.close();
                            output.close();
                            return null;
                        }
                        output.write(buffer, 0, bytesRead);
                    }
                    output.flush();
                    output.close();
                    partFile.renameTo(outputFile);

                    if (action.equals("save")) {
                        // Asks the media scanner to index the finished file. The completion
                        // callback does nothing.
                        MediaScannerConnection.scanFile(
                                Gloaming_PhotoEdit_Activity.this,
                                new String[]{outputFile.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {

                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                    }

                    return "1";
                } else {

                    return "2";
                }
            } catch (Exception e) {

                e.printStackTrace();
                return "0";
            }

        }

        /**
         * Runs on the main thread with doInBackground's status code. "1" and "2" load the file
         * into mainImage with a toast, and "0" shows a retry message.
         */
        @Override
        protected void onPostExecute(String response) {
            if (response.equals("1") || response.equals("2")) {
                Uri selectedImage;
                switch (action) {
                    case "save":
                        if (response.equals("2")) {
                            Toast.makeText(Gloaming_PhotoEdit_Activity.this, getResources().getString(R.string.quote_already_saved), Toast.LENGTH_SHORT).show();
                            Log.e("#file",outputFile+"");
                            selectedImage = Uri.fromFile(outputFile);
                            Log.e("#fileuri_saveframe",selectedImage+"");


                        } else {
                            Toast.makeText(Gloaming_PhotoEdit_Activity.this, getResources().getString(R.string.quote_saved), Toast.LENGTH_SHORT).show();

                            selectedImage = Uri.fromFile(outputFile);
                        }
                        // Glide loads the local file asynchronously into the frame image.
                        Glide.with(Gloaming_PhotoEdit_Activity.this).load(selectedImage).into(mainImage);
                        break;
                    default:
                        progressDialog.dismiss();
                        break;

                }

            } else {


                Toast.makeText(Gloaming_PhotoEdit_Activity.this, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }

        /**
         * Runs on the main thread before doInBackground. It creates the dialog here, and
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Gloaming_PhotoEdit_Activity.this, ProgressDialog.THEME_HOLO_DARK);
            if (action.equals("save")) {
                progressDialog.setMessage(getResources().getString(R.string.downloading));
            } else {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            }
            progressDialog.setIndeterminate(false);

            progressDialog.show();
        }
    }

}
