/*
 * Shows a one-column list of frame quotes for one category, fetched page by page through ApiHelper
 * and QuoteLoadTask. When there is no network or the server reports an error, it falls back to a
 * built-in list of frame drawables. onCreate reads the category extras, calls loadQuotes for the
 * first page and registers an endless scroll listener that calls loadQuotes again with loadingMore
 * set, until endReached is true. Each page is appended to the static quotes list, with null
 * placeholder rows mixed in when the frame settings allow, and also to loadedQuotes; setupAdapter
 * then builds QuoteGridAdapter once and later only notifies it. Tapping an online row stores the
 * selection in static fields and in AppConfig, then starts a detail request that raises the local
 * view count and a download request whose endpoint depends on screenType.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

import recycler.RecyclerCounts;

import utils.AppConfig;
import utils.EndlessScrollListener;
import utils.RecyclerItemTouchListener;

import app.adapters.PhotoEditAdapter;
import app.adapters.QuoteGridAdapter;

import models.Quote;

import utils.ApiHelper;

import tasks.QuoteLoadTask;

import callbacks.ChangeListener;

public class Gloaming_Frame_Activity extends Activity {

    //Data
    public static String catId;
    /**
     * Gets an adapter and touch listener from setupAdapter when data arrives, or from
     * setupOfflineAdapter on fallback; the adapter built in onCreate is never attached to it.
     */
    RecyclerView recyclerView;
    /**
     * Rows the grid shows, including null placeholder rows. It is static and recreated by
     * initViews, and both tap handlers and the asynchronous callbacks read it by index, so a row
     * index is only meaningful against this list.
     */
    public static ArrayList<Quote> quotes;
    /**
     * Only the server results, in arrival order and without placeholders; QuoteGridAdapter
     * receives it alongside quotes.
     */
    public static ArrayList<Quote> loadedQuotes;
    QuoteGridAdapter onlineAdapter;
    PhotoEditAdapter offlineAdapter;
    /**
     * Chooses the request in loadQuotes: 0 asks for image quotes by category, any other value asks
     * for text quotes. As an int field it starts at 0.
     */
    int source;

    /**
     * Index into quotes of the last tapped row in either adapter; the download callbacks read it
     * later to log that row's title.
     */
    public static int selectedPosition;
    /**
     * Set to "online" or "offline" by whichever adapter's tap listener ran last.
     */
    public String sourceType;

    //Helpers - Declarations
    public static ApiHelper apiClient;


    /**
     * Becomes true after an empty page or a failed response; onLoadMore then stops requesting and
     * only hides progressBar.
     */
    Boolean endReached = false;
    /**
     * False during the first load, so setupAdapter creates the adapter; the scroll listener sets
     * it true, and later pages only notify the existing adapter.
     */
    Boolean loadingMore = false;
    LinearLayout emptyView;
    /**
     * Page sent with each list request. It starts at 1 and rises only after a non-empty page, so a
     * failed or empty page is requested again with the same number if loading resumes.
     */
    int pageNumber = 1;
    /**
     * Full-screen spinner shown only while the list is still empty, that is, for the first page.
     */
    CircularProgressBar loadingIndicator;
    /**
     * Smaller indicator shown by the scroll listener while a later page loads; every loadQuotes
     * outcome hides it.
     */
    ProgressBar progressBar;

    /**
     * Drawables for the offline list; rows appear in this array order, not in numeric order of the
     * resource names.
     */
    public static int[] frameIds = {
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

    /**
     * Read from the intent extras in onCreate together with catId.
     */
    String catName;
    String catType;
    /**
     * Counts non-null results across all pages, so placeholder spacing does not restart on each
     * page.
     */
    int adCounter = 0;

    /**
     * Looks up the file path of a content Uri through the MediaStore DATA column. It returns null
     * when the cursor is null or has no rows, and BitmapFactory.decodeFile then receives null.
     */
    private String getPathFromUri(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the DATA column is projected, so the first row's column 0 is the path when it
        // exists.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // moveToFirst is false for an empty result, which leaves path as null.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            // The cursor is closed whether or not a row was read, before the path is returned.
            cursor.close();
        }
        else {
            Toast.makeText(Gloaming_Frame_Activity.this, "Cursor null" + projection, Toast.LENGTH_SHORT).show();
        }
        return path;
    }


    /**
     * Static, so it can run from the tap listener without an activity reference; it uses the
     * static apiClient, quotes and selectedPosition. Screen types 100 and 103 call
     * get_quotes_download1, types 101 and 102 call get_quotes_download, and any other screenType
     * or no network sends nothing. The response is only logged.
     */
    public static void downloadQuote(final String quoteID){

        Log.e("#iddd",quoteID);

        // Each branch builds the same request shape: the action name, page 0, the quote id, empty
        // strings for every other field, and null as the last argument.
        if (AppConfig.screenType ==100) {
            if (apiClient.isNetworkAvailable()) {

                RequestBody postParams = apiClient.getAPIRequest(
                        "get_quotes_download1",
                        0,
                        quoteID,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        null);

                // QuoteLoadTask runs the request through execute() and reports back through
                // ChangeListener; this method returns before the response arrives.
                new QuoteLoadTask(new ChangeListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(String statusCode, String errorCode, String message,
                                      ArrayList<Quote> results, int count) {


                        Log.e("#1iddd_sttts",statusCode+"-"+message);
                        // Reads quotes at callback time, so the title logged is whichever row sits
                        // at selectedPosition when the response comes back, not necessarily the
                        // row that was downloaded.
                        Log.e("#1iddd_sttts111",quotes.get(selectedPosition).getTitle()+"-");

                    }
                }, postParams).execute();
            }

        }else if (AppConfig.screenType ==101)
    {
        // Same request as the 100 branch, but with the get_quotes_download action.
        if (apiClient.isNetworkAvailable()) {

            RequestBody postParams = apiClient.getAPIRequest(
                    "get_quotes_download",
                    0,
                    quoteID,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null);

            new QuoteLoadTask(new ChangeListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String statusCode, String errorCode, String message,
                                  ArrayList<Quote> results, int count) {


                    Log.e("#1iddd_sttts",statusCode+"-"+message);
                    Log.e("#1iddd_sttts111",quotes.get(selectedPosition).getTitle()+"-");

                }
            }, postParams).execute();
        }

    }else if (AppConfig.screenType ==102)
    {
        // Identical to the 101 branch, including the action name.
        if (apiClient.isNetworkAvailable()) {

            RequestBody postParams = apiClient.getAPIRequest(
                    "get_quotes_download",
                    0,
                    quoteID,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null);

            new QuoteLoadTask(new ChangeListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String statusCode, String errorCode, String message,
                                  ArrayList<Quote> results, int count) {


                    Log.e("#1iddd_sttts",statusCode+"-"+message);
                    Log.e("#1iddd_sttts111",quotes.get(selectedPosition).getTitle()+"-");

                }
            }, postParams).execute();
        }

    }else if (AppConfig.screenType ==103)
    {
        // Identical to the 100 branch, using get_quotes_download1.
        if (apiClient.isNetworkAvailable()) {

            RequestBody postParams = apiClient.getAPIRequest(
                    "get_quotes_download1",
                    0,
                    quoteID,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null);

            new QuoteLoadTask(new ChangeListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String statusCode, String errorCode, String message,
                                  ArrayList<Quote> results, int count) {


                    Log.e("#1iddd_sttts",statusCode+"-"+message);
                    Log.e("#1iddd_sttts111",quotes.get(selectedPosition).getTitle()+"-");

                }
            }, postParams).execute();
        }

    }


    }

    //Methods
    private void loadQuotes() {

        // Builds one page request and appends its results to quotes. On the first call it sets the
        // adapter up; on later calls it refreshes the adapter. Errors and missing network switch
        // the screen to the offline frame list. The try only covers building and starting the
        // request; the callbacks run later, outside it.
        try {
            // Without network, no request is made; the else branch shows the offline list at once.
            if (apiClient.isNetworkAvailable()) {

                RequestBody postParams;

                // source 0 sends pageNumber, catId and the current user id to one of the two image
                // endpoints; otherwise the text endpoint is used.
                if(source==0)
                {

                    // frameType picks between the two category endpoints, and activeQuotesMode
                    // records which one was used for this load.
                    if (AppConfig.frameType ==101) {
                        Log.e("#pass101", String.valueOf(AppConfig.frameType));
                        AppConfig.activeQuotesMode = 101;

                        // AppConfig.currentUser must be set; its getId() is evaluated here, and if
                        // it throws, the catch below only prints the trace and nothing loads.
                        postParams = apiClient.getAPIRequest(
                                "get_image_quotes_cat_id",
                                pageNumber,
                                "",
                                "",
                                "",
                                catId,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                AppConfig.currentUser.getId(),
                                "",
                                null);
                    }else
                    {
                        Log.e("#pass102", String.valueOf(AppConfig.frameType));
                        AppConfig.activeQuotesMode = 102;

                        postParams = apiClient.getAPIRequest(
                                "get_image_quotes_cat_id1",
                                pageNumber,
                                "",
                                "",
                                "",
                                catId,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                AppConfig.currentUser.getId(),
                                "",
                                null);
                    }

                }else
                {

                    // The text-quote request sends a fixed category string instead of catId, along
                    // with pageNumber and the user id.
                    postParams = apiClient.getAPIRequest("get_text_quotes_cat_id",
                            pageNumber,
                            "",
                            "",
                            "",
                            "34",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            AppConfig.currentUser.getId(),
                            "",
                            null);

                }

                // onStart runs before the request and onEnd after it, with the parsed results
                // list.
                new QuoteLoadTask(new ChangeListener() {
                    @Override
                    public void onStart() {

                        // The loading UI only replaces the list when nothing is shown yet, so
                        // later pages keep the existing rows on screen while progressBar shows.
                        if (quotes.size() == 0) {
                            quotes.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            loadingIndicator.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onEnd(String statusCode, String errorCode, String message,
                                      ArrayList<Quote> results, int count) {

                        // Status "1" means the server handled the request; errorCode then
                        // separates error replies from data.
                        if (statusCode.equals("1")) {
                            // Error code -2 shows the server's message as a plain dialog, while -1
                            // shows it under the unauthorized-access title. Both then switch to
                            // the offline frames.
                            if (errorCode.equals("-1") || errorCode.equals("-2")) {
                                if (errorCode.equals("-2"))
                                    apiClient.showMessageDialog(message);
                                else
                                    apiClient.showErrorDialog(getString(R.string.error_unauth_access), message);
                                setupOfflineAdapter();
                            } else {
                                // An empty page marks the end, so the scroll listener stops asking
                                // for more pages.
                                if (results.size() == 0) {
                                    endReached = true;// to disable LoadMore i.e. stop loading More
                                    showEmptyState(endReached, getString(R.string.err_no_quotes_found));
                                } else {
                                    // loadedQuotes gets the raw page before placeholders are mixed
                                    // into quotes.
                                    loadedQuotes.addAll(results);
                                    // Null entries in results are appended as they are but do not
                                    // advance adCounter.
                                    for (int i = 0; i < results.size(); i++) {
                                        if (results.get(i) != null) {

                                            // a null placeholder is inserted every frameRecyclerInt items
                                            if (AppConfig.frameActivity.equals("1") && RecyclerCounts.frameRecyclerInt != 0) {
                                                // adCounter persists across pages, so the spacing of
                                                // placeholders continues from one page to the next.
                                                // With frameRecyclerInt 4, a placeholder goes before the
                                                // 1st, 5th and 9th non-null result, giving 12 rows
                                                // for 9 results.
                                                if (adCounter % RecyclerCounts.frameRecyclerInt == 0) {
                                                    quotes.add(null);
                                                }

                                                adCounter++;
                                            }
                                        }
                                        // Each result, null or not, lands after any placeholder
                                        // added for it, so quotes grows by the page size plus the
                                        // placeholders inserted.
                                        quotes.add(results.get(i));
                                    }
                                    // Advanced only here, after a non-empty page, so the next
                                    // scroll asks for the following page.
                                    pageNumber++;
                                    // setupAdapter sees loadingMore false on the first page and
                                    // creates the adapter; on later pages it only refreshes it.
                                    setupAdapter();
                                }
                            }
                            loadingIndicator.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // Any status other than "1" ends paging for this screen and shows the
                            // offline frames instead of the online rows.
                            endReached = true;
                            showEmptyState(false, getString(R.string.err_server));
                            setupOfflineAdapter();
                        }
                        loadingIndicator.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }
                }, postParams).execute();
            } else {
                // showEmptyState with false still hides the empty view and shows the grid, which
                // now holds the offline adapter.
                showEmptyState(false, getString(R.string.err_internet_not_conn));
                loadingIndicator.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                setupOfflineAdapter();
            }
        }catch (Exception e)
        {
            // Catches only exceptions raised while the request is being built and started.
            e.printStackTrace();
        }
    }

    /**
     * Requests the single-quote record for the tapped item and, on success, raises its local view
     * count by one. The endpoint name depends on screenType in the same way as downloadQuote.
     */
    private void loadQuoteDetails(final int position) {

        // Each branch returns early for an empty list or a row without an id. A placeholder row is
        // null, so quotes.get(position).getId() throws, and the catch at the end absorbs it before
        // any request is sent.
        try {
            if (AppConfig.screenType ==100) {
                if (quotes.size() == 0 || quotes.get(position).getId() == null)
                    return;

                Log.e("#loadview", quotes.get(position).getId());

                if (apiClient.isNetworkAvailable()) {
                    // Sends the row id and the current user id with page 0; the other fields are
                    // empty.
                    RequestBody postParams = apiClient.getAPIRequest("get_image_single_quotes_id1",
                            0,
                            quotes.get(position).getId(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            AppConfig.currentUser.getId(),
                            "",
                            null);


                    // position is captured as a final value, so the callback updates whatever row
                    // is at that index when the response arrives.
                    new QuoteLoadTask(new ChangeListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd(String statusCode, String errorCode, String message,
                                      ArrayList<Quote> results, int count) {

                            if (statusCode.equals("1")) {
                                if (errorCode.equals("-1") || errorCode.equals("-2")) {
                                    if (errorCode.equals("-2"))
                                        apiClient.showMessageDialog(message);
                                    else
                                        apiClient.showErrorDialog(getString(R.string.error_unauth_access), message);
                                } else {
                                    // The view count is kept as a String, parsed, raised by one
                                    // and written back; for example "41" becomes "42". parseInt
                                    // needs getViews to hold a decimal integer string.
                                    quotes.get(position).setViews(String.valueOf((Integer.parseInt(quotes.get(position).getViews()) + 1)));
                                    Log.e("#loadview1", quotes.get(position).getViews());
                                    Log.e("#loadview14", quotes.get(position).getId());
                                    Log.e("#loadview3", quotes.get(position).getImageUrl());

                                    Log.e("#loadview2", String.valueOf((Integer.parseInt(quotes.get(position).getViews()) + 1)));


                                }
                            }

                        }
                    }, postParams).execute();
                }
            }else  if (AppConfig.screenType ==101)
            {

                // Same guard and request as the 100 branch, but with the
                // get_image_single_quotes_id action.
                if (quotes.size() == 0 || quotes.get(position).getId() == null)
                    return;

                Log.e("#llloadview", quotes.get(position).getId());

                if (apiClient.isNetworkAvailable()) {
                    RequestBody postParams = apiClient.getAPIRequest("get_image_single_quotes_id",
                            0,
                            quotes.get(position).getId(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            AppConfig.currentUser.getId(),
                            "",
                            null);


                    new QuoteLoadTask(new ChangeListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd(String statusCode, String errorCode, String message,
                                      ArrayList<Quote> results, int count) {

                            if (statusCode.equals("1")) {
                                if (errorCode.equals("-1") || errorCode.equals("-2")) {
                                    if (errorCode.equals("-2"))
                                        apiClient.showMessageDialog(message);
                                    else
                                        apiClient.showErrorDialog(getString(R.string.error_unauth_access), message);
                                } else {
                                    quotes.get(position).setViews(String.valueOf((Integer.parseInt(quotes.get(position).getViews()) + 1)));
                                    Log.e("#llloadview1", quotes.get(position).getViews());
                                    Log.e("#llloadview14", quotes.get(position).getId());
                                    Log.e("#llloadview3", quotes.get(position).getImageUrl());

                                    Log.e("#llloadview2", String.valueOf((Integer.parseInt(quotes.get(position).getViews()) + 1)));


                                }
                            }

                        }
                    }, postParams).execute();
                }

            }else  if (AppConfig.screenType ==102)
            {

                // Identical to the 101 branch, including the action name.
                if (quotes.size() == 0 || quotes.get(position).getId() == null)
                    return;

                Log.e("#llloadview", quotes.get(position).getId());

                if (apiClient.isNetworkAvailable()) {
                    RequestBody postParams = apiClient.getAPIRequest("get_image_single_quotes_id",
                            0,
                            quotes.get(position).getId(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            AppConfig.currentUser.getId(),
                            "",
                            null);


                    new QuoteLoadTask(new ChangeListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd(String statusCode, String errorCode, String message,
                                      ArrayList<Quote> results, int count) {

                            if (statusCode.equals("1")) {
                                if (errorCode.equals("-1") || errorCode.equals("-2")) {
                                    if (errorCode.equals("-2"))
                                        apiClient.showMessageDialog(message);
                                    else
                                        apiClient.showErrorDialog(getString(R.string.error_unauth_access), message);
                                } else {
                                    quotes.get(position).setViews(String.valueOf((Integer.parseInt(quotes.get(position).getViews()) + 1)));
                                    Log.e("#llloadview1", quotes.get(position).getViews());
                                    Log.e("#llloadview14", quotes.get(position).getId());
                                    Log.e("#llloadview3", quotes.get(position).getImageUrl());

                                    Log.e("#llloadview2", String.valueOf((Integer.parseInt(quotes.get(position).getViews()) + 1)));


                                }
                            }

                        }
                    }, postParams).execute();
                }

            }else  if (AppConfig.screenType ==103)
            {

                // Identical to the 100 branch, using get_image_single_quotes_id1.
                if (quotes.size() == 0 || quotes.get(position).getId() == null)
                    return;

                Log.e("#llloadview", quotes.get(position).getId());

                if (apiClient.isNetworkAvailable()) {
                    RequestBody postParams = apiClient.getAPIRequest("get_image_single_quotes_id1",
                            0,
                            quotes.get(position).getId(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            AppConfig.currentUser.getId(),
                            "",
                            null);


                    new QuoteLoadTask(new ChangeListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd(String statusCode, String errorCode, String message,
                                      ArrayList<Quote> results, int count) {

                            if (statusCode.equals("1")) {
                                if (errorCode.equals("-1") || errorCode.equals("-2")) {
                                    if (errorCode.equals("-2"))
                                        apiClient.showMessageDialog(message);
                                    else
                                        apiClient.showErrorDialog(getString(R.string.error_unauth_access), message);
                                } else {
                                    quotes.get(position).setViews(String.valueOf((Integer.parseInt(quotes.get(position).getViews()) + 1)));
                                    Log.e("#llloadview1", quotes.get(position).getViews());
                                    Log.e("#llloadview14", quotes.get(position).getId());
                                    Log.e("#llloadview3", quotes.get(position).getImageUrl());

                                    Log.e("#llloadview2", String.valueOf((Integer.parseInt(quotes.get(position).getViews()) + 1)));


                                }
                            }

                        }
                    }, postParams).execute();
                }
            }

        }catch (Exception e)
        {
            // Catches only what is thrown before the request starts, such as the placeholder-row
            // case, not errors inside onEnd.
            e.printStackTrace();
        }
    }




    /**
     * On the first load, binds QuoteGridAdapter to the shared quotes and loadedQuotes lists and
     * installs the tap handler. On later pages the lists have already grown in place, so
     * notifyDataSetChanged is enough.
     */
    private void setupAdapter() {
        if (!loadingMore) {
            onlineAdapter = new QuoteGridAdapter(Gloaming_Frame_Activity.this, false, quotes, loadedQuotes);
            recyclerView.setAdapter(onlineAdapter);
            // The tap listener is attached together with the adapter, so it is only added on the
            // path where loadingMore is false.
            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(Gloaming_Frame_Activity.this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    try {
                        // Tapping a row records the selection in shared static state before
                        // starting both requests; a placeholder row throws before selectedPosition
                        // is set, and the exception is swallowed.
                        sourceType = "online";
                        // The category and quote id go into AppConfig, and the index goes into the
                        // static selectedPosition, before either request is started.
                        AppConfig.selectedCatId = catId;
                        AppConfig.selectedQuoteId = quotes.get(position).getId();
                        selectedPosition = position;
                        Log.e("#Position", String.valueOf(position));

                        // Both calls start independent asynchronous requests, and neither waits
                        // for the other.
                        loadQuoteDetails(position);
                        downloadQuote(quotes.get(position).getId());


                    } catch (Exception e) {

                    }

                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));
        } else {
            onlineAdapter.notifyDataSetChanged();
        }
        // Runs on both paths, so the grid is made visible after every page.
        showEmptyState(true, getString(R.string.err_no_quotes_found));

    }

    /**
     * Whatever the arguments, hides the empty view and shows the grid.
     */
    private void showEmptyState(Boolean show, String message) {
        if (show) {
            quotes.size();
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before loadQuotes: it creates the ApiHelper that every request and dialog uses, and
     * it replaces both static lists with new empty ones. That way a new visit to this screen
     * starts at an empty list, and onStart shows the first-load spinner.
     */
    private void initViews() {
        loadingIndicator = (CircularProgressBar) findViewById(R.id.pb_quote_by_cat);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

         // ApiHelper is bound to this activity, and because the field is static, downloadQuote
         // uses the most recently created instance.
         apiClient = new ApiHelper(this);
        apiClient.setupWindow(getWindow());
        apiClient.applyWindowStyle(getWindow());

        quotes = new ArrayList<>();
        loadedQuotes = new ArrayList<>();

    }

    /**
     * Swaps the list to the bundled frame drawables. It is called after every error reply, server
     * failure or missing connection. Each call adds another touch listener to the same
     * RecyclerView.
     */
    private void setupOfflineAdapter() {
        // Built with the application context rather than the activity, unlike the unused copy
        // created in onCreate.
        offlineAdapter = new PhotoEditAdapter(getApplicationContext(), frameIds);
        recyclerView.setAdapter(offlineAdapter);
        offlineAdapter.notifyDataSetChanged();

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(Gloaming_Frame_Activity.this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Offline taps only record the selection and reset AppConfig.categoryMode to
                // "maincat"; they start no network request.
                sourceType = "offline";
                selectedPosition = position;
                AppConfig.categoryMode = "maincat";
                // The editor's static lists are cleared before PhotoEditAdapter's click starts it, so it does not show
                // entries left from an earlier visit.
                Gloaming_PhotoEdit_Activity.quotes.clear();
                Gloaming_PhotoEdit_Activity.loadedQuotes.clear();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * Gives the window an 800 ms fade on entry. onCreate calls this after setContentView.
     */
    private void setupTransition() {
        // Setup transitions
        Transition fade = new Fade();
        fade.setDuration(800);

        // Assign the transition to the enter of the current activity
        getWindow().setEnterTransition(fade);
    }

    /**
     * Handles two request codes, and only when resultCode is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK) {
            Uri imageUri;
            // Request 111 is the gallery pick started below. The chosen image is decoded from its
            // file path into AppConfig.selectedBitmap, and imageSource is set to 100.
            if (requestCode == 111) {
                Log.e("#actt", String.valueOf(requestCode));
                try {
                    if (result.getData() != null) {
                        imageUri = result.getData();
                        if (imageUri != null) {
                            AppConfig.selectedBitmap = BitmapFactory.decodeFile(getPathFromUri(imageUri));
                            AppConfig.imageSource=100;
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    Log.e("#exx", e.getMessage());
                }
            }else if (requestCode == 122) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, 111);

            }
        }
    }

    /**
     * Back navigation is routed through AdManager's frequency-based interstitial. The main
     * category screen is started and this activity finished only inside onAdClosed, and
     * super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialByFrequency(Gloaming_Frame_Activity.this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(Gloaming_Frame_Activity.this, Gloaming_Frame_main_category.class);
                    startActivity(intent);
                    finish();
                }
            });

        } catch (Exception | OutOfMemoryError e) {
        }
    }



    /**
     * The order is required: the window feature must be requested before setContentView, and
     * initViews must run before loadQuotes, which needs apiClient and the lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to come before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cockcrow_activity_frame);
        setupTransition();

        try {
            initViews();
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            // This adapter is created but not set on recyclerView; the offline list that appears
            // comes from setupOfflineAdapter.
            offlineAdapter = new PhotoEditAdapter(Gloaming_Frame_Activity.this, frameIds);
            // A span count of 1 gives a single column, so each quote or frame takes a full row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManager);

            // If the intent has no extras, getExtras() returns null, the catch below prints the
            // trace, and neither the first page nor the scroll listener is set up.
            catId = getIntent().getExtras().getString("catid");
            catType = getIntent().getExtras().getString("cattype");
            catName = getIntent().getExtras().getString("catName");

            // Starts the first page with loadingMore false, which is what makes setupAdapter
            // create the adapter.
            loadQuotes();


            // The same layoutManager is passed in, so the listener can see how far the grid has
            // scrolled.
            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int pageNo, int totalItemCount, RecyclerView rv) {
                    Log.e("#load_scroll", pageNo + "-" + totalItemCount);

                    // Only new pages are blocked once endReached is set; rows already shown stay.
                    if (!endReached) {

                        // A zero delay still posts the load to the main thread's queue, so it runs
                        // after the current scroll callback returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Once set, loadingMore stays true for the rest of this activity,
                                // so every later page only refreshes the existing adapter.
                                loadingMore = true;
                                progressBar.setVisibility(View.VISIBLE);
                                loadQuotes();
                            }
                        }, 0);
                    } else progressBar.setVisibility(View.GONE);
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }



}
