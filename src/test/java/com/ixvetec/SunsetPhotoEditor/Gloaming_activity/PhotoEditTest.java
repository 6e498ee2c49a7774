/*
 * Drives the photo editor under Robolectric: a gallery pick through the crop and flip screens,
 * flipping, touch moves, pinches and turns, bundled and downloaded frames, the brightness bar, and
 * the snapshot handed to the decorate screen. The editor passes photos between screens through
 * static fields such as galleryBitmap, savedPath, savedBitmap and flippedBitmap. The tests
 * therefore read those fields directly and reset the editor's before each test. One test replaces
 * the stub server's handler for an image so that the first download is cut off halfway.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvetec.SunsetPhotoEditor.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adapters.FrameAdapter;
import stubserver.StubServer;
import utils.AppConfig;

/** The photo editor and its flip screen. The GPU filter is not tested here, as it needs EGL. */
public class PhotoEditTest extends EditorTestBase {

    /**
     * galleryBitmap and quotes are static and keep whatever an earlier test left in them. Clearing
     * them starts each test with no photo and an empty frame list.
     */
    @Before
    public void clearStatics() {
        Gloaming_PhotoEdit_Activity.galleryBitmap = null;
        Gloaming_PhotoEdit_Activity.quotes.clear();
    }

    /**
     * The tests pass "offline" or "online" as the type. The position extra is what the next screen
     * receives: 3 here comes back as 3.
     */
    private Gloaming_PhotoEdit_Activity editor(String type, int position) {
        return start(Gloaming_PhotoEdit_Activity.class, new Intent(app, Gloaming_PhotoEdit_Activity.class)
                .putExtra("type", type).putExtra("position", position));
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Red, blue, green and yellow quarters (top left, top right, bottom left, bottom right). */
    private static Bitmap quarters() {
        Bitmap bitmap = solid(20, 20, Color.RED);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                // Columns with x below 10 form the left half and rows with y below 10 the top
                // half, so each 10 by 10 quarter gets one colour. For example, (15, 3) is blue.
                bitmap.setPixel(x, y, x < 10 ? (y < 10 ? Color.RED : Color.GREEN) : (y < 10 ? Color.BLUE : Color.YELLOW));
            }
        }
        return bitmap;
    }

    @Test
    public void galleryPickGoesThroughCropAndFlipIntoTheEditor() throws Exception {
        Gloaming_PhotoEdit_Activity editor = editor("offline", 0);
        editor.findViewById(R.id.bgallary).performClick();
        // The gallery button must start ACTION_PICK for a result with request code 101. That
        // request is answered with a 200 by 100 blue PNG written to the cache directory.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(101, pick.requestCode);
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(200, 100, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The pick must lead on to uCrop for a result with request code 69. The crop screen's view
        // tree is walked down from the content view to the bar whose third child is Done.
        UCropActivity crop = startForResult(editor, UCropActivity.class, 69);
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        bar.getChildAt(2).performClick(); // Done
        returnResult(editor, crop);
        // Pressing Done without moving the crop must keep the full 200 px width. The colour check
        // uses tolerances so the saved pixel need not be exactly pure blue.
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(Gloaming_PhotoEdit_Activity.savedPath));
        assertEquals(200, cropped.getWidth());
        assertTrue(Color.blue(cropped.getPixel(100, 50)) > 240 && Color.red(cropped.getPixel(100, 50)) < 15);

        // The crop result must lead to the flip screen with request code 122. Its Done must leave
        // the editor showing the galleryBitmap object itself.
        Gloaming_FlipImageActivity flip = startForResult(editor, Gloaming_FlipImageActivity.class, 122);
        flip.findViewById(R.id.doneflp).performClick();
        returnResult(editor, flip);
        // (Robolectric's MediaStore.getBitmap gives a stand-in bitmap, not the file's pixels.)
        assertSame(Gloaming_PhotoEdit_Activity.galleryBitmap, shown(editor.galleryImage));
    }

    @Test
    public void flipsMirrorThePhotoAndDoneHandsItBack() {
        Gloaming_PhotoEdit_Activity editor = editor("offline", 0);
        Gloaming_PhotoEdit_Activity.galleryBitmap = quarters();
        Gloaming_FlipImageActivity.flippedBitmap = solid(5, 5, Color.BLACK); // an earlier photo's flip
        // Starting the flip screen must clear flippedBitmap, so a flip left over from an earlier
        // photo is never handed back for this one.
        Gloaming_FlipImageActivity flip = start(Gloaming_FlipImageActivity.class, new Intent(editor, Gloaming_FlipImageActivity.class));
        assertNull(Gloaming_FlipImageActivity.flippedBitmap);

        // A horizontal flip of the quarters moves the blue top-right quarter to (0, 0). A vertical
        // flip of the source then brings green there, whereas flipping the horizontal result would
        // have given yellow.
        flip.findViewById(R.id.flp_hori).performClick();
        assertEquals(Color.BLUE, Gloaming_FlipImageActivity.flippedBitmap.getPixel(0, 0));
        flip.findViewById(R.id.flp_ver).performClick(); // flips the source, not the horizontal result
        assertEquals(Color.GREEN, Gloaming_FlipImageActivity.flippedBitmap.getPixel(0, 0));
        assertSame(Gloaming_FlipImageActivity.flippedBitmap, shown((ImageView) flip.findViewById(R.id.flpimage)));
        flip.findViewById(R.id.doneflp).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(flip).getResultCode());
        editor.onActivityResult(122, Activity.RESULT_OK, shadowOf(flip).getResultIntent());
        assertEquals(Color.GREEN, shown(editor.galleryImage).getPixel(0, 0));
    }

    /** Fingers at the given screen points (x, y pairs), delivered through the activity's window. */
    private static void touch(Activity activity, int action, float... at) {
        // Each x, y pair becomes one pointer whose id is its index. A later call with the same
        // number of pairs therefore continues the same fingers.
        int count = at.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = at[2 * i];
            points[i].y = at[2 * i + 1];
        }
        // The event goes to the activity, so the window routes it to whichever view takes it.
        // idle() follows so the caller reads view state only after the event has been handled.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    @Test
    public void photoMovesPinchesAndRotates() {
        Gloaming_PhotoEdit_Activity editor = editor("offline", 0);
        View photo = editor.galleryImage;
        int[] on = new int[2];
        photo.getLocationOnScreen(on);
        float x = photo.getX(), y = photo.getY();
        // Touch points are given in screen coordinates because the event enters through the
        // window, so the photo's on-screen centre is used. getX and getY give the layout position
        // used to check the drag.
        float cx = on[0] + photo.getWidth() / 2f, cy = on[1] + photo.getHeight() / 2f;
        touch(editor, MotionEvent.ACTION_DOWN, cx, cy);
        touch(editor, MotionEvent.ACTION_MOVE, cx + 30, cy + 40);
        assertEquals(x + 30, photo.getX(), 0.01);
        assertEquals(y + 40, photo.getY(), 0.01);

        // a second finger 100 px left of the first, spread to 200 px and held there
        cx += 30;
        cy += 40;
        // ACTION_POINTER_DOWN, with pointer index 1 placed in the index bits, marks the second
        // pair as the finger that has just come down.
        touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, cx - 100, cy);
        touch(editor, MotionEvent.ACTION_MOVE, cx, cy, cx - 150, cy);
        // Spreading from 100 to 150 px gives a scale of 150 / 100 = 1.5, and 200 px gives 2.
        // Repeating the 200 px move must leave the scale at 2 rather than compound it on each
        // event.
        assertEquals(1.5f, photo.getScaleX(), 0.01);
        for (int i = 0; i < 3; i++) {
            touch(editor, MotionEvent.ACTION_MOVE, cx, cy, cx - 200, cy);
            assertEquals(2f, photo.getScaleX(), 0.01);
        }
        // then turned by 30 degrees about the first finger and held there
        double turn = Math.toRadians(30);
        for (int i = 0; i < 3; i++) {
            // The second finger stays 200 px from the first but sits 30 degrees around it, up and
            // to the left. Rotation must read 30, the unchanged spread must keep scaleY at 2, and
            // repeating the move must add no further turn.
            touch(editor, MotionEvent.ACTION_MOVE, cx, cy, cx - 200 * (float) Math.cos(turn), cy - 200 * (float) Math.sin(turn));
            assertEquals(30f, photo.getRotation(), 0.01);
            assertEquals(2f, photo.getScaleY(), 0.01);
        }
    }

    @Test
    public void bundledFramesOfflineAndServerFramesOnline() throws Exception {
        // Offline, the frame button must fill frameList with a FrameAdapter of ten bundled frames.
        // Tapping position 5 must show cockcrow_flr_2, compared by its top-left pixel.
        Gloaming_PhotoEdit_Activity offline = editor("offline", 0);
        offline.findViewById(R.id.frame_btn).performClick();
        idle();
        assertTrue(offline.frameList.getAdapter() instanceof FrameAdapter);
        assertEquals(10, offline.frameList.getAdapter().getItemCount());
        tap(offline.frameList, 5);
        Bitmap frame = BitmapFactory.decodeResource(app.getResources(), R.drawable.cockcrow_flr_2);
        assertEquals(frame.getPixel(0, 0), shown(offline.mainImage).getPixel(0, 0));

        // Online, screenType 102 and category id "1" choose the list the stub server returns, and
        // the six frames arrive asynchronously in the static quotes list. Tapping the second frame
        // must save frame_blue.png under the app's Android/data Files folder and update that
        // entry's views to "26".
        AppConfig.screenType = 102;
        AppConfig.selectedCatId = "1";
        Gloaming_PhotoEdit_Activity online = editor("online", 0);
        waitFor(() -> Gloaming_PhotoEdit_Activity.quotes.size() == 6);
        assertEquals(6, online.frameList.getAdapter().getItemCount());
        tap(online.frameList, 1);
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Files/frame_blue.png");
        waitFor(() -> file.exists() && "26".equals(Gloaming_PhotoEdit_Activity.quotes.get(1).getViews()));
        assertEquals(Color.rgb(0x15, 0x65, 0xc0), BitmapFactory.decodeStream(new FileInputStream(file)).getPixel(0, 0));
    }

    @Test
    public void brightnessBarLightensAndDarkensThePhoto() {
        Gloaming_PhotoEdit_Activity editor = editor("offline", 0);
        Gloaming_PhotoEdit_Activity.galleryBitmap = solid(100, 100, Color.GRAY);
        editor.galleryImage.setImageBitmap(Gloaming_PhotoEdit_Activity.galleryBitmap);
        // The gray photo's centre is sampled with the bar at 150 and then at 50. The light and
        // dark red values must each differ from gray's red by more than 50, and a failure message
        // reports all three.
        editor.findViewById(R.id.bbritness).performClick();
        assertEquals(View.VISIBLE, editor.brightnessLayout.getVisibility());
        int gray = Color.red(Color.GRAY);
        editor.brightnessBar.setProgress(150);
        int light = Color.red(draw(editor.galleryImage).getPixel(editor.galleryImage.getWidth() / 2, editor.galleryImage.getHeight() / 2));
        editor.brightnessBar.setProgress(50);
        int dark = Color.red(draw(editor.galleryImage).getPixel(editor.galleryImage.getWidth() / 2, editor.galleryImage.getHeight() / 2));
        assertTrue(light + " " + gray + " " + dark, light > gray + 50 && dark < gray - 50);
    }

    @Test
    public void nextOpensTheDecorateScreenWithTheSnapshot() {
        Gloaming_PhotoEdit_Activity editor = editor("offline", 3);
        editor.findViewById(R.id.bnext).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity()); // no photo yet: a toast only
        // Once the photo view holds a bitmap, next must start Gloaming_PhotoFrame_Activity and
        // pass position 3 through.
        editor.galleryImage.setImageBitmap(solid(100, 100, Color.GREEN));
        editor.findViewById(R.id.bnext).performClick();
        idle();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Gloaming_PhotoFrame_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("position", -1));
        // The decorate screen must show the savedBitmap object itself. Its width must equal
        // saveLayout's, so the snapshot covers that layout and has the green photo at its centre.
        Gloaming_PhotoFrame_Activity decorate = start(Gloaming_PhotoFrame_Activity.class, next);
        Bitmap preview = shown(decorate.previewImage);
        assertSame(Gloaming_PhotoEdit_Activity.savedBitmap, preview);
        assertEquals(editor.saveLayout.getWidth(), preview.getWidth());
        assertEquals(Color.GREEN, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
    }

    @Test
    public void aDownloadCutOffMidwayIsFetchedWholeOnTheNextTap() throws Exception {
        byte[] png = Files.readAllBytes(new File(StubServer.DATA, "images/frame_blue.png").toPath());
        AtomicBoolean cut = new AtomicBoolean(true); // the list's thumbnails are cut off too meanwhile
        // While cut is set, the handler sends half the bytes with an open-ended length (0 in
        // sendResponseHeaders) and then throws, so the client receives a body that ends early.
        server.addContext("/images/frame_blue.png", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(png, 0, cut.get() ? png.length / 2 : png.length);
            exchange.getResponseBody().flush();
            if (cut.get()) throw new IOException("connection lost"); // the rest never comes
            exchange.close();
        });
        AppConfig.screenType = 102;
        AppConfig.selectedCatId = "1";
        Gloaming_PhotoEdit_Activity online = editor("online", 0);
        waitFor(() -> Gloaming_PhotoEdit_Activity.quotes.size() == 6);
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Files/frame_blue.png");
        // The first tap must fail with the please-try-again toast rather than keep the
        // half-written file. Once cut is cleared, the second tap must fetch the whole image.
        tap(online.frameList, 1);
        waitFor(() -> app.getString(R.string.please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        cut.set(false);
        tap(online.frameList, 1);
        // The failed tap's toast stays the latest until a new one appears, so the test waits for
        // it to change. It then expects the quote-saved toast and the full image's top-left colour
        // in the saved file.
        waitFor(() -> !app.getString(R.string.please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.quote_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.rgb(0x15, 0x65, 0xc0), BitmapFactory.decodeStream(new FileInputStream(file)).getPixel(0, 0));
    }
}
