/*
 * Lists quotes in a vertical RecyclerView, fetching them a page at a time through QuoteLoadTask
 * and loading further pages as the user scrolls, via EndlessScrollListener. loadQuotes builds the
 * request from statusHelper and currentPage, then appends each returned page to both quotes and
 * loadedQuotes. It advances currentPage and calls setupAdapter, which creates the adapter once and
 * afterwards only notifies it. updateVisibility swaps between the list and an empty-state message.
 * initViews must run before loadQuotes, since it creates statusHelper, the spinner, the empty view
 * and both lists used by the task callbacks.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.QuotesAdapter;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;
import com.ixvetec.SunsetPhotoEditor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import utils.RecyclerItemTouchListener;
import tasks.QuoteLoadTask;
import callbacks.ChangeListener;
import models.Quote;
import utils.ApiHelper;
import utils.AppConfig;
import utils.EndlessScrollListener;

public class Gloaming_QuotesActivity extends AppCompatActivity {
    /**
     * Created on the first successful page only. adapterReady records that so later pages just
     * notify it.
     */
    private QuotesAdapter quotesAdapter;
    LinearLayout emptyView;
    ApiHelper statusHelper;
    RecyclerView quotesList;
    CircularProgressBar loadingBar;
    /**
     * Backs the adapter and decides, through its size, whether the empty view or the list is
     * shown.
     */
    ArrayList<Quote> quotes;
    /**
     * Receives the same items in the same order as quotes, so an adapter position indexes it
     * directly on item taps.
     */
    ArrayList<Quote> loadedQuotes;
    Boolean adapterReady = false;
    /**
     * Set once a request returns an empty page.
     */
    Boolean reachedEnd = false;
    /**
     * Starts at 1 and goes up by one after each non-empty page. The scroll listener overwrites it
     * with its own page number before each further load.
     */
    int currentPage = 1;
    int pageCount;
    String quoteExtra;
    /**
     * Static, so it outlives this activity and keeps the last tapped quote text until another tap
     * overwrites it.
     */
    public static String selectedQuote;
    private void loadQuotes() {
        // Without a network, no task runs and the empty view shows the connection error instead.
        if (this.statusHelper.isNetworkAvailable()) {
            // The request uses action "get_text_quotes_cat_id", the current page, the fixed value
            // "34" and the current user's id, so AppConfig.currentUser must be set before this
            // runs.
            new QuoteLoadTask(new ChangeListener() {
                @Override
                public void onEnd(String status, String code, String message, ArrayList<Quote> quotelist, int count) {
                    // Status "1" means a reply arrived. Code "-2" shows the server's message, "-1"
                    // shows an unauthorised-access dialog, and any other code carries quotes. For
                    // example, status "1", code "0" and 10 quotes on page 1 add 10 items to each
                    // list, move currentPage to 2 and set up the adapter.
                    if (status.equals("1")) {
                        if (!code.equals("-1") && !code.equals("-2")) {
                            if (quotelist.size() != 0) {
                                Gloaming_QuotesActivity.this.loadedQuotes.addAll(quotelist);
                                for (int i = 0; i < quotelist.size(); i++) {
                                    Gloaming_QuotesActivity.this.quotes.add(quotelist.get(i));
                                }
                                Gloaming_QuotesActivity.this.currentPage++;
                                Gloaming_QuotesActivity.this.setupAdapter();
                            } else {
                                // An empty page marks the end. If earlier pages were loaded,
                                // updateVisibility keeps the list on screen and the message stays
                                // hidden.
                                Gloaming_QuotesActivity.this.reachedEnd = true;
                                try {
                                    int i1 = Gloaming_QuotesActivity.this.pageCount;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Gloaming_QuotesActivity.this.updateVisibility(true, Gloaming_QuotesActivity.this.getString(R.string.err_no_quotes_found));
                            }
                        } else if (code.equals("-2")) {
                            Gloaming_QuotesActivity.this.statusHelper.showMessageDialog(message);
                        } else {
                            Gloaming_QuotesActivity.this.statusHelper.showErrorDialog(Gloaming_QuotesActivity.this.getString(R.string.error_unauth_access), message);
                        }
                    } else {
                        // Any status other than "1" is treated as a server error.
                        Gloaming_QuotesActivity.this.updateVisibility(false, Gloaming_QuotesActivity.this.getString(R.string.err_server));
                    }
                    // The spinner is hidden after every result, success or error.
                    Gloaming_QuotesActivity.this.loadingBar.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    // The spinner replaces the list only while nothing is loaded yet, so loading
                    // later pages leaves the shown quotes in place.
                    if (Gloaming_QuotesActivity.this.quotes.size() == 0) {
                        Gloaming_QuotesActivity.this.quotes.clear();
                        Gloaming_QuotesActivity.this.quotesList.setVisibility(View.GONE);
                        Gloaming_QuotesActivity.this.emptyView.setVisibility(View.GONE);
                        Gloaming_QuotesActivity.this.loadingBar.setVisibility(View.VISIBLE);
                    }
                }
            }, this.statusHelper.getAPIRequest("get_text_quotes_cat_id", this.currentPage, "", "", "", "34", "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null)).execute(new String[0]);
            return;
        }
        updateVisibility(false, getString(R.string.err_internet_not_conn));
        this.loadingBar.setVisibility(View.GONE);
    }



    private void setupAdapter() {
        // Both lists are mutated in place by loadQuotes, so after the first call
        // notifyDataSetChanged is enough to show new pages.
        if (!this.adapterReady.booleanValue()) {
            this.quotesAdapter = new QuotesAdapter(this, false, this.quotes, this.loadedQuotes);
            this.quotesList.setAdapter(this.quotesAdapter);
            this.adapterReady = true;
        } else {
            this.quotesAdapter.notifyDataSetChanged();
        }
        // With quotes present, this only hides the empty view and shows the list. The message text
        // is set but stays hidden.
        updateVisibility(true, getString(R.string.err_no_quotes_found));
    }

    private void updateVisibility(Boolean status, String message) {
        // With no quotes to show, the empty view tells why (no connection, a server error or no
        // quotes) in place of the list; quotes already shown stay.
        boolean empty = this.quotes.size() == 0;
        ((TextView) this.emptyView.getChildAt(0)).setText(message);
        // For example, with 0 quotes the empty view shows the message and the list is hidden; with
        // 12 quotes the reverse holds.
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.quotesList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }


    private void initViews() {
        this.loadingBar = findViewById(R.id.pb_quote_by_cat);
        this.emptyView = findViewById(R.id.ll_empty);
        this.statusHelper = new ApiHelper(this);
        this.statusHelper.setupWindow(getWindow());
        this.statusHelper.applyWindowStyle(getWindow());
        this.quotes = new ArrayList<>();
        this.loadedQuotes = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        try {
            // Errors from the ad call are swallowed, and the activity then stays open.
            AdManager.showInterstitialByFrequency(
                    this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    }
            );
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_quotes);



        if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_QuotesActivity.this)){
            AdManager.showNativeAdInto(this,R.id.relAd_smallnativetemp);}

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Callers must supply the "quote" extra, because onItemClick calls equals on it. The value
        // "start" opens the viewer; any other value returns a selection.
        this.quoteExtra = getIntent().getStringExtra("quote");
        Log.e("#quotes", "" + this.quoteExtra);
        // Must run before loadQuotes, which reads statusHelper, loadingBar, emptyView and both
        // lists.
        initViews();
        this.quotesList = findViewById(R.id.recycleview_quote);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.quotesList.setLayoutManager(layoutManager);
        // Loads page 1 before the scroll listener is attached. Later pages come only from
        // onLoadMore.
        loadQuotes();
        this.quotesList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Takes the listener's page number so the request asks for that page rather than
                // the locally incremented one.
                Gloaming_QuotesActivity.this.currentPage = page;
                Gloaming_QuotesActivity.this.loadQuotes();
            }
        });
        this.quotesList.addOnItemTouchListener(new RecyclerItemTouchListener(this, this.quotesList, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onLongItemClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                if (Gloaming_QuotesActivity.this.quoteExtra.equals("start")) {
                    Intent intent = new Intent(Gloaming_QuotesActivity.this.getApplicationContext(), Gloaming_QuotesShowActivity.class);
                    // Passes the tapped position together with the whole loadedQuotes list so the
                    // viewer can start at that quote.
                    intent.putExtra("pos", position);
                    intent.putExtra("arr", Gloaming_QuotesActivity.this.loadedQuotes);
                    Gloaming_QuotesActivity.this.startActivity(intent);
                    return;
                }
                // position indexes loadedQuotes, which matches the adapter's order because both
                // lists grow together.
                Gloaming_QuotesActivity.selectedQuote = Gloaming_QuotesActivity.this.loadedQuotes.get(position).getText();
                Log.e("#QUOTES__11", "" + Gloaming_QuotesActivity.selectedQuote);
                Intent returnIntent = new Intent();
                // The quote text is carried in selectedQuote, not in the result intent.
                Gloaming_QuotesActivity.this.setResult(RESULT_OK, returnIntent);
                Gloaming_QuotesActivity.this.finish();
            }
        }));
    }
}
