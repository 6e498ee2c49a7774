/*
 * Drives the decorate screen, Gloaming_PhotoFrame_Activity, started over a 300 by 300 green saved
 * bitmap. The tests cover its text and quote dialogs, the quote and sticker pickers, the overlay
 * strip, the like button and both save paths. Each test builds the screen with decorate and acts
 * through clicks and the base class's tap and press. Results are read from the sticker view's
 * private stickers list by reflection, from the share intent the screen queues, or from dialogs
 * fetched after idling. Pickers are started from the screen's recorded intents with
 * startForResult, and their results are handed back with returnResult.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.adapters.QuoteGridAdapter;
import utils.AppConfig;
import utils.AppState;

/** The decorate screen: text, quote, sticker, overlay, like and the two saves. */
public class DecorateTest extends EditorTestBase {

    /**
     * The saved bitmap is a static field on the editor class, so it must be set before the screen
     * starts; the type extra is offline or online in these tests.
     */
    private Gloaming_PhotoFrame_Activity decorate(String type, int position) {
        Gloaming_PhotoEdit_Activity.savedBitmap = solid(300, 300, Color.GREEN);
        return start(Gloaming_PhotoFrame_Activity.class, new Intent(app, Gloaming_PhotoFrame_Activity.class)
                .putExtra("type", type).putExtra("position", position));
    }

    /**
     * Reads the sticker view's private field named stickers by name, so renaming that field breaks
     * every test that counts stickers.
     */
    private static int stickers(Gloaming_PhotoFrame_Activity screen) {
        List<?> stickers = ReflectionHelpers.getField(screen.findViewById(R.id.stickerview1), "stickers");
        return stickers.size();
    }

    /**
     * Returns the resource id that Robolectric records for the drawable, which tells the like and
     * liked icons, or two overlay thumbnails, apart.
     */
    private static int resource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Idles first, so a dialog shown by queued work exists before the latest one is fetched.
     */
    private static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void textDialogPutsTheStyledTextOnTheCanvasAndEmptyTextJustCloses() throws Exception {
        Gloaming_PhotoFrame_Activity screen = decorate("offline", 0);
        screen.findViewById(R.id.btext).performClick();
        Dialog dialog = dialog();
        RecyclerView fonts = dialog.findViewById(R.id.gvFontList);
        assertEquals(4, fonts.getAdapter().getItemCount()); // all of assets/fonts, not the quotes folder
        ((EditText) dialog.findViewById(R.id.etForEnterText)).setText("Sunset");
        TextView preview = dialog.findViewById(R.id.tvEnterText);
        assertEquals("Sunset", preview.getText().toString());
        // Colour position 1 must give #F22424 as the text colour, and background position 3 must
        // give the cat3 colour resource.
        tap(dialog.findViewById(R.id.color_recycler1), 1);
        assertEquals(Color.parseColor("#F22424"), preview.getCurrentTextColor());
        tap(dialog.findViewById(R.id.bg_color_recycler1), 3);
        assertEquals(R.color.cat3, shadowOf(preview.getBackground()).getCreatedFromResId());
        tap(fonts, 3);
        assertTrue(preview.getTypeface() != null && preview.getTypeface() != Typeface.DEFAULT);
        dialog.findViewById(R.id.t20).performClick();
        // The t20 button must set 14 sp, so the pixel size is 14 times scaledDensity, compared
        // within 0.01.
        assertEquals(14 * preview.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);
        dialog.findViewById(R.id.ivDoneForEnterText).performClick();
        assertFalse(dialog.isShowing());
        // One sticker is added after Done with text; the next block shows that Done on an empty
        // field closes the dialog and keeps the count at one.
        assertEquals(1, stickers(screen));

        screen.findViewById(R.id.btext).performClick();
        Dialog empty = dialog();
        empty.findViewById(R.id.ivDoneForEnterText).performClick();
        assertFalse(empty.isShowing());
        assertEquals(1, stickers(screen));

        screen.findViewById(R.id.btext).performClick();
        Dialog lines = dialog();
        ((EditText) lines.findViewById(R.id.etForEnterText)).setText("Golden Hour\nat the\nshore");
        lines.findViewById(R.id.t70).performClick(); // 32 sp
        waitFor(() -> !lines.getWindow().getDecorView().isLayoutRequested()); // the panel is laid out anew
        // The width is measured after layout, so it uses the 32 sp size; the sticker must be wider
        // than 90 percent of it.
        float firstLine = ((TextView) lines.findViewById(R.id.tvEnterText)).getPaint().measureText("Golden Hour");
        lines.findViewById(R.id.ivDoneForEnterText).performClick();
        List<?> stickers = ReflectionHelpers.getField(screen.findViewById(R.id.stickerview1), "stickers");
        // Index 1 is this sticker, because the first block added one sticker and the empty block
        // added none.
        Bitmap sticker = ((BitmapDrawable) ReflectionHelpers.getField(stickers.get(1), "drawable")).getBitmap();
        assertEquals(3, inkLines(sticker));
        assertTrue(sticker.getWidth() > 0.9f * firstLine); // the first line unbroken
    }

    @Test
    public void theStickerKeepsTheTextsLastColumnAndRowAndBlankTextAddsNoCrash() throws Exception {
        Gloaming_PhotoFrame_Activity screen = decorate("offline", 0);
        screen.findViewById(R.id.btext).performClick();
        // The same check runs on the text dialog's preview and then on the quote panel, whose
        // preview view is R.id.Quotes.
        assertStickerIsThePreview(screen, dialog(), R.id.tvEnterText);
        screen.showTextEditor(screen, "Sunset"); // the quote's panel
        assertStickerIsThePreview(screen, dialog(), R.id.Quotes);
    }

    /** With a background colour every pixel of the preview is ink, so the sticker is the whole preview; blank text adds one too. */
    private static void assertStickerIsThePreview(Gloaming_PhotoFrame_Activity screen, Dialog dialog, int preview) throws Exception {
        EditText field = dialog.findViewById(R.id.etForEnterText);
        field.setText("Sunset");
        tap(dialog.findViewById(R.id.bg_color_recycler1), 3);
        waitFor(() -> !dialog.getWindow().getDecorView().isLayoutRequested());
        TextView shown = dialog.findViewById(preview);
        dialog.findViewById(R.id.ivDoneForEnterText).performClick();
        List<?> stickers = ReflectionHelpers.getField(screen.findViewById(R.id.stickerview1), "stickers");
        Bitmap sticker = ((BitmapDrawable) ReflectionHelpers.getField(stickers.get(stickers.size() - 1), "drawable")).getBitmap();
        // Width and height are compared as one string, so a failure shows both sizes together.
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), sticker.getWidth() + "x" + sticker.getHeight());
        int count = stickers.size();
        // The dialog is shown again after Done closed it, so the same views are reused for the
        // blank-text case.
        dialog.show();
        // With the background removed, blank text leaves no inked pixel; Done must still close the
        // dialog and add one sticker without a crash.
        shown.setBackground(null);
        field.setText("   ");
        waitFor(() -> !dialog.getWindow().getDecorView().isLayoutRequested());
        dialog.findViewById(R.id.ivDoneForEnterText).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(count + 1, stickers.size());
    }

    /** The runs of inked rows in a sticker's bitmap: one per line of text drawn whole. */
    private static int inkLines(Bitmap sticker) {
        int runs = 0;
        boolean inked = false;
        // A row counts as inked if any pixel has nonzero alpha, and the inner loop stops at the
        // first such pixel.
        for (int y = 0; y < sticker.getHeight(); y++) {
            boolean row = false;
            for (int x = 0; x < sticker.getWidth() && !row; x++) row = Color.alpha(sticker.getPixel(x, y)) != 0;
            // A run is counted only where a blank row is followed by an inked one; for example,
            // inked rows 0 to 9, blank rows 10 to 13 and inked rows 14 to 20 give 2.
            if (row && !inked) runs++;
            inked = row;
        }
        return runs;
    }

    @Test
    public void aQuotePickedFromTheListGoesThroughTheTextDialogOntoTheCanvas() throws Exception {
        Gloaming_PhotoFrame_Activity screen = decorate("offline", 0);
        screen.findViewById(R.id.bquote).performClick();
        // The quote button must have started the quotes screen with request code 111, and that
        // very intent is used to start it.
        Gloaming_QuotesActivity quotes = startForResult(screen, Gloaming_QuotesActivity.class, 111);
        assertEquals("restart", quotes.getIntent().getStringExtra("quote"));
        // Quotes load in the background, so the looper is idled until at least six are present
        // before the third one is tapped.
        waitFor(() -> quotes.loadedQuotes.size() >= 6);
        tap(quotes.quotesList, 2);
        returnResult(screen, quotes);
        Dialog dialog = dialog();
        String quote = "The sky paints its best pictures at the end of the day.";
        // The picked quote fills both the quote panel and the edit field, so Done turns the same
        // text into the sticker.
        assertEquals(quote, ((TextView) dialog.findViewById(R.id.Quotes)).getText().toString());
        assertEquals(quote, ((EditText) dialog.findViewById(R.id.etForEnterText)).getText().toString());
        dialog.findViewById(R.id.ivDoneForEnterText).performClick();
        assertEquals(1, stickers(screen));
    }

    @Test
    public void stickerPickerPagesTheServersStickersAndThePickLandsOnTheCanvas() throws Exception {
        Gloaming_PhotoFrame_Activity screen = decorate("offline", 0);
        screen.findViewById(R.id.bsticker).performClick();
        // The sticker button must start the picker with request code 155.
        Gloaming_CatStickerActivity picker = startForResult(screen, Gloaming_CatStickerActivity.class, 155);
        RecyclerView categories = picker.findViewById(R.id.rv_category), grid = picker.findViewById(R.id.recyclerView_img);
        // The first category's four stickers fill the grid first, and the category list holds two
        // entries.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        assertEquals(2, categories.getAdapter().getItemCount());
        tap(categories, 1); // Stars
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getVisibility() == View.VISIBLE);
        grid.scrollBy(0, 10); // the next page is empty: the grid keeps its stickers
        // noMoreData turning true shows the empty page was fetched; the grid must still hold 3
        // stickers with the loading bar hidden.
        waitFor(() -> picker.noMoreData);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.loadingBar.getVisibility());
        tap(grid, 2);
        // Only the path's end is checked, because the host part comes from the local server's
        // port.
        assertTrue(Gloaming_CatStickerActivity.selectedImageUrl.endsWith("/images/sticker_star.png"));
        returnResult(screen, picker);
        // The check waits rather than asserting at once, since the sticker appears only after work
        // the looper has to run.
        waitFor(() -> stickers(screen) == 1);
    }

    @Test
    public void overlayThumbnailShowsItsOverlayAndTheBarSetsItsOpacity() {
        Gloaming_PhotoFrame_Activity screen = decorate("offline", 0);
        screen.findViewById(R.id.ovarlay_btn).performClick();
        RecyclerView strip = screen.findViewById(R.id.ovarlay_recycle);
        // The thumbnail at position 21 must be the overlay_22 drawable, and the shown overlay must
        // have the same pixel at 0,0 as that resource when decoded.
        tap(strip, 21);
        View thumb = strip.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.overlay_thumb);
        assertEquals(R.drawable.cockcrow_autobg_overlay_22, resource((ImageView) thumb));
        Bitmap overlay = ((BitmapDrawable) screen.overlayImage.getDrawable()).getBitmap();
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.cockcrow_autobg_overlay_22).getPixel(0, 0), overlay.getPixel(0, 0));
        // The alpha is read straight off the ImageView with no idle in between, so the bar's
        // change must reach it synchronously.
        assertEquals(37, screen.overlayImage.getImageAlpha());
        ((SeekBar) screen.findViewById(R.id.seek_overlay)).setProgress(40);
        assertEquals(100, screen.overlayImage.getImageAlpha());
    }

    @Test
    public void likeAndUnlikeFollowTheServersAnswer() throws Exception {
        // Static config for an online frame of category 1 is set, and the shared quotes list is
        // cleared, before the editor loads that category's frames.
        AppConfig.screenType = 102;
        AppConfig.selectedCatId = "1";
        Gloaming_PhotoEdit_Activity.quotes.clear();
        Gloaming_PhotoEdit_Activity editor = start(Gloaming_PhotoEdit_Activity.class,
                new Intent(app, Gloaming_PhotoEdit_Activity.class).putExtra("type", "online").putExtra("position", 1));
        waitFor(() -> Gloaming_PhotoEdit_Activity.quotes.size() == 6);
        new QuoteGridAdapter(editor, false, Gloaming_PhotoEdit_Activity.quotes, Gloaming_PhotoEdit_Activity.quotes); // the frames screen's list
        // The decorate screen opens frame 1 of those six, whose like count from the server is 6.
        Gloaming_PhotoFrame_Activity screen = decorate("online", 1);
        assertEquals("6", screen.likeText.getText().toString());
        screen.findViewById(R.id.blike).performClick();
        waitFor(() -> screen.likeText.getText().toString().equals("7"));
        assertEquals(screen.frameItems.size(), AppState.getInstance().getFrameItems().size()); // each frame once
        assertEquals(R.drawable.cockcrow_likefill, resource(screen.likeButton));
        screen.findViewById(R.id.blike).performClick();
        waitFor(() -> screen.likeText.getText().toString().equals("6"));
        assertEquals(R.drawable.cockcrow_like, resource(screen.likeButton));
    }

    private static void assertSavedAndShared(Gloaming_PhotoFrame_Activity screen) throws Exception {
        // Saving finishes in the background, so the share intent is awaited; peek leaves it queued
        // for the get below.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Gloaming_ShareActivity.class.getName(), share.getComponent().getClassName());
        // The path comes from the extra named parth; the file must be non-empty and sit in
        // Pictures/Sunset Photo Editor.
        File saved = new File(share.getStringExtra("parth"));
        assertTrue(saved.length() > 0);
        assertEquals("Sunset Photo Editor", saved.getParentFile().getName());
        assertEquals("Pictures", saved.getParentFile().getParentFile().getName());
        // Starting the share screen from that same intent checks that it loads and shows the saved
        // picture.
        Gloaming_ShareActivity shown = start(Gloaming_ShareActivity.class, share);
        assertTrue(((ImageView) shown.findViewById(R.id.share_image)).getDrawable() != null);
    }

    @Test
    public void saveWithWatermarkWritesThePictureAndOpensTheShareScreen() throws Exception {
        Gloaming_PhotoFrame_Activity screen = decorate("offline", 0); // a bundled frame: no server item
        screen.findViewById(R.id.bsave).performClick();
        // svadd is the save choice that keeps the watermark, so the watermark layout must be
        // visible.
        dialog().findViewById(R.id.svadd).performClick();
        assertEquals(View.VISIBLE, screen.addWatermarkLayout.getVisibility());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(screen).peekNextStartedActivity().getStringExtra("parth"));
        // One pixel just inside the watermark's top-left corner is compared between the canvas
        // drawn now and the saved file, so the saved picture must show the watermark at the same
        // spot.
        int x = screen.addWatermarkLayout.getLeft() + 1, y = screen.addWatermarkLayout.getTop() + 1;
        assertEquals(draw(screen.canvasContainer).getPixel(x, y), saved.getPixel(x, y)); // the watermark is in the picture
        assertSavedAndShared(screen);
    }

    @Test
    public void aSaveThatCannotWriteIsNotReportedAsSavedNorShared() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file that takes the save folder's name makes creating the folder impossible, so
        // the save must fail.
        assertTrue(new File(pictures, "Sunset Photo Editor").createNewFile()); // a file where the folder goes
        Gloaming_PhotoFrame_Activity screen = decorate("offline", 0);
        screen.findViewById(R.id.bsave).performClick();
        dialog().findViewById(R.id.svadd).performClick();
        Dialog saving = dialog();
        // The saving dialog closing marks the save's end; after that, no share screen may be
        // queued and no toast may have been shown.
        waitFor(() -> !saving.isShowing());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutWatermarkPassesTheRewardedGateAndSaves() throws Exception {
        Gloaming_PhotoFrame_Activity screen = decorate("offline", 0);
        screen.findViewById(R.id.bsave).performClick();
        // svno is the save choice without the watermark; with the base setup's ad settings the
        // rewarded gate passes once the looper idles.
        dialog().findViewById(R.id.svno).performClick();
        idle();
        assertEquals(View.GONE, screen.addWatermarkLayout.getVisibility());
        assertSavedAndShared(screen);
        // This save path also finishes the decorate screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stickerPickerShowsTheLastTappedCategoryAndKeepsItsGridOffline() throws Exception {
        Gloaming_CatStickerActivity picker = start(Gloaming_CatStickerActivity.class, new Intent(app, Gloaming_CatStickerActivity.class));
        RecyclerView categories = picker.findViewById(R.id.rv_category), grid = picker.findViewById(R.id.recyclerView_img);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4); // Hearts
        press(categories, 1); // Stars, then Hearts again before Stars answers
        press(categories, 0);
        // The network is cut after both presses, so the grid shown must come from the last press,
        // and the next-page request below finds no network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        waitFor(() -> grid.getVisibility() == View.VISIBLE);
        // the grid's end scrolled into view (its 4 stickers fit, so scrollBy moves nothing): the next page, offline
        ReflectionHelpers.<RecyclerView.OnScrollListener>getField(picker, "scrollListener").onScrolled(grid, 0, 10);
        // A simulated second is idled so delayed work from the offline request runs; afterwards
        // the grid must still hold 4 visible stickers with the loading bar hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, picker.loadingBar.getVisibility());

        // Tapping a category while offline shows the empty view with the not-connected message in
        // place of the grid.
        tap(categories, 1); // Stars, with no network
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(app.getString(R.string.err_internet_not_conn), ((TextView) picker.findViewById(R.id.tv_empty)).getText().toString());
    }
}
