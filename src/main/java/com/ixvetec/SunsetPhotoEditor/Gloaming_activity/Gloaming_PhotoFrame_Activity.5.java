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

import oa.d_2;
import oa.k_2;

import adapters.BackgroundColorAdapter;
import adapters.ColorAdapter;
import adapters.FontAdapter;

import listeners.RecyclerItemTouchListener;

public class Gloaming_PhotoFrame_Activity extends Activity implements View.OnClickListener {


    ImageView previewImage;
    FrameLayout canvasContainer;

    private Bitmap baseBitmap;

    private k_2 cachedTextSticker;
    private k_2 currentSticker;
    private StickerView stickerView;

    TextView previewText;

    private RecyclerView bgColorRecycler;
    private RecyclerView colorRecycler2;
    private RecyclerView fontRecycler;
    private ImageView doneButton;


    LinearLayout addWatermarkLayout;
    private EditText enterTextField;
    public static Bitmap renderedText;


    private int bgColorChosen;
    private int bgColorIndex;

    private TextView fontSizeButton5, fontSizeButton10, fontSizeButton70, fontSizeButton85,
            fontSizeButton35, fontSizeButton40, fontSizeButton50, fontSizeButton60,
            fontSizeButton45, fontSizeButton65, fontSizeButton30, fontSizeButton25;

    private TextView alignLabel, colorLabel, boldLabel, effectText, fillLabel, countLabel, blurLabel, createFolders;
    private int textColor;


    private ArrayList<String> assetPaths;
    private RelativeLayout numberLayout;
    private int editMode = 0;


    /**
     * Builds and shows a bottom-anchored dialog for entering or editing text, with pickers for
     * text colour, background, font and size. Every view field it assigns is looked up from this
     * dialog, so those fields point at the newest dialog's views after each call.
     */
    public void showTextEditor(Activity activity, String Quote) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // the close button or the done button.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.cockcrow_text_bg);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND keeps the editing canvas fully visible while the panel sits at
        // the bottom.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        enterTextField = dialog.findViewById(R.id.etForEnterText);
        previewText = dialog.findViewById(R.id.Quotes);
        doneButton = dialog.findViewById(R.id.ivDoneForEnterText);


        colorRecycler2 = dialog.findViewById(R.id.color_recycler1);
        ImageView close = dialog.findViewById(R.id.close);

        numberLayout = dialog.findViewById(R.id.number_);


        previewText.setText("123456");


        // The concatenation turns a null Quote into the text "null" rather than failing. By
        // contrast, previewText.setText(Quote) further down shows nothing for null.
        enterTextField.setText("" + Quote);
        Log.e("#Quotes_print", "" + Quote);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation animation;
                // The slide-down animation starts on the close button itself, and dismiss follows
                // at once, so the animation may not be seen.
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cockcrow_slide_down);
                close.startAnimation(animation);

                dialog.dismiss();
            }
        });

        // Both colour grids use 7 columns, so a palette of 21 entries fills 3 rows.
        colorRecycler2.setLayoutManager(new GridLayoutManager(this, 7));
        ColorAdapter colorAdapter = new ColorAdapter(colorIds, this);
        colorRecycler2.setAdapter(colorAdapter);
        // Item clicks are wired through a RecyclerItemTouchListener added with k, not through the
        // adapters. Long presses are ignored in all three lists.
        colorRecycler2.k(new RecyclerItemTouchListener(this, colorRecycler2, new RecyclerItemTouchListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A text colour is only applied once the field holds text. With empty text the tap
                // just shows a toast and textColor keeps its earlier value.
                if (enterTextField.getText().toString().equals("")) {
                    Toast.makeText(Gloaming_PhotoFrame_Activity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                } else {

                    // The position indexes ColorAdapter.colors, while the adapter itself was built
                    // from colorIds. Both arrays must stay the same length and order, or a tap
                    // maps to the wrong colour or goes out of range.
                    previewText.setTextColor(ContextCompat.getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colors[position]));
                    enterTextField.setTextColor(ContextCompat.getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colors[position]));
                    textColor = ContextCompat.getColor(Gloaming_PhotoFrame_Activity.this, ColorAdapter.colors[position]);

                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        bgColorRecycler = dialog.findViewById(R.id.bg_color_recycler1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        bgColorRecycler.setLayoutManager(gridLayoutManager);
        BackgroundColorAdapter backgroundColorAdapter = new BackgroundColorAdapter(colorIds, this);
        bgColorRecycler.setAdapter(backgroundColorAdapter);
        bgColorRecycler.k(new RecyclerItemTouchListener(this, bgColorRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // bgColorChosen is set to 1 on any tap, including the transparent first entry. It
                // records that a choice was made, not which colour.
                bgColorChosen = 1;

                // The first entry stands for a transparent background
                if (position == 0) {
                    // The text field and the preview take the same background, so the field shows
                    // how the label will look.
                    previewText.setBackgroundResource(R.drawable.cockcrow_autobg_ic_trans);
                    enterTextField.setBackgroundResource(R.drawable.cockcrow_autobg_ic_trans);
                } else {

                    previewText.setBackgroundResource(colorIds[position]);
                    // Both branches set the same colorIds resource. The preview takes it by
                    // resource id and the field takes it as a drawable resolved from this
                    // activity.
                    enterTextField.setBackgroundDrawable(ContextCompat.getDrawable(Gloaming_PhotoFrame_Activity.this, colorIds[position]));
                    // bgColorIndex is only updated for real colours. Picking transparent at
                    // position 0 leaves the previous index in place.
                    bgColorIndex = position;
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        fontRecycler = (RecyclerView) dialog.findViewById(R.id.gvFontList);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // loadAssetPaths must fill assetPaths before the adapter is built, since the adapter and
        // the click handler below share that same list.
        loadAssetPaths("fonts");
        FontAdapter fontAdapter = new FontAdapter(this, assetPaths);
        fontRecycler.setAdapter(fontAdapter);


        fontRecycler.k(new RecyclerItemTouchListener(this, fontRecycler, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A new Typeface is created from the asset on each tap, once for each of the two
                // views. A bad asset path fails here, when tapped, not when the list is loaded.
                enterTextField.setTypeface(Typeface.createFromAsset(getAssets(), assetPaths.get(position)));
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), assetPaths.get(position)));
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Text size buttons: the chosen one is highlighted, the others reset to white
        fontSizeButton5 = (TextView) dialog.findViewById(R.id.t5);
        fontSizeButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so sizes are scale-independent pixels and
                // follow the user's font-scale setting.
                enterTextField.setTextSize(2, 5);
                previewText.setTextSize(2, 5);
                fontSizeButton5.setTextColor(Color.parseColor("#FF6B23"));
                // The t5 handler resets t10 to white, but the t10 handler below also resets t5.
                // Every handler must reset all twenty buttons, so a new button needs a line added
                // in each one.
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

        fontSizeButton10 = (TextView) dialog.findViewById(R.id.t10);
        fontSizeButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enterTextField.setTextSize(2, 10);
                previewText.setTextSize(2, 10);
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
        alignLabel = (TextView) dialog.findViewById(R.id.t15);
        alignLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The field names no longer match the sizes they set. Going by view id, the steps
                // run 5, 10, 12, 14, 16, 19 and on up to 43 sp for ids t5 through t100.
                previewText.setTextSize(2, 12);
                enterTextField.setTextSize(2, 12);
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
        colorLabel = (TextView) dialog.findViewById(R.id.t20);
        colorLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 14);
                enterTextField.setTextSize(2, 14);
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
        fontSizeButton25 = (TextView) dialog.findViewById(R.id.t25);
        fontSizeButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 16);
                enterTextField.setTextSize(2, 16);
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
        fontSizeButton30 = (TextView) dialog.findViewById(R.id.t30);
        fontSizeButton30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 19);
                enterTextField.setTextSize(2, 19);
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
        fontSizeButton35 = (TextView) dialog.findViewById(R.id.t35);
        fontSizeButton35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 20);
                enterTextField.setTextSize(2, 20);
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
        fontSizeButton40 = (TextView) dialog.findViewById(R.id.t40);
        fontSizeButton40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 22);
                enterTextField.setTextSize(2, 22);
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
        fontSizeButton45 = (TextView) dialog.findViewById(R.id.t45);
        fontSizeButton45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 24);
                enterTextField.setTextSize(2, 24);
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
        fontSizeButton50 = (TextView) dialog.findViewById(R.id.t50);
        fontSizeButton50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 26);
                enterTextField.setTextSize(2, 26);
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
        boldLabel = (TextView) dialog.findViewById(R.id.t55);
        boldLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 28);
                enterTextField.setTextSize(2, 28);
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
        fontSizeButton60 = (TextView) dialog.findViewById(R.id.t60);
        fontSizeButton60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 29);
                enterTextField.setTextSize(2, 29);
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
        fontSizeButton65 = (TextView) dialog.findViewById(R.id.t65);
        fontSizeButton65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 30);
                enterTextField.setTextSize(2, 30);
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
        fontSizeButton70 = (TextView) dialog.findViewById(R.id.t70);
        fontSizeButton70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 32);
                enterTextField.setTextSize(2, 32);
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
        effectText = (TextView) dialog.findViewById(R.id.t75);
        effectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 34);
                enterTextField.setTextSize(2, 34);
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
        createFolders = (TextView) dialog.findViewById(R.id.t80);
        createFolders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 36);
                enterTextField.setTextSize(2, 36);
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
        fontSizeButton85 = (TextView) dialog.findViewById(R.id.t85);
        fontSizeButton85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 38);
                enterTextField.setTextSize(2, 38);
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
        fillLabel = (TextView) dialog.findViewById(R.id.t90);
        fillLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 39);
                enterTextField.setTextSize(2, 39);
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
        countLabel = (TextView) dialog.findViewById(R.id.t95);
        countLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 41);
                enterTextField.setTextSize(2, 41);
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
        blurLabel = (TextView) dialog.findViewById(R.id.t100);
        blurLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTextSize(2, 43);
                enterTextField.setTextSize(2, 43);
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

        // This replaces the "123456" placeholder set earlier. The watcher is attached after this
        // point, so this first assignment does not go through it.
        previewText.setText(Quote);
        enterTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                previewText.setText(enterTextField.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The watcher mirrors the whole field into the preview on every callback.
                // beforeTextChanged sees the old text and onTextChanged and afterTextChanged see
                // the new text, so the preview always ends on the current value.
                previewText.setText(enterTextField.getText().toString());
                Log.println(Log.ASSERT, "tvEnterText", enterTextField.getText().toString() + "--");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previewText.setText(enterTextField.getText().toString());
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label bitmap is rendered before the empty-text check, so it is built even
                // when the dialog then closes without adding anything.
                renderedText = trimTransparentLabel();
                BitmapDrawable da = new BitmapDrawable(getResources(), renderedText);

                // An empty field adds no sticker. The dialog is still dismissed below, so the
                // user's choices in this session are discarded.
                if (!enterTextField.getText().toString().equals("")) {


                    // editMode 0 always builds a new k_2. Any other value reuses
                    // cachedTextSticker, which must already be set in that case, or the calls
                    // below get a null.
                    currentSticker = (editMode == 0) ? new k_2(Gloaming_PhotoFrame_Activity.this) : cachedTextSticker;


                    // w, x and y set the sticker's text, alignment and colour in turn. The colour
                    // is always black, so textColor chosen above is not passed to the sticker
                    // here.
                    currentSticker.w(enterTextField.getText().toString());

                    Log.e("#Qutes_ent", "Hello" + currentSticker);


                    currentSticker.x(Layout.Alignment.ALIGN_CENTER);

                    currentSticker.y(Color.BLACK);


                    // The sticker view receives a d_2 wrapping the rendered bitmap, not
                    // currentSticker. The text, alignment and colour set on currentSticker above
                    // reach the canvas only through whatever trimTransparentLabel drew.
                    stickerView.a(new d_2(da));

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
