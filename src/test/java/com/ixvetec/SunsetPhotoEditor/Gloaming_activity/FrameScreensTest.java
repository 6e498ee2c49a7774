package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adapters.OfflineImageAdapter;
import app.adapters.PhotoEditAdapter;
import app.adapters.QuoteGridAdapter;
import utils.ApiHelper;
import utils.AppConfig;

/** Jobs 7-10: categories, a category's frames, festival frames, app frames; their backs (job 12). */
public class FrameScreensTest extends ScreensTestBase {

    private static RecyclerView list(Activity screen, int id, int items) {
        RecyclerView list = screen.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        return list;
    }

    private static Intent assertEditor(Intent started, String type) {
        assertEquals(Gloaming_PhotoEdit_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("type"));
        return started;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Gloaming_MainActivity main() {
        splash(); // the config: an ad slot every 4th category, every 6th frame
        return start(Gloaming_MainActivity.class, new Intent(app, Gloaming_MainActivity.class));
    }

    @Test
    public void categoriesThenACategorysFramesPageByPageAndATapOpensTheEditor() throws Exception {
        Gloaming_MainActivity main = main();
        Gloaming_Frame_main_category festivals = startNext(clickToNext(main, R.id.festival_btn));
        RecyclerView festivalList = list(festivals, R.id.bg_cat_recycler, 3);
        Set<String> names = new HashSet<>();
        for (int i = 1; i < 3; i++) names.add(text(row(festivalList, i), R.id.textView));
        assertEquals(Set.of("Diwali", "Holi"), names);
        assertEquals(Gloaming_MainActivity.class.getName(), clickToNext(festivals, R.id.imgback).getComponent().getClassName());
        festivals.onBackPressed();
        assertTrue(festivals.isFinishing());

        Gloaming_Frame_main_category categories = startNext(clickToNext(main, R.id.btn_start));
        RecyclerView categoryList = list(categories, R.id.bg_cat_recycler, 4);
        int flowers = 1;
        while (!text(row(categoryList, flowers), R.id.textView).equals("Flowers")) flowers++;
        Intent framesIntent = clickToNext(categories, row(categoryList, flowers).findViewById(R.id.card_main));
        assertEquals("1", framesIntent.getStringExtra("catid"));
        assertTrue(categories.isFinishing());

        Gloaming_Frame_Activity frames = startNext(framesIntent);
        RecyclerView grid = list(frames, R.id.recycleview, 7); // 6 frames after an ad slot
        View first = row(grid, 1);
        assertEquals("15", text(first, R.id.tv_img_views));
        assertEquals("3", text(first, R.id.tv_img_likes));
        grid.scrollBy(0, 100000);
        await(() -> Gloaming_Frame_Activity.loadedQuotes.size() == 8);

        forgetStarted(frames);
        first.findViewById(R.id.frame_click_rl).performClick();
        assertEditor(awaitStarted(frames), "online");
        assertNotNull(AppConfig.imageUri);

        frames.onBackPressed();
        assertEquals(Gloaming_Frame_main_category.class.getName(), nextStarted(frames).getComponent().getClassName());
        assertTrue(frames.isFinishing());
    }

    @Test
    public void serverFailingShowsTheBundledFramesAndATapOpensTheEditorOnce() throws Exception {
        main();
        ApiHelper.serverUrl = "http://127.0.0.1:1/api";
        Intent intent = new Intent(app, Gloaming_Frame_Activity.class).putExtra("catid", "1").putExtra("cattype", "start");
        Gloaming_Frame_Activity frames = start(Gloaming_Frame_Activity.class, intent);
        RecyclerView grid = list(frames, R.id.recycleview, 10);
        assertTrue(grid.getAdapter() instanceof PhotoEditAdapter);

        View frame = grid.getChildAt(1); // as laid out on the screen
        float x = frame.getX() + frame.getWidth() / 2f, y = frame.getY() + frame.getHeight() / 2f;
        forgetStarted(frames);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a tap held past the tap timeout
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, assertEditor(nextStarted(frames), "offline").getIntExtra("position", -1));
        assertNull("the editor opened twice", shadowOf(frames).getNextStartedActivity());
    }

    @Test
    public void festivalFramesOnlineAndOffline() throws Exception {
        Gloaming_Frame_Festi_Activity festival = startNext(clickToNext(main(), R.id.rel1));
        RecyclerView grid = list(festival, R.id.recycleview, 5); // Diwali's 4 frames after an ad slot
        forgetStarted(festival);
        row(grid, 1).findViewById(R.id.iv_by_cat).performClick();
        assertEditor(awaitStarted(festival), "online");
        festival.onBackPressed();
        assertEquals(Gloaming_MainActivity.class.getName(), nextStarted(festival).getComponent().getClassName());
        assertTrue(festival.isFinishing());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Gloaming_Frame_Festi_Activity offline = start(Gloaming_Frame_Festi_Activity.class, new Intent(app, Gloaming_Frame_Festi_Activity.class));
        assertTrue(list(offline, R.id.recycleview, 10).getAdapter() instanceof PhotoEditAdapter);
    }

    @Test
    public void appFramesBundledFirstThenTheServers() throws Exception {
        main();
        try (ServerSocket silent = new ServerSocket(0)) { // takes the request and never answers
            ApiHelper.serverUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/api";
            Gloaming_App_Frame_Activity bundled = start(Gloaming_App_Frame_Activity.class, new Intent(app, Gloaming_App_Frame_Activity.class));
            RecyclerView grid = list(bundled, R.id.recycleview, 10);
            assertTrue(grid.getAdapter() instanceof OfflineImageAdapter);
            assertEquals(0, assertEditor(clickToNext(bundled, row(grid, 0).findViewById(R.id.item)), "offline").getIntExtra("position", -1));
        }
        ApiHelper.serverUrl = server.getApiUrl();
        Gloaming_App_Frame_Activity online = start(Gloaming_App_Frame_Activity.class, new Intent(app, Gloaming_App_Frame_Activity.class));
        RecyclerView grid = list(online, R.id.recycleview, 5); // Sunset's 4 frames after an ad slot
        assertTrue(grid.getAdapter() instanceof QuoteGridAdapter);
        forgetStarted(online);
        row(grid, 1).findViewById(R.id.frame_click_rl).performClick();
        assertEditor(awaitStarted(online), "online");
        online.onBackPressed();
        assertTrue(online.isFinishing());
    }

    /** A tap on the row with no looper turn, so the answers of earlier taps still wait. */
    private static void press(RecyclerView list, View row) {
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnTheAdRowBeforeAFramesDownloadCountAnswersIsHarmless() throws Exception {
        main();
        AppConfig.screenType = 102;
        AppConfig.frameType = 101;
        Intent intent = new Intent(app, Gloaming_Frame_Activity.class).putExtra("catid", "1").putExtra("cattype", "start");
        Gloaming_Frame_Activity frames = start(Gloaming_Frame_Activity.class, intent);
        RecyclerView grid = list(frames, R.id.recycleview, 7); // 6 frames after an ad slot
        press(grid, row(grid, 2)); // not the first frame, whose counts the first case reads
        ViewGroup ad = (ViewGroup) row(grid, 0);
        ad.addView(new View(app), ViewGroup.LayoutParams.MATCH_PARENT, 300); // an ad that filled the slot
        press(grid, row(grid, 0));
        AtomicBoolean answered = new AtomicBoolean(); // queued after the count requests, so it runs after them
        AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
        await(answered::get);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Gloaming_Frame_Activity.selectedPosition);
    }
}
