package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import app.adapters.OnlineImageAdapter;
import app.adapters.OverlayAdapter;
import app.adapters.OverlayItem;
import app.adapters.QuoteGridAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvetec.SunsetPhotoEditor.R;
import com.xiaopo.flying.sticker.StickerView;
import java.util.ArrayList;

import helpers.ApiHelper;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import models.Quote;

import utils.AppConfig;
import utils.RecyclerItemTouchListener;

public class Gloaming_PhotoFrame_Activity extends Activity implements View.OnClickListener {
    ImageView backButton;
    ImageView shareButton;
    public TextView likeText;
    ImageView flowerStickerButton;
    ImageView flowerTextButton;
    ImageView quoteButton;
    ImageView saveButton;
    TextView effectLabel;
    TextView stickerLabel;
    TextView tabText2;
    TextView quoteLabel;
    TextView saveLabel;
    LinearLayout mainLayout;
    RecyclerView frameList;
    RecyclerView frameRecycler;
    RecyclerView colorRecycler;
    private HorizontalScrollView filterScrollView;
    private LinearLayout bottomBar;
    GPUImage filterHelper;
    ImageView previewImage;
    RelativeLayout brightnessLayout;
    SeekBar brightnessSeekBar;
    private Bitmap sourceBitmap;
    private StickerView stickerView;
    public static RelativeLayout frameContainer;
    Gallery gallery;
    private OverlayAdapter fontAdapter;
    int selectedIndex;
    FrameLayout canvasContainer;
    ImageView overlayImage;
    private SeekBar opacitySeekBar;
    LinearLayout favLayout;
    ProgressDialog progressDialog;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    private TextView headerText;
    private TextView countText;
    private TextView effectText;
    private int imageWidth;
    private RecyclerView stickerRecycler;
    private int imageHeight;
    private int selectedTool;
    ProgressDialog savingDialog;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    ProgressDialog loadingDialog;
    LinearLayout addWatermarkLayout;
    String quoteText;
    private ApiHelper apiClient;
    ArrayList<OverlayItem> overlayItems = new ArrayList<>();
    ArrayList<Quote> frameItems = new ArrayList<>();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_photoframe);
        this.apiClient = new ApiHelper(this);
        this.addWatermarkLayout = (LinearLayout) findViewById(R.id.addwatermark);
        this.stickerView = (StickerView) findViewById(R.id.stickerview1);
        this.overlayImage = (ImageView) findViewById(R.id.overlay_img);
        this.backButton = (ImageView) findViewById(R.id.ovarlay_btn);
        this.frameRecycler = (RecyclerView) findViewById(R.id.ovarlay_recycle);
        this.shareButton = (ImageView) findViewById(R.id.blike);
        this.likeText = (TextView) findViewById(R.id.blike_tx);
        this.colorRecycler = (RecyclerView) findViewById(R.id.recycler_frame);
        this.mainLayout = (LinearLayout) findViewById(R.id.Lin_);
        this.favLayout = (LinearLayout) findViewById(R.id.layfav);
        this.canvasContainer = (FrameLayout) findViewById(R.id.savelayout123);
        this.frameList = (RecyclerView) findViewById(R.id.recyclerviewmagic);
        this.filterScrollView = (HorizontalScrollView) findViewById(R.id.filterrr);
        this.bottomBar = (LinearLayout) findViewById(R.id.main_filter2);
        this.filterHelper = new GPUImage(this);
        this.previewImage = (ImageView) findViewById(R.id.image);
        this.brightnessLayout = (RelativeLayout) findViewById(R.id.rlbritness);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.sk_britness);
        frameContainer = (RelativeLayout) findViewById(R.id.photosortr123);
        this.gallery = (Gallery) findViewById(R.id.gview);

        // The caller must supply the "type" extra. Only the exact value "online" selects the
        // liked-frame path; any other value takes the local-bitmap branch.
        this.quoteText = getIntent().getStringExtra("type");

        if (this.quoteText.equals("online")) {
            // The position defaults to 1, not 0, when the extra is absent. It must be a valid
            // index into the chosen list, because it is read right after the list is picked.
            this.selectedIndex = getIntent().getIntExtra("position", 1);

            // pick the frame list that belongs to the selected category
            if (AppConfig.selectedCategory ==100) {

                Log.e("#Frame_Catch_100", String.valueOf(AppConfig.selectedCategory));
                this.frameItems = OnlineImageAdapter.allItems;
            }

            else if (AppConfig.selectedCategory ==101) {
                Log.e("#Frame_Catch_101", String.valueOf(AppConfig.selectedCategory));
                this.frameItems = QuoteGridAdapter.allItems;
            }
            else if (AppConfig.selectedCategory ==102) {
                Log.e("#Frame_Catch_102", String.valueOf(AppConfig.selectedCategory));
                this.frameItems = QuoteGridAdapter.allItems;
            }
            else if (AppConfig.selectedCategory ==103) {
                Log.e("#Frame_Catch_103", String.valueOf(AppConfig.selectedCategory));
                this.frameItems = QuoteGridAdapter.allItems;
            }
            else {
                Log.e("#Frame_Catch_else", String.valueOf(AppConfig.selectedCategory));
                this.frameItems = OnlineImageAdapter.allItems;
            }
            // In the online branch the preview shows the shared bitmap, but sourceBitmap is never
            // set. Only the other branch keeps its own reference.
            this.previewImage.setImageBitmap(Gloaming_PhotoEdit_Activity.savedBitmap);

            // This get() runs without a size check, unlike the click handler. An empty list or an
            // index past its end throws here during onCreate.
            Log.e("#getlikes1", frameItems.get(selectedIndex).getLikes());
            updateLikeState(frameItems.get(selectedIndex).getLikes());

        } else {
            this.selectedIndex =  getIntent().getIntExtra("position", 1);

            Log.println(7, "poss_offline", this.selectedIndex + "new");
            this.sourceBitmap = Gloaming_PhotoEdit_Activity.savedBitmap;
            this.previewImage.setImageBitmap(this.sourceBitmap);
        }

        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("#try", String.valueOf(view));
                    if (Gloaming_PhotoFrame_Activity.this.quoteText.equals("online")) {
                        Log.e("#try_type", Gloaming_PhotoFrame_Activity.this.quoteText);
                        if (apiClient.isNetworkAvailable()) {
                            Log.e("#try_internet", String.valueOf(apiClient.isNetworkAvailable()));
                            // The size check only guards against an empty list; selectedIndex can
                            // still be out of range. Any such failure is caught below and only
                            // logged.
                            if (frameItems.size() != 0) {
                                Log.e("#setlik",frameItems.get(selectedIndex).getLikes()+"-"+selectedIndex);
                                // A like request is sent only for items that carry a server id.
                                // The dialog is shown first so the user sees progress while
                                // likeItem runs.
                                if (frameItems.get(selectedIndex).getId() != null) {
                                    // Theme value 2 is passed straight to the dialog constructor.
                                    progressDialog = new ProgressDialog(Gloaming_PhotoFrame_Activity.this, 2);
                                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                    progressDialog.setIndeterminate(false);
                                    progressDialog.show();
                                    likeItem(frameItems.get(selectedIndex).getId(), selectedIndex, frameItems.get(selectedIndex).isLiked());
                                }
                            }
                        }
                    }
                }
                catch (Exception e){
                    Log.e("#try_Catch",e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        initViews();
        // Any touch restores full opacity on the preview. Returning false lets the event continue
        // to other handlers.
        this.previewImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Gloaming_PhotoFrame_Activity.this.previewImage.setAlpha(1.0f);
                return false;
            }
        });
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gloaming_PhotoFrame_Activity.this.stickerView.y(false);
            }
        });

        // loadingDialog cannot be dismissed by the user. savingDialog keeps the default, so back
        // can cancel it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("loading");
        loadingDialog.setCancelable(false);

        savingDialog = new ProgressDialog(this);
        savingDialog.setMessage("loading");

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.cockcrow_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.cockcrow_out);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.cockcrow_window_out);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.cockcrow_window_in);

        // A tap on the shared frame container refreshes its children and hides the gallery. It
        // then disables further clicks on the container until something sets it clickable again.
        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Gloaming_PhotoFrame_Activity.refreshFrameChildren();
                Gloaming_PhotoFrame_Activity.this.gallery.setVisibility(View.GONE);
                Gloaming_PhotoFrame_Activity.frameContainer.setClickable(false);
            }
        });
        // The overlay list must be filled before the adapter is created, so position i in the list
        // matches cell i in the strip.
        populateOverlays();
        fontAdapter = new OverlayAdapter(this, overlayItems);
        frameRecycler.setAdapter(fontAdapter);
        frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, frameRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Bitmap bm;
                    // The selection is stored and redrawn before decoding. This keeps the
                    // highlight correct even if the decode throws and is swallowed below.
                    Gloaming_PhotoFrame_Activity.this.fontAdapter.setSelectedPosition(position);
                    Gloaming_PhotoFrame_Activity.this.fontAdapter.notifyDataSetChanged();
                    bm = BitmapFactory.decodeResource(Gloaming_PhotoFrame_Activity.this.getResources(), Gloaming_PhotoFrame_Activity.this.overlayItems.get(position).getImageRes());
                    Gloaming_PhotoFrame_Activity.this.overlayImage.setImageBitmap(bm);
                    // Every new overlay starts at progress 15, which gives alpha 37 after the
                    // scaling in the seek listener. Its value is assigned further down in
                    // onCreate, which is safe because taps can only arrive after onCreate returns.
                    Gloaming_PhotoFrame_Activity.this.opacitySeekBar.setProgress(15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        // The seek bar is looked up after the click listener that uses it is registered.
        this.opacitySeekBar = (SeekBar) findViewById(R.id.seek_overlay);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Gloaming_PhotoFrame_Activity.this.opacitySeekBar.setProgress(progress);
                // Progress is scaled by 2.5 and truncated to an int alpha. For example, 15 gives
                // 37, 40 gives 100 and 100 gives 250. Reaching 255 would need progress 102.
                Gloaming_PhotoFrame_Activity.this.overlayImage.setAlpha((int) (((double) progress) * 2.5d));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onResume() {
        // The sticker view is reset before the superclass resume, so every return to this screen
        // starts with that state cleared.
        this.stickerView.y(false);
        super.onResume();
    }

    /**
     * Puts every bottom-tab icon and label back in its unselected look. A caller then highlights
     * only the active tab. The buttons and labels used here must already be bound, so calling this
     * before initViews fails.
     */
    void resetTabIcons() {
        this.backButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_effect));
        this.quoteButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_quote));
        this.flowerTextButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_flower_txt));
        this.flowerStickerButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_flower_stik));
        this.saveButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_saveimg));
        this.quoteLabel.setTextColor(getResources().getColor(R.color.textunsel));
        this.tabText2.setTextColor(getResources().getColor(R.color.textunsel));
        this.stickerLabel.setTextColor(getResources().getColor(R.color.textunsel));
        this.effectLabel.setTextColor(getResources().getColor(R.color.textunsel));
        this.saveLabel.setTextColor(getResources().getColor(R.color.textunsel));
    }



    /**
     * Shows the given like count and picks the filled or empty heart. The heart follows the
     * isLiked flag of the item at selectedIndex, not the count passed in. Both frameItems and
     * selectedIndex must be valid before this is called.
     */
    public void updateLikeState( String getlikes) {
        likeText.setText(""+getlikes);
        Log.e("#setlkli", "" + this.frameItems.get(this.selectedIndex).isLiked());
        shareButton.setImageResource(this.frameItems.get(this.selectedIndex).isLiked() ? R.drawable.cockcrow_likefill : R.drawable.cockcrow_like);


    }




    /**
     * Appends to overlayItems without clearing it first, so calling this twice duplicates every
     * entry. The first entry is the transparent image, so position 0 acts as the no-overlay
     * choice.
     */
    public void populateOverlays() {
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg__trans, R.drawable.cockcrow_autobg__trans));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_1, R.drawable.cockcrow_autobg_overlay_1));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_2, R.drawable.cockcrow_autobg_overlay_2));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_3, R.drawable.cockcrow_autobg_overlay_3));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_4, R.drawable.cockcrow_autobg_overlay_4));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_5, R.drawable.cockcrow_autobg_overlay_5));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_6, R.drawable.cockcrow_autobg_overlay_6));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_7, R.drawable.cockcrow_autobg_overlay_7));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_8, R.drawable.cockcrow_autobg_overlay_8));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_9, R.drawable.cockcrow_autobg_overlay_9));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_10, R.drawable.cockcrow_autobg_overlay_10));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_11, R.drawable.cockcrow_autobg_overlay_11));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_12, R.drawable.cockcrow_autobg_overlay_12));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_13, R.drawable.cockcrow_autobg_overlay_13));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_14, R.drawable.cockcrow_autobg_overlay_14));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_16, R.drawable.cockcrow_autobg_overlay_16));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_17, R.drawable.cockcrow_autobg_overlay_17));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_18, R.drawable.cockcrow_autobg_overlay_18));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_19, R.drawable.cockcrow_autobg_overlay_19));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_20, R.drawable.cockcrow_autobg_overlay_20));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_21, R.drawable.cockcrow_autobg_overlay_21));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_22, R.drawable.cockcrow_autobg_overlay_23));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_23, R.drawable.cockcrow_autobg_overlay_23));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_24, R.drawable.cockcrow_autobg_overlay_24));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_25, R.drawable.cockcrow_autobg_overlay_25));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_26, R.drawable.cockcrow_autobg_overlay_26));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_27, R.drawable.cockcrow_autobg_overlay_27));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_28, R.drawable.cockcrow_autobg_overlay_28));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_29, R.drawable.cockcrow_autobg_overlay_29));
        overlayItems.add(new OverlayItem(R.drawable.cockcrow_autobg_overlay_30, R.drawable.cockcrow_autobg_overlay_30));
    }

}
