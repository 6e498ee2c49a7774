/*
 * Exercises the frame screens reached from the main screen: category lists, a category's paged
 * frames, festival frames and app frames. They are fed by the local content server, by a scripted
 * server built here, or by an address that refuses or never answers. Grids are awaited until their
 * adapters hold an exact item count that includes any ad slot at position 0. Taps either click
 * item views or dispatch touch events whose timing matters. When the server fails, refuses or
 * returns empty pages, the tests check the bundled frames in a PhotoEditAdapter, or the empty
 * view, and that a tap opens the editor once with type offline.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import app.adapters.OfflineImageAdapter;
import app.adapters.OnlineImageAdapter;
import app.adapters.PhotoEditAdapter;
import app.adapters.QuoteGridAdapter;
import models.Quote;
import utils.ApiHelper;
import utils.AppConfig;

/** Categories, a category's frames, festival frames, app frames, and their backs. */
public class FrameScreensTest extends ScreensTestBase {

    /**
     * Waits until the adapter is set and holds exactly items entries, so the count includes any ad
     * slot.
     */
    private static RecyclerView list(Activity screen, int id, int items) {
        RecyclerView list = screen.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        return list;
    }

    /**
     * Checks that the intent targets the editor with the given type extra, and returns it so
     * callers can read more extras.
     */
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
        // Rows 1 and 2 go into a set so their order is not checked; row 0, the ad slot, is
        // skipped.
        for (int i = 1; i < 3; i++) names.add(text(row(festivalList, i), R.id.textView));
        assertEquals(Set.of("Diwali", "Holi"), names);
        // The back button must start the main screen, and a system back must finish the festival
        // list.
        assertEquals(Gloaming_MainActivity.class.getName(), clickToNext(festivals, R.id.imgback).getComponent().getClassName());
        festivals.onBackPressed();
        assertTrue(festivals.isFinishing());

        Gloaming_Frame_main_category categories = startNext(clickToNext(main, R.id.btn_start));
        RecyclerView categoryList = list(categories, R.id.bg_cat_recycler, 4);
        int flowers = 1;
        while (!text(row(categoryList, flowers), R.id.textView).equals("Flowers")) flowers++;
        Intent framesIntent = clickToNext(categories, row(categoryList, flowers).findViewById(R.id.card_main));
        assertEquals("1", framesIntent.getStringExtra("catid"));
        // Opening a category also finishes the category list.
        assertTrue(categories.isFinishing());

        Gloaming_Frame_Activity frames = startNext(framesIntent);
        RecyclerView grid = list(frames, R.id.recycleview, 7); // 6 frames after an ad slot
        View first = row(grid, 1);
        // The first frame row shows the server's counts for that frame: 15 views and 3 likes.
        assertEquals("15", text(first, R.id.tv_img_views));
        assertEquals("3", text(first, R.id.tv_img_likes));
        // A long scroll reaches the grid's end; the static loadedQuotes must then grow from the
        // first page's 6 frames to 8.
        grid.scrollBy(0, 100000);
        await(() -> Gloaming_Frame_Activity.loadedQuotes.size() == 8);

        // Earlier started intents are dropped so that only this click's intent is awaited.
        forgetStarted(frames);
        first.findViewById(R.id.frame_click_rl).performClick();
        assertEditor(awaitStarted(frames), "online");
        // An online frame's tap must also set the static imageUri.
        assertNotNull(AppConfig.imageUri);

        // Back from the frames screen starts the category screen again and finishes this one.
        frames.onBackPressed();
        assertEquals(Gloaming_Frame_main_category.class.getName(), nextStarted(frames).getComponent().getClassName());
        assertTrue(frames.isFinishing());
    }

    @Test
    public void serverFailingShowsTheBundledFramesAndATapOpensTheEditorOnce() throws Exception {
        main();
        // Port 1 on the loopback refuses connections, so the request fails and the grid shows the
        // 10 bundled frames.
        ApiHelper.serverUrl = "http://127.0.0.1:1/api";
        Intent intent = new Intent(app, Gloaming_Frame_Activity.class).putExtra("catid", "1").putExtra("cattype", "start");
        Gloaming_Frame_Activity frames = start(Gloaming_Frame_Activity.class, intent);
        RecyclerView grid = list(frames, R.id.recycleview, 10);
        assertTrue(grid.getAdapter() instanceof PhotoEditAdapter);

        forgetStarted(frames);
        // The row is taken from getChildAt(1) as laid out, and the press is held past the tap
        // timeout.
        press(grid, grid.getChildAt(1), true); // as laid out on the screen
        shadowOf(Looper.getMainLooper()).idle();
        // The offline editor gets the tapped row's index, 1, as its position.
        assertEquals(1, assertEditor(nextStarted(frames), "offline").getIntExtra("position", -1));
        // A second queued start would mean the tap opened the editor twice.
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

        // With no active network the festival screen shows the bundled frames.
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
            // While the request hangs, the grid shows the bundled frames in an
            // OfflineImageAdapter, and row 0 opens the editor offline at position 0; the socket
            // then closes and the real URL is restored.
            assertTrue(grid.getAdapter() instanceof OfflineImageAdapter);
            assertEquals(0, assertEditor(clickToNext(bundled, row(grid, 0).findViewById(R.id.item)), "offline").getIntExtra("position", -1));
        }
        ApiHelper.serverUrl = server.getApiUrl();
        Gloaming_App_Frame_Activity online = start(Gloaming_App_Frame_Activity.class, new Intent(app, Gloaming_App_Frame_Activity.class));
        RecyclerView grid = list(online, R.id.recycleview, 5); // Sunset's 4 frames after an ad slot
        // Once the server answers, the grid uses a QuoteGridAdapter.
        assertTrue(grid.getAdapter() instanceof QuoteGridAdapter);
        forgetStarted(online);
        row(grid, 1).findViewById(R.id.frame_click_rl).performClick();
        assertEditor(awaitStarted(online), "online");
        online.onBackPressed();
        assertTrue(online.isFinishing());
    }

    @Test
    public void aFrameWhoseDownloadBreaksOffIsFetchedAgainAndEachGridKeepsItsOwnFrames() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        HttpHandler broken = exchange -> { // sends a part of the picture, then drops the connection
            // Each request path is recorded, so the end can count how many downloads each tap
            // made.
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("x".repeat(100).getBytes());
            exchange.getResponseBody().flush();
            throw new IOException("connection lost"); // the rest never comes
        };
        // Both paths share the breaking handler; the separate paths tell the two grids' downloads
        // apart.
        server.addContext("/grid.png", broken);
        server.addContext("/other.png", broken);
        String base = "http://127.0.0.1:" + server.getPort();
        // A bare Activity hosts the adapters, so no frames screen takes part.
        Activity screen = start(Activity.class, new Intent(app, Activity.class));
        ArrayList<Quote> grid = frame(base + "/grid.png"), other = frame(base + "/other.png");
        QuoteGridAdapter first = new QuoteGridAdapter(screen, false, grid, grid);
        // Building a second adapter must not replace the first grid's items; allItems must still
        // be grid after the taps.
        new QuoteGridAdapter(screen, false, other, other); // another frames screen's grid
        tapTwice(screen, first, R.id.frame_click_rl);
        assertSame(grid, QuoteGridAdapter.allItems); // the list the editor reads
        tapTwice(screen, new OnlineImageAdapter(screen, false, other, other), R.id.iv_by_cat);
        // Two taps per grid, each downloading again, give grid.png twice and then other.png twice,
        // in that order.
        assertEquals(Arrays.asList("/grid.png", "/grid.png", "/other.png", "/other.png"), asked);
    }

    /**
     * One frame with id 9 and the given download URL; its other fields are blank, null, zero or
     * false.
     */
    private static ArrayList<Quote> frame(String downloadUrl) {
        return new ArrayList<>(Arrays.asList(new Quote("9", "", null, downloadUrl, "", "", "", "0", "0", "0", false, false)));
    }

    /** Each tap downloads again and asks to try again; none opens the editor on the part saved. */
    private void tapTwice(Activity screen, RecyclerView.Adapter<?> adapter, int id) {
        // A plain list with a linear layout lays out row 0, so its view can be clicked.
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        for (int tap = 0; tap < 2; tap++) {
            // The toast is reset each round, so the wait below sees this tap's toast and not the
            // one before.
            ShadowToast.reset();
            row(list, 0).findViewById(id).performClick();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        }
        // No started activity after both taps means the editor never opened.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Created on first use and kept for the class; script is volatile because server threads read
     * it while the test thread replaces it.
     */
    private static HttpServer scripted;
    private static volatile Function<String, String> script;

    /** A content server that answers each request's form as the script says: a text, or null for HTTP 500. */
    private static String scripted(Function<String, String> answers) throws IOException {
        // Later calls only replace the script; the same server and URL are reused.
        script = answers;
        if (scripted == null) {
            scripted = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            scripted.createContext("/api", exchange -> {
                String answer = script.apply(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
                // For null, length -1 sends a 500 with no body; otherwise 200 with the answer's
                // UTF-8 bytes and their length.
                exchange.sendResponseHeaders(answer == null ? 500 : 200, answer == null ? -1 : body.length);
                exchange.getResponseBody().write(body);
                // Closing the exchange ends the response, so the client sees it complete.
                exchange.close();
            });
            scripted.start();
        }
        return "http://127.0.0.1:" + scripted.getAddress().getPort() + "/api";
    }

    /** The stand-in's own answer to the form. */
    private static String standIn(String form) {
        try {
            // Forwards the form to the local content server and returns its body, so scripts can
            // pass through any request they leave alone.
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.getApiUrl()))
                    .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            // Wrapped as unchecked because it is called from a Function, whose apply cannot throw
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Status 1 with verify -2 and no items: the answer that these tests expect the frames screens
     * to take as a refusal.
     */
    private static final String REFUSED = "{\"status\":\"1\",\"verify\":\"-2\",\"message\":\"Try again later\",\"total\":0,\"items\":[]}";

    @Test
    public void aRefusedFirstPageShowsTheBundledFramesAndAScrollBringsTheServersOnes() throws Exception {
        main();
        AtomicInteger refusals = new AtomicInteger();
        // Only category-frame forms can be refused; getAndDecrement returns 1 once and then 0 or
        // less, so only the first such request is refused and later ones go to the local server.
        ApiHelper.serverUrl = scripted(form -> form.contains("_cat_id") && refusals.getAndDecrement() > 0 ? REFUSED : standIn(form));
        for (Class<? extends Activity> screen : List.of(Gloaming_App_Frame_Activity.class, Gloaming_Frame_Festi_Activity.class)) {
            // Reset for each screen, so each one meets exactly one refusal.
            refusals.set(1);
            Activity frames = start(screen, new Intent(app, screen));
            RecyclerView grid = frames.findViewById(R.id.recycleview);
            await(() -> grid.getAdapter() instanceof PhotoEditAdapter);
            assertEquals(View.VISIBLE, grid.getVisibility());
            // Scrolling to the grid's end asks the server again, which now answers, so the grid
            // must switch to an online adapter and stay visible.
            grid.scrollBy(0, 100000);
            await(() -> grid.getAdapter() instanceof QuoteGridAdapter || grid.getAdapter() instanceof OnlineImageAdapter);
            assertEquals(View.VISIBLE, grid.getVisibility());
        }
    }

    @Test
    public void festivalFramesEmptyOrALaterPageFailing() throws Exception {
        main();
        // Every request gets a valid empty page, so the screen must show the empty view and hide
        // the grid.
        ApiHelper.serverUrl = scripted(form -> "{\"status\":\"1\",\"verify\":\"1\",\"message\":\"Page 1\",\"total\":0,\"items\":[]}");
        Gloaming_Frame_Festi_Activity empty = start(Gloaming_Frame_Festi_Activity.class, new Intent(app, Gloaming_Frame_Festi_Activity.class));
        await(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recycleview).getVisibility());

        // Forms for pages 0 and 1 pass through to the local server, and any other page gets HTTP
        // 500.
        ApiHelper.serverUrl = scripted(form -> form.contains("&page=0&") || form.contains("&page=1&") ? standIn(form) : null);
        Gloaming_Frame_Festi_Activity festival = start(Gloaming_Frame_Festi_Activity.class, new Intent(app, Gloaming_Frame_Festi_Activity.class));
        RecyclerView grid = festival.findViewById(R.id.recycleview);
        await(() -> { // page 2, asked for by the online list's layout or its scroll, failed: the bundled frames
            if (grid.getAdapter() instanceof OnlineImageAdapter) grid.scrollBy(0, 100000);
            return grid.getAdapter() instanceof PhotoEditAdapter;
        });
        // The four frames fetched online must still be in fetchedItems after the fall back to
        // bundled frames.
        assertEquals(4, festival.fetchedItems.size()); // the online page came first
        // A marker value shows afterwards whether the online list's click handler ran.
        AppConfig.selectedQuoteId = "none";
        forgetStarted(festival);
        press(grid, grid.getChildAt(1), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, assertEditor(nextStarted(festival), "offline").getIntExtra("position", -1));
        assertEquals("none", AppConfig.selectedQuoteId); // the online list's tap did not fire
    }

    /**
     * A finger's tap on the row. Held, it lasts past the tap timeout; else the looper does not
     * turn, so the answers of earlier taps still wait.
     */
    private static void press(RecyclerView list, View row, boolean held) {
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        // A held press lasts 200 ms and idles the looper for that long, past the tap timeout; an
        // unheld one puts down and up 50 ms apart with no looper turn.
        long t = SystemClock.uptimeMillis(), up = held ? 200 : 50;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (held) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(up));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + up, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnTheAdRowBeforeAFramesDownloadCountAnswersIsHarmless() throws Exception {
        main();
        AppConfig.screenType = 102;
        AppConfig.frameType = 101;
        Intent intent = new Intent(app, Gloaming_Frame_Activity.class).putExtra("catid", "1").putExtra("cattype", "start");
        Gloaming_Frame_Activity frames = start(Gloaming_Frame_Activity.class, intent);
        RecyclerView grid = list(frames, R.id.recycleview, 7); // 6 frames after an ad slot
        press(grid, row(grid, 2), false); // not the first frame, whose counts the first case reads
        ViewGroup ad = (ViewGroup) row(grid, 0);
        // A 300 px tall child gives the ad row a size, so the press lands on it.
        ad.addView(new View(app), ViewGroup.LayoutParams.MATCH_PARENT, 300); // an ad that filled the slot
        press(grid, row(grid, 0), false);
        AtomicBoolean answered = new AtomicBoolean(); // queued after the count requests, so it runs after them
        // Uses the same serial executor as the count requests, so this flag is set only after they
        // have run.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
        await(answered::get);
        // Idling then delivers the count answers to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The selected position must remain 2 from the frame press, so the press on the ad row
        // changed nothing.
        assertEquals(2, Gloaming_Frame_Activity.selectedPosition);
    }
}
