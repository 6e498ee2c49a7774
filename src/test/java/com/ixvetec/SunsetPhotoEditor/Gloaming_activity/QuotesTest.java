/*
 * Drives the quotes screen and the quote viewer under Robolectric against the server behind
 * server.getApiUrl(). It covers paging in the list, a row's like and share actions, and opening
 * the viewer at a position and stepping through it. It also covers a font that fails to load, and
 * the empty view when the device is offline or the server fails. One test puts a local HTTP proxy
 * in front of the server to hold back page 2 until page 1 is shown. Each test starts the screen
 * with the same "quote" extra and reads its fields (loadedQuotes, quotesList, emptyView) directly.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import app.adapters.QuotesAdapter;
import models.Quote;
import utils.ApiHelper;

/** The text quotes list and the quote viewer it opens. */
public class QuotesTest extends EditorTestBase {
    /**
     * Text of the first quote served, and also the text of the quote built locally in the font
     * test.
     */
    private static final String FIRST = "Every sunset brings the promise of a new dawn.";

    /**
     * Returns the row currently bound at this position without scrolling, so it works only for
     * rows already laid out; findViewHolderForAdapterPosition gives null otherwise, which ends in
     * a NullPointerException here.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Share buttons start a chooser whose EXTRA_INTENT holds the real send intent; this unwraps it
     * and returns that intent's EXTRA_TEXT.
     */
    private static String sharedText(Intent chooser) {
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void quotesPageByPageOpenInTheViewerShareAndLike() throws Exception {
        Gloaming_QuotesActivity screen = start(Gloaming_QuotesActivity.class,
                new Intent(app, Gloaming_QuotesActivity.class).putExtra("quote", "start"));
        // page 1, then page 2 at once: the short list leaves the end of the list on screen
        waitFor(() -> screen.loadedQuotes.size() == 8);
        RecyclerView list = screen.quotesList;
        TextView first = row(list, 0).findViewById(R.id.tv_quote);
        assertEquals(FIRST, first.getText().toString());
        assertEquals(Color.parseColor("#e65100"), first.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, first.getTypeface()); // fonts/quotes/quote_serif.ttf


        // Liking the first row should raise its count to 13 and swap the heart to the filled
        // drawable; the row is looked up afresh inside the wait, so a rebound row is still found.
        row(list, 0).findViewById(R.id.ll_text_like).performClick();
        waitFor(() -> "13".equals(text(row(list, 0), R.id.tv_like_text)));
        assertEquals(R.drawable.cockcrow_likefill, shadowOf(((ImageView) row(list, 0).findViewById(R.id.iv_like_text)).getDrawable()).getCreatedFromResId());
        row(list, 0).findViewById(R.id.ll_text_share).performClick();
        // The shared text is the quote, a blank line, then the app name and a dash; only that
        // prefix is checked.
        assertTrue(sharedText(shadowOf(screen).getNextStartedActivity()).startsWith(FIRST + "\n\nSunset Photo Editor - "));

        // Tapping row 7 starts the viewer with that 0-based position and the whole 8-quote list as
        // a serializable extra.
        tap(list, 7);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Gloaming_QuotesShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("pos", -1));
        assertEquals(8, ((ArrayList<?>) open.getSerializableExtra("arr")).size());
        // The viewer counts from 1: pos 7 of 8 quotes reads "8 / 8".
        Gloaming_QuotesShowActivity viewer = start(Gloaming_QuotesShowActivity.class, open);
        assertEquals("Stay for the colours.", text(viewer.getWindow().getDecorView(), R.id.quote_show_text));
        assertEquals("8 / 8", text(viewer.getWindow().getDecorView(), R.id.quote_show_position));
        // Next on the last quote must not move: had it wrapped to 1 / 8, the following Previous
        // would show 8 / 8 instead of 7 / 8.
        viewer.findViewById(R.id.quote_show_next).performClick(); // already the last
        viewer.findViewById(R.id.quote_show_previous).performClick();
        assertEquals("7 / 8", text(viewer.getWindow().getDecorView(), R.id.quote_show_position));
        TextView shown = viewer.findViewById(R.id.quote_show_text);
        assertEquals("Where the sun sets, stories begin.", shown.getText().toString());
        // This quote's colour differs from the first quote's, so colour is taken per quote.
        assertEquals(Color.parseColor("#37474f"), shown.getCurrentTextColor());
        viewer.findViewById(R.id.quote_show_share).performClick();
        assertTrue(sharedText(shadowOf(viewer).getNextStartedActivity()).startsWith("Where the sun sets, stories begin.\n\n"));
    }

    @Test
    public void aQuoteWhoseFontFailsToLoadShowsInTheDefaultFont() {
        // A single quote whose font file does not exist; the checks cover its text and its like
        // count "12".
        ArrayList<Quote> quotes = new ArrayList<>(Arrays.asList(new Quote("9", "", null, null, FIRST, "#e65100", "missing.ttf", "12", "30", "0", false, false)));
        // The same list goes in as both list arguments, and the adapter is driven by hand through
        // onCreateViewHolder and onBindViewHolder, with no RecyclerView attached.
        QuotesAdapter adapter = new QuotesAdapter(app, false, quotes, quotes);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        TextView shown = holder.itemView.findViewById(R.id.tv_quote);
        assertEquals(FIRST, shown.getText().toString());
        assertEquals(Typeface.DEFAULT, shown.getTypeface());
        assertEquals("12", text(holder.itemView, R.id.tv_like_text));
    }

    @Test
    public void laterPagesKeepTheListsAdapterSoTheListKeepsItsPlace() throws Exception {
        // Released by the test once page 1's adapter is set, which lets the proxy answer page 2.
        CountDownLatch pageOneShown = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // app is pointed at the proxy.
        HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gate.createContext("/api", exchange -> { // the stand-in, but page 2 waits until page 1 is on screen
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                // Page requests are form posts; only the one carrying page=2 waits, so page 1
                // passes straight through.
                if (form.contains("&page=2&")) pageOneShown.await();
                // Forwards the unchanged form to the real API URL and relays its body with status
                // 200.
                byte[] answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.getApiUrl()))
                        .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.close();
        });
        gate.start();
        try {
            ApiHelper.serverUrl = "http://127.0.0.1:" + gate.getAddress().getPort() + "/api";
            Gloaming_QuotesActivity screen = start(Gloaming_QuotesActivity.class,
                    new Intent(app, Gloaming_QuotesActivity.class).putExtra("quote", "start"));
            // An adapter set here means page 1 is on screen while page 2 is still held, so the
            // count is exactly page 1's six quotes.
            waitFor(() -> screen.quotesList.getAdapter() != null);
            assertEquals(6, screen.loadedQuotes.size());
            RecyclerView.Adapter<?> firstPage = screen.quotesList.getAdapter();
            pageOneShown.countDown();
            // After release, page 2 adds 2 quotes (6 + 2 = 8) and must go into the same adapter; a
            // new adapter would reset the list's scroll position.
            waitFor(() -> screen.loadedQuotes.size() == 8);
            assertSame(firstPage, screen.quotesList.getAdapter());
        } finally {
            // Stops with no grace delay, even when an assertion above failed.
            gate.stop(0);
        }
    }

    @Test
    public void offlineOrServerDownTheEmptyViewTellsWhy() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored for the second half.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Gloaming_QuotesActivity offline = start(Gloaming_QuotesActivity.class, new Intent(app, Gloaming_QuotesActivity.class).putExtra("quote", "start"));
        // Checked without waiting: with no active network, the empty view is already shown when
        // setup returns.
        assertEquals(View.VISIBLE, offline.emptyView.getVisibility());
        assertEquals(offline.getString(R.string.err_internet_not_conn), ((TextView) offline.emptyView.getChildAt(0)).getText().toString());

        // The network is restored first so that the second failure is the server's, not the
        // offline case.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A local address where no server answers, so the request fails and the server error
        // message is expected.
        ApiHelper.serverUrl = "http://127.0.0.1:1/api";
        Gloaming_QuotesActivity failed = start(Gloaming_QuotesActivity.class, new Intent(app, Gloaming_QuotesActivity.class).putExtra("quote", "start"));
        waitFor(() -> failed.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(failed.getString(R.string.err_server), ((TextView) failed.emptyView.getChildAt(0)).getText().toString());
        // On failure the list itself is hidden, not just left empty.
        assertEquals(View.GONE, failed.quotesList.getVisibility());
    }
}
