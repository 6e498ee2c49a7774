package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvetec.SunsetPhotoEditor.R;
import com.xiaopo.flying.sticker.StickerView;
import java.util.ArrayList;

import adapter.BackgroundColorAdapter;
import adapter.ColorAdapter;
import adapter.FontAdapter;

import listener.RecyclerItemTouchListener;

import sticker.DrawableSticker;
import sticker.FrameStore;

/**
 * Activity that hosts the photo frame and the sticker canvas, and opens a bottom dialog for
 * composing text that is placed on the canvas as a sticker.
 */
public class Gloaming_PhotoFrame_Activity extends Activity
        implements View.OnClickListener {

    private Bitmap bitmap;

    private RecyclerView bgColorRecycler, colorRecycler2, fontRecycler;
    private EditText enterTextField;
    private TextView previewText2, fontSizeButton5, fontSizeButton10, alignLabel, colorLabel,
            fontSizeButton25, fontSizeButton30, fontSizeButton35, fontSizeButton40,
            fontSizeButton45, fontSizeButton50, boldLabel, fontSizeButton60,
            fontSizeButton65, fontSizeButton70, effectText, createFolders, fontSizeButton85,
            fillLabel, countLabel, blurLabel;

    private ArrayList<String> assetPaths;
    private RelativeLayout numberLayout;
    private ImageView doneButton;

    /**
     * Static, so it holds the most recent text bitmap beyond this instance; each press of the done
     * button overwrites it.
     */
    public static Bitmap renderedText;
    /**
     * textColor holds a resolved ARGB colour, not a resource id; bgColorIndex is a position in
     * colorIds; bgColorChosen becomes 1 after any background pick, including the transparent one.
     */
    private int textColor, bgColorIndex, bgColorChosen;
    private StickerView stickerView;

    private FrameStore cachedTextSticker;

    private FrameStore currentSticker;

    /**
     * 0 makes the done button build a new FrameStore; any other value reuses cachedTextSticker.
     */
    private int editMode = 0;

    LinearLayout addWatermarkLayout;
    FrameLayout canvasContainer;
    ImageView frameImageView;

    /**
     * Builds and shows the text editor dialog. Every listener here reads the fields only when it
     * fires, so views that are looked up later in this method (previewText2, the size buttons) are
     * already set by the time a user can tap anything.
     */
    public void showTextDialog(Activity context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back and outside taps do nothing; only the close and done buttons
        // dismiss it.
        dialog.setCancelable(false);

        // The content view must be set before the window attributes are read and changed below.
        dialog.setContentView(R.layout.cockcrow_text_bg);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clears only the dim flag and keeps the other flags, so the photo behind stays undimmed
        // while the panel sits at the bottom.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        enterTextField = dialog.findViewById(R.id.etForEnterText);
        numberLayout = dialog.findViewById(R.id.number_);
        ImageView closeButton = dialog.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation slideDown = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.cockcrow_slide_down);
                // The dialog is dismissed straight after, so the slide-down animation has no time
                // to be seen.
                closeButton.startAnimation(slideDown);
                dialog.dismiss();
            }
        });

        colorRecycler2 = dialog.findViewById(R.id.color_recycler1);
        // Seven colour swatches per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        colorRecycler2.setLayoutManager(mLayoutManager);

        ColorAdapter mAdapter = new ColorAdapter(colorIds, this);
        colorRecycler2.setAdapter(mAdapter);
        colorRecycler2.addOnItemTouchListener(new
                RecyclerItemTouchListener(Gloaming_PhotoFrame_Activity.this,
                colorRecycler2, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A colour pick is ignored with a toast while the field is empty, so textColor
                // keeps its previous value.
                if (enterTextField.getText().toString().equals("")) {
                    Toast.makeText(Gloaming_PhotoFrame_Activity.this,
                            "Please enter text", Toast.LENGTH_SHORT).show();
                } else {
                    // The same resource at this position is resolved for the preview, the field
                    // and textColor, so all three stay in step.
                    previewText2.setTextColor(ContextCompat
                            .getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]));
                    enterTextField.setTextColor(ContextCompat
                            .getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]));
                    textColor = ContextCompat
                            .getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colorResIds[position]);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        bgColorRecycler = dialog.findViewById(R.id.bg_color_recycler1);
        GridLayoutManager bgColorLayoutManager = new GridLayoutManager(this, 7);
        bgColorRecycler.setLayoutManager(bgColorLayoutManager);

        BackgroundColorAdapter bgColorAdapter = new BackgroundColorAdapter(colorIds, this);
        bgColorRecycler.setAdapter(bgColorAdapter);
        bgColorRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(Gloaming_PhotoFrame_Activity.this,
                bgColorRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set on every pick, including the transparent entry.
                bgColorChosen = 1;
                // the first entry clears the background to transparent
                if(position == 0){
                    previewText2.setBackgroundResource(R.drawable.cockcrow_autobg_ic_trans);
                    enterTextField.setBackgroundResource(R.drawable.cockcrow_autobg_ic_trans);
                }else {
                    // The preview and the field get the same colorIds entry, so they always show
                    // the same background.
                    previewText2.setBackgroundResource(colorIds[position]);
                    enterTextField.setBackgroundDrawable
                            (ContextCompat.getDrawable(Gloaming_PhotoFrame_Activity.this, colorIds[position]));
                    // Only nonzero positions are recorded; picking transparent leaves bgColorIndex
                    // at the last colour chosen.
                    bgColorIndex = position;
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        fontRecycler = dialog.findViewById(R.id.gvFontList);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Must run before the adapter is built, which receives assetPaths; the click handler below
        // indexes the same list, so positions match the adapter's items.
        loadAssetPaths("fonts");
        FontAdapter fontAdapter = new FontAdapter(Gloaming_PhotoFrame_Activity.this, assetPaths);
        fontRecycler.setAdapter(fontAdapter);
        fontRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(Gloaming_PhotoFrame_Activity.this,
                fontRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A new Typeface is loaded from assets on each tap, once for the field and once
                // for the preview.
                enterTextField.setTypeface(Typeface.
                        createFromAsset(getAssets(), assetPaths.get(position)));
                previewText2.setTypeface(Typeface.
                        createFromAsset(getAssets(), assetPaths.get(position)));
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Size buttons: each handler applies one sp size to both the field and the preview, marks
        // its own label orange (#FF6B23) and every other label white, so exactly one size appears
        // selected. Field names do not track the sizes: t5 through t100 map to 5, 10, 12, 14, 16,
        // 19, 20, 22, 24, 26, 28, 29, 30, 32, 34, 36, 38, 39, 41 and 43 sp. Adding a button means
        // adding it to the white reset list in every other handler.
        fontSizeButton5 = dialog.findViewById(R.id.t5);
        fontSizeButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
                // Buttons such as fontSizeButton10 are assigned further down; this works because
                // the handler only runs after the whole method has finished.
                fontSizeButton5.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton10 = dialog.findViewById(R.id.t10);
        fontSizeButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                fontSizeButton10.setTextColor(Color.parseColor("#FF6B23"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        alignLabel = dialog.findViewById(R.id.t15);
        alignLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FF6B23"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        colorLabel = dialog.findViewById(R.id.t20);
        colorLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton25 = dialog.findViewById(R.id.t25);
        fontSizeButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton30 = dialog.findViewById(R.id.t30);
        fontSizeButton30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton35 = dialog.findViewById(R.id.t35);
        fontSizeButton35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton40 = dialog.findViewById(R.id.t40);
        fontSizeButton40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton45 = dialog.findViewById(R.id.t45);
        fontSizeButton45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton50 = dialog.findViewById(R.id.t50);
        fontSizeButton50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FF6B23"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        boldLabel = dialog.findViewById(R.id.t55);
        boldLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton60 = dialog.findViewById(R.id.t60);
        fontSizeButton60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton65 = dialog.findViewById(R.id.t65);
        fontSizeButton65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton70 = dialog.findViewById(R.id.t70);
        fontSizeButton70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FF6B23"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        effectText = dialog.findViewById(R.id.t75);
        effectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FF6B23"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        createFolders = dialog.findViewById(R.id.t80);
        createFolders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FF6B23"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fontSizeButton85 = dialog.findViewById(R.id.t85);
        fontSizeButton85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FF6B23"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        fillLabel = dialog.findViewById(R.id.t90);
        fillLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FF6B23"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        countLabel = dialog.findViewById(R.id.t95);
        countLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 41);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 41);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FF6B23"));
                blurLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        blurLabel = dialog.findViewById(R.id.t100);
        blurLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 43);
                enterTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 43);
                fontSizeButton10.setTextColor(Color.parseColor("#FFFFFF"));
                alignLabel.setTextColor(Color.parseColor("#FFFFFF"));
                colorLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton25.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton30.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton35.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton40.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton45.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton50.setTextColor(Color.parseColor("#FFFFFF"));
                boldLabel.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton5.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton60.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton65.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton70.setTextColor(Color.parseColor("#FFFFFF"));
                effectText.setTextColor(Color.parseColor("#FFFFFF"));
                createFolders.setTextColor(Color.parseColor("#FFFFFF"));
                fontSizeButton85.setTextColor(Color.parseColor("#FFFFFF"));
                fillLabel.setTextColor(Color.parseColor("#FFFFFF"));
                countLabel.setTextColor(Color.parseColor("#FFFFFF"));
                blurLabel.setTextColor(Color.parseColor("#FF6B23"));
            }
        });

        // Assigned after the listeners above that use it; they only run after show(), so it is set
        // by then.
        previewText2 = (TextView) dialog.findViewById(R.id.tvEnterText);

        // All three callbacks copy the whole field into the preview. beforeTextChanged copies the
        // old text and the next two copy the new text, so the preview ends up matching the field
        // after each edit.
        enterTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                previewText2.setText(enterTextField.getText().toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previewText2.setText(enterTextField.getText().toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previewText2.setText(enterTextField.getText().toString());
            }

        });
        doneButton = dialog.findViewById(R.id.ivDoneForEnterText);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is produced and stored in renderedText before the empty check, so it
                // is refreshed even when no sticker is added.
                renderedText = trimTransparentText();

                BitmapDrawable drawable = new BitmapDrawable(getResources(), renderedText);
                if (!enterTextField.getText().toString().equals("")) {
                    // In edit mode the cached sticker is reused and its text replaced instead of
                    // creating a new one.
                    currentSticker = editMode == 0 ? new FrameStore(Gloaming_PhotoFrame_Activity.this)
                            : cachedTextSticker;
                    currentSticker.setText(enterTextField.getText().toString());
                    Log.e("#text_enter", "" + currentSticker);
                    // Alignment and colour are fixed to centre and black here, whatever textColor
                    // was picked.
                    currentSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    currentSticker.setTextColor(Color.BLACK);
                    // The canvas receives a DrawableSticker built from renderedText, not
                    // currentSticker itself, so the picked colour, font and size reach the canvas
                    // only through that bitmap.
                    stickerView.addSticker(new DrawableSticker(drawable));
                }
                // Dismisses whether or not a sticker was added.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
