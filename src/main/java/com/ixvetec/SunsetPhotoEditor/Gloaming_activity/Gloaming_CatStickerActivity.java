/*
 * Lets the user pick a sticker image from an online catalogue and hands its URL back to the
 * calling screen. onCreate builds the views and starts a category request. When the categories
 * arrive, the first one is selected and page 1 of its stickers is requested. Sticker pages are
 * appended to quotes and extraQuotes, and the grid's endless-scroll listener, category taps and
 * the request answers all share page, categoryId and noMoreData, so a change of category has to
 * reset them together. Tapping a sticker stores its URL in the static selectedImageUrl and
 * finishes with RESULT_OK and an empty Intent, so the caller must read the field rather than
 * intent extras.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapters.StickerAdapter;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;
import com.ixvetec.SunsetPhotoEditor.R;

import com.squareup.picasso.Picasso;

import okhttp3.RequestBody;

import utils.EndlessScrollListener;

import tasks.CategoryLoadTask;
import tasks.QuoteLoadTask;

import callbacks.CategoryCallback;
import callbacks.ChangeListener;

import models.Category;
import models.Quote;

import utils.ApiHelper;
import utils.AppConfig;

public class Gloaming_CatStickerActivity extends AppCompatActivity {

    /**
     * Carries the result back to the caller: it is written just before finish() on a sticker tap
     * and otherwise keeps its last value, since the returned Intent holds no data.
     */
    public static String selectedImageUrl;
    private CircularProgressBar catProgressBar;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private AppCompatButton emptyTryButton;
    private RecyclerView stickerRecycler;
    private RecyclerView categoryRecycler;
    private ApiHelper apiHelper;
    //Quotes
    ArrayList<Quote> quotes;
    /**
     * Receives the same items as quotes on each page and is handed to StickerAdapter next to it; a
     * category tap clears both lists together.
     */
    ArrayList<Quote> extraQuotes;
    StickerAdapter quoteAdapter;
    GridLayoutManager gridManager;
    ProgressBar loadingBar;
    //Categories
    private ArrayList<Category> categories;
    private ArrayList<Category> categoryThumbs;
    private StickerCatAdapter categoryAdapter;
    private EndlessScrollListener scrollListener;
    private String emptyMessage;
    /**
     * Id of the selected category; loadQuotes compares the id it was called with against this
     * field so it can discard late answers.
     */
    public String categoryId = "";
    /**
     * Next page to request. It is set to 1 for a new category, raised by one after each non-empty
     * page, and overwritten by the page number the scroll listener passes in.
     */
    int page = 1;

    /**
     * Once set, the scroll listener stops asking for more pages of the category; a category tap
     * resets it.
     */
    Boolean noMoreData = false;
    /**
     * Set once the first page has built the StickerAdapter; later pages notify it, so the grid
     * keeps its scroll position.
     */
    Boolean hasAdapterBeenSet = false;
    int quoteCount = 0;

    /**
     * Back does not call super. The activity closes only when the ad callback's onAdClosed runs,
     * and any Exception or OutOfMemoryError thrown by the ad call is swallowed, which leaves the
     * screen open.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialByFrequency(Gloaming_CatStickerActivity.this,
                    new AdManager.AdCallback() {

                        @Override
                        public void onAdClosed() {
                            Gloaming_CatStickerActivity.this.finish();
                        }
                    });
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_cat_sticker);

        // The native ad is requested only when a connection exists or is being made.
        if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_CatStickerActivity.this)) {
            AdManager.showNativeAdInto(
                    Gloaming_CatStickerActivity.this,
                    R.id.relAd_smallnativetemp);
        }

        // initViews must run before setupListeners, which uses the recyclers that initViews finds;
        // an ArrayIndexOutOfBoundsException is only logged.
        try {
            initViews();
            setupListeners();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        quotes = new ArrayList<Quote>();
        extraQuotes = new ArrayList<Quote>();
        catProgressBar = (CircularProgressBar) findViewById(R.id.pb_cat);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        emptyTryButton = (AppCompatButton) findViewById(R.id.btn_empty_try);
        categoryRecycler = (RecyclerView) findViewById(R.id.rv_category);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar1);
        apiHelper = new ApiHelper(this);
        categories = new ArrayList<Category>();
        categoryThumbs = new ArrayList<Category>();
        stickerRecycler = (RecyclerView) findViewById(R.id.recyclerView_img);
        stickerRecycler.setHasFixedSize(true);

        // Because the category request starts here, the first sticker page is requested from its
        // callback and not from onCreate.
        loadCategories("get_cat_list2");
    }

    private void loadCategories(String method) {
        // Without a network connection the method returns without making a request or showing any
        // message.
        if (apiHelper.isNetworkAvailable()) {
            Log.e("#methodCat", method);
            new CategoryLoadTask(new CategoryCallback() {
                @Override
                public void onResult(String catOutputStatus, String verifyCode, final String errorMsg,
                                  ArrayList<Category> loadedCategories,
                                  ArrayList<Category> categoryImages) {
                    if (Gloaming_CatStickerActivity.this.getApplicationContext() != null) {
                        // Status "1" means the call succeeded; within it, verifyCode "-1" marks an
                        // unauthorised caller, which only shows a dialog and adds no categories.
                        if (catOutputStatus.equals("1")) {
                            if (!verifyCode.equals("-1")) {
                                emptyMessage = getString(R.string.err_no_cat_found);
                                categories.addAll(loadedCategories);
                                categoryThumbs.addAll(categoryImages);
                                catProgressBar.setVisibility(View.INVISIBLE);
                                showCategories(true);
                            } else {
                                apiHelper.showErrorDialog(getString(R.string.error_unauth_access),
                                        errorMsg);
                            }
                        } else {
                            // emptyMessage is set before showCategories(false) because that method
                            // shows this field's text.
                            emptyMessage = getString(R.string.err_server);
                            showCategories(false);
                            apiHelper.showError(getString(R.string.err_server));
                        }
                        catProgressBar.setVisibility(View.GONE);
                        // No category arrived, so there is nothing to load stickers for
                        if (categories.isEmpty()) {
                            return;
                        }
                        // The first category is selected automatically, so the grid fills without
                        // a tap. For example, with categories [a, b], page 1 of a is requested.
                        categoryId = categories.get(0).getId();
                        Log.e("#catt", categoryId);
                        page = 1;
                        loadQuotes("get_image_quotes_cat_id2", "" + categoryId);
                    }
                }

                @Override
                public void onStart() {
                    emptyLayout.setVisibility(View.GONE);
                    categoryRecycler.setVisibility(View.GONE);
                    catProgressBar.setVisibility(View.VISIBLE);
                    categories.clear();
                    categoryThumbs.clear();
                }
            }, apiHelper.getAPIRequest(method, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
    }

    /**
     * The categoryId parameter shadows the field. The callback captures it so the answer can be
     * checked against whichever category is selected when the answer arrives.
     */
    private void loadQuotes(final String method, final String categoryId) {
        if (apiHelper.isNetworkAvailable()) {
            Log.e("#load", method + "-" + categoryId);
            Log.println(Log.ERROR, "#page", "" + page);
            // The current user's id (AppConfig.currentUser) is sent with every page request.
            RequestBody requestBody = apiHelper.getAPIRequest(method, page, "", "", "", categoryId, "", "", "", "", "", "", "", "", "", AppConfig.currentUser.getId(), "", null);

            Log.e("#methodQuotesMethod", method);
            Log.e("#methodQuotesPage", String.valueOf(page));
            Log.e("#methodQuotesCategoryID", String.valueOf(categoryId));
            Log.e("#methodQuotesImageID", AppConfig.currentUser.getId());

            new QuoteLoadTask(new ChangeListener() {

                @Override
                public void onEnd(String quoteOutputStatus, String verifyCode, String errorMsg, ArrayList<Quote> arrayListQuotes, int total) {
                    Log.e("#onEnd", "onEnd");
                    // The answer for a category the user has since left is dropped.
                    if (!categoryId.equals(Gloaming_CatStickerActivity.this.categoryId)) {
                        return;
                    }
                    if (quoteOutputStatus.equals("1")) {
                        Log.e("#success", "" + quoteOutputStatus);
                        // verifyCode "-2" shows the server's message and "-1" shows an
                        // unauthorised-access dialog; in both cases no items are added and page is
                        // left unchanged.
                        if (verifyCode.equals("-1") || verifyCode.equals("-2")) {
                            if (verifyCode.equals("-2")) {
                                apiHelper.showMessageDialog(errorMsg);
                            } else {
                                apiHelper.showErrorDialog(getString(R.string.error_unauth_access),
                                        errorMsg);
                            }
                        } else {
                            Log.e("#verifyStatus", "" + verifyCode);
                            // A non-empty page is appended and page is advanced. For example, if
                            // page 1 returns 12 items, quotes holds 12 and the next request asks
                            // for page 2.
                            if (arrayListQuotes.size() != 0) {
                                Log.println(Log.ASSERT, "arrayListTemp11", "" + quotes.size());
                                extraQuotes.addAll(arrayListQuotes);
                                for (int i = 0; i < arrayListQuotes.size(); i++) {
                                    Log.println(Log.ASSERT, "getdata", "" + arrayListQuotes.get(i).getId());
                                    quotes.add(arrayListQuotes.get(i));

                                }
                                Log.e("#walllll", "" + quotes.size());
                                page++;
                                showQuotes();
                            } else {
                                Log.e("#arrayListQuotes", "" + arrayListQuotes);
                                // An empty page marks the end of the category. updateEmptyState
                                // still shows the grid when earlier pages exist and shows the
                                // message only when quotes is empty.
                                noMoreData = true;
                                updateEmptyState(noMoreData, getString(R.string.err_no_quotes_found));
                            }
                        }
                    } else {
                        // A failed status also keeps the grid if items are already shown; the
                        // server message appears only when the list is empty.
                        updateEmptyState(true, getString(R.string.err_server));
                    }
                    // The loading bar is hidden after every answer for the current category,
                    // including errors.
                    loadingBar.setVisibility(View.GONE);

                }

                @Override
                public void onStart() {
                    Log.e("#LoadQuotes", "LoadQuotes");
                    // Only the first load of a category hides the grid and shows the bar here. For
                    // later pages the scroll listener has already shown the bar, and the grid
                    // stays visible.
                    if (quotes.size() == 0) {
                        Log.e("#arrayList.size", "" + quotes.size());
                        extraQuotes.clear();
                        quotes.clear();
                        stickerRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                }
            }, requestBody).execute();
        } else {
            // Without a network, a list that already has items stays visible; otherwise the
            // no-connection text is shown.
            updateEmptyState(true, getString(R.string.err_internet_not_conn));
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {

        // A category tap resets the paging state before loading. Clearing quotes makes the next
        // request's onStart treat it as a first load and hide the grid.
        categoryRecycler.addOnItemTouchListener(new Gloaming_CatStickerActivity.RecyclerItemTouchListener(Gloaming_CatStickerActivity.this, categoryRecycler, new Gloaming_CatStickerActivity.RecyclerItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // quoteAdapter exists only after a page has been shown, and quotes is
                    // non-empty only after that, so the size check also guards the notify call.
                    if (quotes.size() != 0) {
                        quotes.clear();
                        extraQuotes.clear();
                        quoteAdapter.notifyDataSetChanged();
                        // The scroll listener is reset together with page and noMoreData so that
                        // all three agree for the new category.
                        scrollListener.reset();
                    }
                    categoryId = categories.get(position).getId();
                    page = 1;
                    noMoreData = false;
                    loadQuotes("get_image_quotes_cat_id2", "" + categoryId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Stickers are laid out in three columns.
        gridManager = new GridLayoutManager(Gloaming_CatStickerActivity.this, 3);
        stickerRecycler.setLayoutManager(gridManager);
        scrollListener = new EndlessScrollListener(gridManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {
                try {
                    Log.e("#load_scroll11", page + "-" + totalItemsCount);
                    if (!noMoreData) {
                        // Posting with no delay moves the request to a later pass of the current
                        // thread's looper instead of running it inside the scroll callback.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Gloaming_CatStickerActivity.this.page = page;
                                Log.e("#pager", "" + Gloaming_CatStickerActivity.this.page);
                                loadingBar.setVisibility(View.VISIBLE);
                                loadQuotes("get_image_quotes_cat_id2", "" + categoryId);
                            }
                        }, 0L);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        stickerRecycler.addOnScrollListener(scrollListener);

        // position indexes quotes directly, so it must follow the adapter's order of quotes.
        stickerRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(Gloaming_CatStickerActivity.this, stickerRecycler, new RecyclerItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedImageUrl = quotes.get(position).getImageUrl();
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Called only after items have been appended, so quotes.get(0) in the log has an element, and
     * the final updateEmptyState call always makes the grid visible.
     */
    private void showQuotes() {
        if (!hasAdapterBeenSet) {
            Log.println(Log.ASSERT, "!isScroll", "!isScroll" + quotes.get(0).getImageUrl() + "   " + extraQuotes.size());
            Log.e("#walllll111212", "" + quotes.size());
            // The adapter is built once with both list objects. After a category tap the same
            // lists are cleared and refilled, and because hasAdapterBeenSet stays true, the
            // existing adapter is notified.
            quoteAdapter = new StickerAdapter(
                    Gloaming_CatStickerActivity.this, false, quotes, extraQuotes);
            stickerRecycler.setAdapter(quoteAdapter);
            hasAdapterBeenSet = true;

        } else {
            if (quoteAdapter != null) {
                quoteAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyState(true, getString(R.string.err_no_quotes_found));
    }

    /**
     * true builds a fresh adapter and horizontal layout manager on every call; false shows
     * emptyMessage, which the caller must set first.
     */
    private void showCategories(Boolean value) {
        if (value) {
            emptyLayout.setVisibility(View.GONE);
            categoryRecycler.setVisibility(View.VISIBLE);
            categoryAdapter = new StickerCatAdapter(
                    Gloaming_CatStickerActivity.this, categories);
            LinearLayoutManager layoutManager = new LinearLayoutManager(Gloaming_CatStickerActivity.this, LinearLayoutManager.HORIZONTAL, false);
            categoryRecycler.setLayoutManager(layoutManager);
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            categoryRecycler.setHasFixedSize(true);
            // Ids are the positions returned by getItemId, so they stay stable only while the
            // order of the list does not change.
            categoryAdapter.setHasStableIds(true);
            categoryRecycler.setAdapter(categoryAdapter);
        } else {
            Log.e("#setEmpty", "set");
            emptyText.setText(emptyMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the grid only when value is true and items exist; otherwise it shows the text in
     * emptyLayout and hides the grid.
     */
    private void updateEmptyState(Boolean value, String emptyMessage) {
        if (value && quotes.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            stickerRecycler.setVisibility(View.VISIBLE);
        } else {
            // Uses the parameter, which shadows the field emptyMessage that showCategories reads.
            emptyText.setText(emptyMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            stickerRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Horizontal strip of category thumbnails. categoryItems and originalItems both reference the
     * list passed in, which is the activity's categories.
     */
    public class StickerCatAdapter extends RecyclerView.Adapter<StickerCatAdapter.CatViewHolder> {

        public ArrayList<Category> categoryItems;
        public Activity activity;
        /**
         * Holds only the most recently inflated row.
         */
        View rowView;
        private ApiHelper apiHelper;
        private ArrayList<Category> originalItems;

        public StickerCatAdapter(Activity activity,
                                 ArrayList<Category> items) {
            categoryItems = items;
            this.activity = activity;                                                                               // Assign activity to global "activity" object
            originalItems = items;
            apiHelper = new ApiHelper(activity);
        }

        @Override
        public int getItemCount() {
            return categoryItems.size();

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(final StickerCatAdapter.CatViewHolder catViewHolder, @SuppressLint("RecyclerView") final int position) {
            try {
                // Picasso scales the image to fit the view with centerCrop and shows the subtitle
                // colour until the image loads.
                Picasso.with(activity)
                        .load(categoryItems.get(position).getImageUrl())                   // load the required image
                        .fit()
                        .centerCrop()
                        .placeholder(R.color.subtitle)
                        .into(catViewHolder.categoryImage);

                catViewHolder.categoryName.setText(categoryItems.get(position).getName());

            } catch (Exception e) {
                Log.e("#exxx", e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public CatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cockcrow_item_stickercat, viewGroup, false);
            CatViewHolder categoryViewHolder = new CatViewHolder(rowView);
            return categoryViewHolder;

        }

        /**
         * Looks up the row's thumbnail, its label and two further views by id, once for each
         * inflated row.
         */
        class CatViewHolder extends RecyclerView.ViewHolder {

            ImageView categoryImage;
            TextView categoryName;
            View categoryView;
            LinearLayout borderLayout;

            CatViewHolder(View itemView) {
                super(itemView);
                categoryName = (TextView) itemView.findViewById(R.id.cat_text);
                categoryImage = (ImageView) itemView.findViewById(R.id.stcatim);
                categoryView = (View) itemView.findViewById(R.id.view_cat);
                borderLayout = (LinearLayout) itemView.findViewById(R.id.linebg_changer);
            }
        }

    }

    /**
     * Turns touches on a RecyclerView into tap and long-press callbacks with the adapter position
     * of the child under the finger; that position can be RecyclerView.NO_POSITION when the child
     * is not bound to an item.
     */
    public static class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private Gloaming_CatStickerActivity.RecyclerItemTouchListener.ItemClickListener listener;

        public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView,
                                         final Gloaming_CatStickerActivity.RecyclerItemTouchListener.ItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes gestureDetector.onTouchEvent report true on the up event of
                // a tap, which is what onInterceptTouchEvent waits for.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // Events over empty space never reach the detector, because the child check
            // short-circuits before it.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            // Returning false leaves every gesture with the RecyclerView, so it keeps scrolling
            // and its children still receive the events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        public interface ItemClickListener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }
    }

}
