/*
 * Shows a one-column list of image quotes fetched page by page from the server, with null entries
 * mixed in as ad slots. When offline or on server errors it shows a bundled list of frame
 * drawables instead. onCreate requests the category list first, and its reply, whatever its
 * status, triggers the first quote page. The scroll listener then requests further pages until
 * reachedEnd is set. Loaded quotes go to fetchedItems and, with ad slots, to displayedItems, which
 * the adapter shows. Tapping a quote records its id in AppConfig and sends view and download
 * requests, and a picked gallery image is decoded into AppConfig.selectedBitmap.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapters.OnlineImageAdapter;
import app.adapters.PhotoEditAdapter;

import callbacks.CategoryCallback;
import callbacks.ChangeListener;

import utils.EndlessScrollListener;
import utils.RecyclerItemTouchListener;

import models.Category;
import models.Quote;

import utils.ApiHelper;
import utils.AppConfig;

import tasks.CategoryLoadTask;
import tasks.QuoteLoadTask;

import recycler.RecyclerCounts;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;

public class Gloaming_Frame_Festi_Activity extends Activity {

    LinearLayout emptyView;
    /**
     * Quotes in display order, with null entries standing for ad slots; the adapter and the click
     * handler index into this list by position.
     */
    ArrayList<Quote> displayedItems;
    /**
     * reachedEnd stops the scroll listener from requesting more pages. loadingMore is only ever
     * set to true in this class, so after the first scroll-triggered load every later page
     * refreshes the existing adapter when one exists.
     */
    Boolean reachedEnd = false, loadingMore = false;
    /**
     * Real quotes only, without ad slots, in arrival order.
     */
    ArrayList<Quote> fetchedItems;
    /**
     * contentType is not assigned in this class, so it stays 0 and the image-quote methods are
     * used. pageNumber starts at 1 and advances only after a page that returned quotes.
     */
    int contentType, pageNumber = 1;
    OnlineImageAdapter quoteAdapter;
    RecyclerView recyclerView;
    CircularProgressBar progressBar;
    private ArrayList<Category> categories;
    private ArrayList<Category> categoryImages;
    PhotoEditAdapter frameAdapter;
    public String source;
    public int selectedPosition;
    ApiHelper helper;
    /**
     * Ten bundled drawable ids shown by the offline adapter; a tap there stores the tapped index
     * in selectedPosition.
     */
    public static int[] frameImages = {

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

    /**
     * Resolves a content Uri to a file path through MediaStore's DATA column, reading only the
     * first row. It returns null when the query has no row or no cursor, and shows a toast in the
     * no-cursor case; the cursor is closed before the path is returned.
     */
    private String getPathFromUri(Uri contentUri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
        if ( cursor != null ) {
            String path = null;
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return path;
        } else {
            Toast.makeText(this, "Cursor null" + projection, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Fetches categories only when online; the quote list is requested from inside the result
     * callback, so quotes are never loaded before the category reply arrives. Offline, loadQuotes
     * shows the bundled frames at once.
     */
    private void loadCategories(String method) {
        if (helper.isNetworkAvailable()) {
            Log.e("#methodCat", method);
            CategoryLoadTask catLoadTask = new CategoryLoadTask(new CategoryCallback() {
                @Override
                public void onStart() {
                    // Cleared on each start so a repeated call does not keep entries from an
                    // earlier reply.
                    categories.clear();
                    categoryImages.clear();

                }

                @Override
                public void onResult(String status, String errCode, String message, ArrayList<Category> categories, ArrayList<Category> categoryImages) {
                    if (getApplicationContext() != null) {
                        if (status.equals("1")) {
                            if (!errCode.equals("-1")) {
                                Gloaming_Frame_Festi_Activity.this.categories.addAll(categories);
                                Gloaming_Frame_Festi_Activity.this.categoryImages.addAll(categoryImages);
                            } else {
                                helper.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            helper.showError(getString(R.string.err_server));
                        }
                        // Runs after success and after both error branches, so a failed category
                        // reply still leads to a quote request or to the offline frames.
                        loadQuotes();
                    }
                }
            }, helper.getAPIRequest(method, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            catLoadTask.execute();
        } else loadQuotes();
    }

    /**
     * Sends a get_quotes_download1 request for the given quote id. Both callbacks are empty, so
     * the reply changes nothing here, and nothing is sent while offline.
     */
    private void loadDownloadedQuotes(String quoteId) {
        if (helper.isNetworkAvailable()) {
            QuoteLoadTask loadTask = new QuoteLoadTask(new ChangeListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String status, String errCode, String message, ArrayList<Quote> quotes, int total) {
                }
            }, helper.getAPIRequest("get_quotes_download1", 0, quoteId, "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            loadTask.execute();
        }
    }
    /**
     * Reports a view of the quote at position. On a success reply it raises that item's views
     * string by one locally, e.g. "41" becomes "42". Error code -2 shows the server message and -1
     * the unauthorized-access dialog.
     */
    private void loadImageQuote(final int position) {
        try {
            Log.e("#1111loadview1", String.valueOf(position));
            if (displayedItems.size() != 0 && displayedItems.get(position).getId() != null) {
                Log.e("#1dview1", String.valueOf(position));
                if (helper.isNetworkAvailable()) {
                    QuoteLoadTask loadTask = new QuoteLoadTask(new ChangeListener() {
                        @Override
                        public void onStart() {


                        }

                        @Override
                        public void onEnd(String status, String errCode, String message, ArrayList<Quote> quotes, int total) {
                            Log.e("#success", status);
                            Log.e("#verifyStatus", errCode);

                            if (status.equals("1")) {
                                if (!errCode.equals("-1") && !errCode.equals("-2")) {
                                    displayedItems.get(position).setViews(String.valueOf(Integer.parseInt(displayedItems.get(position).getViews()) + 1));
                                    Log.e("#1loadview1", displayedItems.get(position).getViews());
                                    Log.e("#1loadview4", displayedItems.get(position).getId());
                                    Log.e("#1loadview3", displayedItems.get(position).getImageUrl());
                                    Log.e("#1loadview2", String.valueOf(Integer.parseInt(displayedItems.get(position).getViews()) + 1));

                                } else {
                                    if (errCode.equals("-2")) {
                                        helper.showMessageDialog(message);
                                    } else {
                                        helper.showErrorDialog(getString(R.string.error_unauth_access), message);
                                    }
                                }
                            }
                        }
                    }, helper.getAPIRequest("get_image_single_quotes_id1", 0, displayedItems.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null));
                    loadTask.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks the request method: image quotes of CategoryLoadTask.categoryId when that static field
     * is set, otherwise image quotes of category 34, and text quotes of 34 when contentType is not
     * 0. The current pageNumber is sent, and each outcome either adds to displayedItems or
     * switches the list to the bundled frames.
     */
    private void loadQuotes() {
        try {
            String catId;
            String defaultCatId = String.valueOf(34);
            String method;
            String userId;
            if (helper.isNetworkAvailable()) {
                if (contentType == 0) {
                    if (CategoryLoadTask.categoryId != null) {
                        method = "get_image_quotes_cat_id1";
                        catId = CategoryLoadTask.categoryId;
                        userId = AppConfig.currentUser.getId();
                    } else {
                        method = "get_image_quotes_cat_id";
                        catId = defaultCatId;
                        userId = AppConfig.currentUser.getId();
                    }
                } else {
                    method = "get_text_quotes_cat_id";
                    catId = defaultCatId;
                    userId = AppConfig.currentUser.getId();
                }
                QuoteLoadTask loadTask = new QuoteLoadTask(new ChangeListener() {
                    @Override
                    public void onStart() {
                        // Only the first page hides the list and shows the spinner; later pages
                        // load while the current items stay visible.
                        if (displayedItems.size() == 0) {
                            displayedItems.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onEnd(String status, String errCode, String message, ArrayList<Quote> quotes, int total) {
                        if (status.equals("1")) {
                            // Codes -1 and -2 end like a server failure on screen, but reachedEnd
                            // stays false, so a later onLoadMore over the bundled frames requests
                            // again.
                            if (errCode.equals("-1") || errCode.equals("-2")) {
                                if (errCode.equals("-2")) {
                                    helper.showMessageDialog(message);
                                } else {
                                    helper.showErrorDialog(getString(R.string.error_unauth_access), message);
                                }
                                showEmptyState(false, message);
                                setupOfflineAdapter();
                            } else if (quotes.size() == 0) {
                                // An empty page marks the end. The empty view appears only if
                                // nothing was shown before; otherwise the list stays visible.
                                showEmptyState(reachedEnd =true, getString(R.string.err_no_quotes_found));
                            } else {
                                fetchedItems.addAll(quotes);

                                // adCounter persists across pages, so the spacing carries on
                                // between them. With a count of 3 and a start at 0, the page
                                // q0..q3 becomes null,q0,q1,q2,null,q3 and leaves adCounter at 4;
                                // the next page gets its first null before its third quote, when
                                // adCounter reaches 6. A null quote or a count of 0 skips the slot
                                // logic.
                                for(int j = 0; j < quotes.size(); j++) {
                                    // a null entry marks an ad slot in the list
                                    if(quotes.get(j) != null && AppConfig.upCommingFestiActivity.equals("1")) {
                                        if(RecyclerCounts.upCommingFestiActivityCount != 0 ) {
                                            if (adCounter % RecyclerCounts.upCommingFestiActivityCount == 0) {
                                                displayedItems.add(null);
                                            }
                                            adCounter++;
                                        }
                                    }
                                    displayedItems.add(quotes.get(j));
                                    Log.println(Log.ASSERT, "#data1", String.valueOf(quotes.get(j))+"  "+j);


                                }
                                // Advanced only here, so the request after an error reply repeats
                                // the same page number.
                                pageNumber++;
                                setupAdapter();
                            }
                        } else {
                            // Any status other than "1" stops further paging and shows the bundled
                            // frames.
                            reachedEnd = true;
                            showEmptyState(false, getString(R.string.err_server));
                            setupOfflineAdapter();

                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, helper.getAPIRequest(method, pageNumber, "", "", "", catId, "", "", "", "", "", "",
                        "", "", "", userId, "", null));
                loadTask.execute(new String[0]);
            } else {
                // Offline leaves reachedEnd unchanged, so a later onLoadMore tries again.
                showEmptyState(false, getString(R.string.err_internet_not_conn));
                progressBar.setVisibility(View.GONE);
                setupOfflineAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts real quotes seen by the ad-slot loop across all pages; it is never reset, so slot
     * positions depend on every earlier page.
     */
    int adCounter = 0;
    /**
     * First call builds the adapter and click listener; later calls only refresh. loadingMore is
     * set by the scroll listener, so the first page always takes the build branch, and so does a
     * page that a scroll over the bundled frames brought after a failed or offline first load.
     */
    private void setupAdapter() {
        if (!loadingMore || quoteAdapter == null) {

            Log.e("#festsiizx",""+fetchedItems.size());
            // The adapter gets both the list with ad slots and the plain quote list. Each rebuild
            // also adds another touch listener to the RecyclerView.
            quoteAdapter = new OnlineImageAdapter(this, Boolean.FALSE, displayedItems, fetchedItems);
            recyclerView.setAdapter(quoteAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
                public void onLongItemClick(View view, int position) {
                }

                public void onItemClick(View view, int position) {
                    try {
                        // Once the bundled frames replaced this list, their taps are not its own.
                        if (recyclerView.getAdapter() != quoteAdapter) return;
                        // Writes the chosen id and category mode to AppConfig and empties the edit
                        // screen's shared quote lists before starting the two requests.
                        AppConfig.selectedQuoteId = displayedItems.get(position).getId();
                       AppConfig.categoryMode ="festicat";
                        Gloaming_PhotoEdit_Activity.quotes.clear();
                        Gloaming_PhotoEdit_Activity.loadedQuotes.clear();

                        Log.e("#1fdoadview1", String.valueOf(position));
                        loadImageQuote(position);
                        loadDownloadedQuotes(displayedItems.get(position).getId());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }));
        } else {
            quoteAdapter.notifyDataSetChanged();
        }
        // setupAdapter runs only after quotes were added, so displayedItems is not empty and this
        // shows the list and hides the empty view.
        showEmptyState(true, getString(R.string.err_no_quotes_found));

    }
    private void showEmptyState(Boolean quotesLoadError, String message) {
        // A page that came back empty with nothing shown yet leaves the empty view; failures show
        // the bundled frames in the list.
        boolean empty = quotesLoadError && displayedItems.size() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run before any load, because it creates helper and both item lists that the load
     * callbacks use.
     */
    private void initViews() {
        progressBar = (CircularProgressBar) findViewById(R.id.pb_quote_by_cat);
        emptyView = findViewById(R.id.ll_empty);
        helper = new ApiHelper(this);
        helper.setupWindow(getWindow());
        helper.applyWindowStyle(getWindow());

        displayedItems = new ArrayList<>();
        fetchedItems = new ArrayList<>();
    }

    /**
     * Shows the bundled frames in place of any online list. Each call adds another touch listener
     * to the same RecyclerView, so earlier listeners stay attached; the online list's listener
     * acts only while its own adapter is shown.
     */
    private void setupOfflineAdapter() {
        frameAdapter = new PhotoEditAdapter(getApplicationContext(), frameImages);
        recyclerView.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
            public void onLongItemClick(View view, int position) {

            }
            public void onItemClick(View view, int position) {
                // source and selectedPosition are public fields recording the tapped bundled
                // frame; this listener does nothing else.
                source = "offline";
                selectedPosition = position;
            }
        }));
    }

    private void setupTransition() {
        Fade fade = new Fade();
        fade.setDuration(800);
        getWindow().setEnterTransition(fade);
    }

    /**
     * Result flow: code 122 opens the system image picker, and its result returns as 111, whose
     * image is decoded into AppConfig.selectedBitmap.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 122) {
                Intent galleryIntent = new Intent("android.intent.action.PICK");
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, 111);
            } else if (requestCode == 111) {
                Log.e("#actt", String.valueOf(requestCode));
                try {
                    // A result without data returns early. A null intent throws here and ends in
                    // the catch, as does an OutOfMemoryError while decoding.
                    if (intent.getData() == null) return;
                    Uri data = intent.getData();
                    if (data != null) {
                        // The path comes from getPathFromUri, which is null when the Uri yields no
                        // DATA row.
                        AppConfig.selectedBitmap = BitmapFactory.decodeFile(getPathFromUri(data));
                    }
                } catch (Exception | OutOfMemoryError e) {
                    Log.e("#exx", e.getMessage());
                }
            }
        }
    }

    /**
     * Leaves only from the ad's close callback, which opens the main screen and finishes this one.
     * Errors while showing the ad are swallowed, and the press then does nothing.
     */
    public void onBackPressed() {
        try {
            AdManager.showInterstitialByFrequency(
                    this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(Gloaming_Frame_Festi_Activity.this, Gloaming_MainActivity.class));
                            finish();
                        }
                    }
            );
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.cockcrow_activity_frame_festi);
        setupTransition();
        try {
            initViews();
            // Looked up before loadCategories, because its offline path synchronously reaches
            // setupOfflineAdapter, which uses recyclerView.
            recyclerView = findViewById(R.id.recycleview);
            frameAdapter = new PhotoEditAdapter(this, frameImages);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(gridLayoutManager);

            // Created before loadCategories, whose onStart clears them.
            categories = new ArrayList<>();
            categoryImages = new ArrayList<>();
            loadCategories("get_cat_list__1");
            recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
                public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                    Log.e("#load_scroll", page + "-" + totalItemsCount);
                    if (!reachedEnd) {
                        // Posting with zero delay runs the load on a later main-loop pass, after
                        // the scroll callback returns. loadingMore is set first, so setupAdapter
                        // refreshes instead of rebuilding.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingMore = true;
                                loadQuotes();

                            }
                        }, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
