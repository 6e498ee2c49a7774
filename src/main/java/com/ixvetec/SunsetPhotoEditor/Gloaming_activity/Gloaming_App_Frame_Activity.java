/*
 * Shows a single-column grid that starts with ten bundled frame drawables and replaces them with
 * quotes fetched page by page for category "34". onCreate sets up views and the offline adapter,
 * calls loadQuotes once, then attaches an endless scroll listener that sets refreshing and calls
 * loadQuotes again while endReached is false. Each successful page is appended to fetchedItems and
 * displayedItems, with null entries inserted as ad slots, and updateList builds or refreshes the
 * QuoteGridAdapter. Refused requests, server failures and a missing network switch the grid to the
 * bundled frames through showFrameAdapter.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

import recycler.RecyclerCounts;

import utils.EndlessScrollListener;

import app.adapters.OfflineImageAdapter;
import app.adapters.PhotoEditAdapter;
import app.adapters.QuoteGridAdapter;

import tasks.QuoteLoadTask;

import callbacks.ChangeListener;

import models.Quote;

import utils.ApiHelper;
import utils.AppConfig;

public class Gloaming_App_Frame_Activity extends Activity {

    RecyclerView recyclerView;

    PhotoEditAdapter frameAdapter;

    QuoteGridAdapter adapter;

    /**
     * refreshing turns true on the first scroll-triggered load; endReached turns true only on an
     * empty page or a non-"1" status, and once true it stops further scroll loads.
     */
    Boolean refreshing = false, endReached = false;
    /**
     * Page sent to the API, starting at 1 and advanced only after a non-empty page, so a failed or
     * refused page is requested again on the next load.
     */
    int pageNumber = 1;
    ProgressBar progressBar;

    //    all quotes by catId
    ArrayList<Quote> fetchedItems, displayedItems;

    //    quotes loader
    ApiHelper quoteApi;
    /**
     * 0 selects the "get_image_quotes_cat_id" action and any other value selects
     * "get_text_quotes_cat_id"; both send category "34" and the current user's id.
     */
    int quoteType;
    CircularProgressBar quoteProgressBar;

    LinearLayout emptyLayout;

    /**
     * Counts non-null fetched quotes across every page, so the spacing of ad slots carries over
     * page boundaries instead of restarting per page.
     */
    int adCounter = 0;

    /**
     * Drawables shown by both the offline adapter at start-up and the frame adapter used after a
     * failed load.
     */
    private int[] frameDrawables = {
            R.drawable.cockcrow_flr_1,
            R.drawable.cockcrow_flr_3,
            R.drawable.cockcrow_flr_6,
            R.drawable.cockcrow_flr_7,
            R.drawable.cockcrow_flr_9,
            R.drawable.cockcrow_flr_2,
            R.drawable.cockcrow_flr_4,
            R.drawable.cockcrow_flr_5,
            R.drawable.cockcrow_flr_8,
            R.drawable.cockcrow_flr_10,
    };

    private void loadQuotes() {
        try {
            if (quoteApi.isNetworkAvailable()) {
                RequestBody request;
                if (quoteType == 0) {
                    request = quoteApi.getAPIRequest("get_image_quotes_cat_id",
                            pageNumber, "", "", "", "34", "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);
                } else {
                    request = quoteApi.getAPIRequest("get_text_quotes_cat_id",
                            pageNumber, "", "", "", "34", "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);
                }
                new QuoteLoadTask(new ChangeListener() {
                    @Override
                    public void onEnd(String responseStatus, String verifyCode, String responseMessage, ArrayList<Quote> fetched,
                                  int total) {

                        // Status "1" means the server answered; verifyCode "-2" shows a plain
                        // message and "-1" an unauthorized-access error, and both leave endReached
                        // false.
                        if (responseStatus.equals("1")) {
                            if (verifyCode.equals("-1") || verifyCode.equals("-2")) {
                                if (verifyCode.equals("-2")) {
                                    quoteApi.showMessageDialog(responseMessage);
                                } else {
                                    quoteApi.showErrorDialog(getString(R.string.error_unauth_access), responseMessage);
                                }
                                showContent(false, responseMessage);
                                showFrameAdapter();
                            } else {
                                if (fetched.size() == 0) {
                                    // The assignment both sets endReached and passes true as
                                    // hasItems.
                                    showContent(endReached = true, getString(R.string.err_no_quotes_found));
                                } else {
                                    fetchedItems.addAll(fetched);
                                    for (int i = 0; i < fetched.size(); i++) {
                                        if (fetched.get(i) != null) {
                                            // Ad slots are inserted only when the app-frame
                                            // setting is "1" and the count is non-zero, which also
                                            // keeps the modulo below from dividing by zero.
                                            if (AppConfig.appFrameActivity.equals("1")) {
                                                int cnt = RecyclerCounts.appFrameActivityCount;
                                                if (cnt != 0) {
                                                    // a null entry marks an ad slot
                                                    if (adCounter % cnt == 0) {
                                                        displayedItems.add(null);
                                                    }
                                                    adCounter++;
                                                }
                                            }
                                        }
                                        displayedItems.add(fetched.get(i));
                                    }
                                    pageNumber++;
                                    updateList();
                                }
                            }
                        } else {
                            endReached = true;
                            showContent(false, getString(R.string.err_server));
                            showFrameAdapter();
                        }
                        // Both spinners are hidden after every response, whichever branch ran.
                        quoteProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        // The central spinner appears only while nothing is displayed yet; later
                        // pages rely on the bottom progressBar shown by the scroll listener.
                        if (displayedItems.size() == 0) {
                            displayedItems.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            quoteProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }, request).execute();
            } else {
                // With no network endReached stays false, so a later scroll tries again.
                showContent(false, getString(R.string.err_internet_not_conn));
                quoteProgressBar.setVisibility(View.GONE);
                showFrameAdapter();
                progressBar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateList() {

        // The first successful page creates the adapter, also when a scroll over the bundled
        // frames brought it after a failed or offline first load; later pages refresh it.
        if (!refreshing || adapter == null) {
            adapter = new QuoteGridAdapter(Gloaming_App_Frame_Activity.this, false, displayedItems, fetchedItems);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Any page that reaches here has added items, so the grid is made visible.
        showContent(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * Whatever the arguments, the method ends by hiding emptyLayout and showing recyclerView.
     */
    private void showContent(Boolean hasItems, String infoMsg) {
        if (hasItems) {
            if (displayedItems.size() == 0) {
            } else {
            }
        }
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before loadQuotes, since it creates quoteApi and both item lists that the load and
     * its callbacks use.
     */
    private void initViews() {
        quoteProgressBar = (CircularProgressBar) findViewById(R.id.pb_quote_by_cat);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        quoteApi = new ApiHelper(this);
        quoteApi.setupWindow(getWindow());
        quoteApi.applyWindowStyle(getWindow());
        displayedItems = new ArrayList<>();
        fetchedItems = new ArrayList<>();
    }

    /**
     * Replaces whatever adapter the grid holds, including a quote adapter from earlier pages.
     */
    private void showFrameAdapter() {
        frameAdapter = new PhotoEditAdapter(getApplicationContext(), frameDrawables);
        recyclerView.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        try {
            // finish is called from the ad callback's onAdClosed, so leaving the screen depends on
            // that callback; an exception or OutOfMemoryError from the call is caught and ignored.
            com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager.showInterstitialByFrequency(this, new com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager.AdCallback() {

                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_app_frame);
        initViews();
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        frameAdapter = new PhotoEditAdapter(this, frameDrawables);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        // This local variable hides the adapter field, which stays null, so the first successful
        // page in updateList creates a new QuoteGridAdapter.
        OfflineImageAdapter adapter = new OfflineImageAdapter(this, frameDrawables);
        recyclerView.setAdapter(adapter);

        // recyclerView must be assigned before this call, since the callbacks change its
        // visibility and adapter.
        loadQuotes();

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.e("#load_scroll", page + "-" +totalItemsCount);
                if (!endReached) {
                    // A zero delay posts the load to run after the scroll callback returns rather
                    // than inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Set before loading so updateList refreshes the existing quote
                            // adapter instead of replacing it.
                            refreshing = true;
                            loadQuotes();

                        }
                    }, 0);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
