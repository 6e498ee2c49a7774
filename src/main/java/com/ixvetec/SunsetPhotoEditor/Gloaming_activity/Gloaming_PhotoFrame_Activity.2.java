package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvetec.SunsetPhotoEditor.R;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_view.Gloaming_DrawView;
import com.ixvetec.SunsetPhotoEditor.Gloaming_view.KeyUtils;
import com.xiaopo.flying.sticker.StickerView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.RequestBody;

import sticker.DrawableSticker;

import config.AppConfig;

import api.ApiTask;

import callback.ApiCallback;

import event.LikeEvent;
import event.LikeEventBus;

import model.Quote;

import helper.ApiHelper;
import helper.AppState;

public class Gloaming_PhotoFrame_Activity extends
        Activity implements View.OnClickListener {
    public static Bitmap cameraBitmap;
    public static File cropDir;
    public static String croppedImagePath;
    public static Bitmap croppedBitmap;
    private ArrayList<String> assetPaths;

    private Bitmap bitmap;

    TextView effectLabel, stickerLabel, tabText2, saveLabel, quoteLabel;
    ImageView saveButton;
    RecyclerView frameRecycler;
    Gallery gallery;
    RelativeLayout brightnessLayout;

    ImageView backButton, flowerStickerButton;

    ImageView flowerTextButton;

    FrameLayout canvasContainer;
    ImageView previewImage;
    LinearLayout addWatermarkLayout;

    ArrayList<Quote> frameItems = new ArrayList<>();
    private StickerView stickerView;
    private HorizontalScrollView filterScrollView;
    private RecyclerView filterListRecycler, fontRecycler;

    private TextView createFolders, blurLabel, fillLabel;
    private TextView countLabel, previewText2;
    private int textColor, bgColorIndex;
    private String saveDir, quoteString;
    private File appDir, savedFile;
    private Bitmap cachedBitmap;
    private ApiHelper apiClient;
    private Uri imageUri;
    RecyclerView frameList;
    RecyclerView colorRecycler;
    Gloaming_DrawView drawView;
    private TextView fontSizeButton85;
    ProgressDialog progressDialog;

    /**
     * Sends a like request and, when the server accepts it, updates the like count of
     * frameItems[position], the shared AppState list and any LikeEvent listeners. The status
     * argument does not change the request that is sent.
     */
    private void likeItem(final String draw_main_path,
                          final int position, final Boolean status) {
        try {
            // The like request name depends on the app mode
            switch (AppConfig.appMode) {
                case 100: {
                    if (apiClient.isNetworkAvailable()) {
                        String secretKey = KeyUtils.getKey(getApplicationContext());
                        RequestBody requestBody;

                        requestBody = apiClient.buildLikeRequest(
                                "get_image_like1", 0, draw_main_path, "", "0", "", "", "", "", "",
                                "", "", "", "", "", secretKey, "", null
                        );
                        status.booleanValue();
                        new ApiTask(new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(String response, String success, String message) {
                                // findQuoteIndex is only logged here, and all updates below use
                                // position directly. An out-of-range position throws inside the
                                // callback, not when the request is sent.
                                Log.e("#LikePostemp", String.valueOf(findQuoteIndex(frameItems.get(position))));
                                // Nothing changes locally unless response is "1", and no message
                                // is shown otherwise.
                                if (response.equals("1")) {
                                    String likes = "";
                                    // A success of "1" counts as a like and adds one; any other
                                    // value counts as an unlike and subtracts one. For example,
                                    // "7" becomes "8" or "6".
                                    if (success.equals("1")) {
                                        try {
                                            Log.e("#LikeRegisterSuccess", success);
                                            // If the stored count is not an integer, parseInt
                                            // throws and is caught, so likes stays "" and the item
                                            // is given an empty count below.
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) + 1);
                                            Log.e("#Likeno", likes + "");
                                            frameItems.get(position).setLiked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    } else {
                                        try {
                                            Log.e("#LikeRegisterelse", "LikeRegisterelse");
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) - 1);
                                            Log.e("#Likeno_else", likes + "");
                                            frameItems.get(position).setLiked(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }
                                    try {
                                        frameItems.get(position).setLikes(likes);

                                        updateLikeState(likes);
                                        // The shared list is cleared before the copy so it ends up
                                        // in the same order as frameItems.
                                        AppState.getInstance().getFrameItems().clear();
                                        AppState.getInstance().getFrameItems().addAll(frameItems);
                                        // The event carries the new count as a string, so
                                        // listeners get the same value that was stored on the
                                        // item.
                                        LikeEventBus.getInstance().post(new LikeEvent(frameItems.get(position).getId(), position, likes, frameItems.get(position).getImageUrl(), "image"));

                                        Log.e("#LikeMySingleton", String.valueOf(AppState.getInstance().getFrameItems().addAll(frameItems)));

                                        apiClient.showError(message);
                                        // The dialog is dismissed only on this path. If
                                        // progressDialog was never created, the exception is
                                        // caught and only printed.
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, requestBody).execute();
                    } else {
                        apiClient.showError(getString(R.string.err_internet_not_conn));
                    }
                    break;
                }
                case 101: {
                    if (apiClient.isNetworkAvailable()) {
                        String secretKey = KeyUtils.getKey(getApplicationContext());
                        RequestBody requestBody;

                        requestBody = apiClient.buildLikeRequest(
                                "get_image_like", 0, draw_main_path, "", "0", "", "", "", "", "",
                                "", "", "", "", "", secretKey, "", null
                        );
                        status.booleanValue();
                        new ApiTask(new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(String response, String success, String message) {
                                Log.e("#LikePostemp", String.valueOf(findQuoteIndex(frameItems.get(position))));
                                if (response.equals("1")) {
                                    String likes = "";
                                    // Same count rule as mode 100: "1" adds one, anything else
                                    // subtracts one.
                                    if (success.equals("1")) {
                                        try {
                                            Log.e("#LikeRegisterSuccess", success);
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) + 1);
                                            Log.e("#Likeno", likes + "");
                                            frameItems.get(position).setLiked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    } else {
                                        try {
                                            Log.e("#LikeRegisterelse", "LikeRegisterelse");
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) - 1);
                                            Log.e("#Likeno_else", likes + "");
                                            frameItems.get(position).setLiked(false);

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }


                                    try {
                                        frameItems.get(position).setLikes(likes);

                                        updateLikeState(likes);
                                        AppState.getInstance().getFrameItems().clear();
                                        AppState.getInstance().getFrameItems().addAll(frameItems);
                                        LikeEventBus.getInstance().post(new LikeEvent(frameItems.get(position).getId(), position, likes, frameItems.get(position).getImageUrl(), "image"));

                                        Log.e("#LikeMySingleton", String.valueOf(AppState.getInstance().getFrameItems().addAll(frameItems)));

                                        apiClient.showError(message);
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, requestBody).execute();
                    } else {
                        apiClient.showError(getString(R.string.err_internet_not_conn));
                    }
                    break;
                }
                case 102: {
                    if (apiClient.isNetworkAvailable()) {
                        String secretKey = KeyUtils.getKey(getApplicationContext());
                        RequestBody requestBody;

                        requestBody = apiClient.buildLikeRequest(
                                "get_image_like", 0, draw_main_path, "", "0", "", "", "", "", "",
                                "", "", "", "", "", secretKey, "", null
                        );
                        status.booleanValue();
                        new ApiTask(new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(String response, String success, String message) {
                                Log.e("#LikePostemp", String.valueOf(findQuoteIndex(frameItems.get(position))));
                                if (response.equals("1")) {
                                    String likes = "";
                                    // Same count rule as mode 100: "1" adds one, anything else
                                    // subtracts one.
                                    if (success.equals("1")) {
                                        try {
                                            Log.e("#LikeRegisterSuccess", success);
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) + 1);
                                            Log.e("#Likeno", likes + "");
                                            frameItems.get(position).setLiked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }


                                    } else {
                                        try {
                                            Log.e("#LikeRegisterelse", "LikeRegisterelse");
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) - 1);
                                            Log.e("#Likeno_else", likes + "");
                                            frameItems.get(position).setLiked(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }


                                    try {
                                        frameItems.get(position).setLikes(likes);

                                        updateLikeState(likes);
                                        AppState.getInstance().getFrameItems().clear();
                                        AppState.getInstance().getFrameItems().addAll(frameItems);
                                        LikeEventBus.getInstance().post(new LikeEvent(frameItems.get(position).getId(), position, likes, frameItems.get(position).getImageUrl(), "image"));

                                        Log.e("#LikeMySingleton", String.valueOf(AppState.getInstance().getFrameItems().addAll(frameItems)));

                                        apiClient.showError(message);
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, requestBody).execute();
                    } else {
                        apiClient.showError(getString(R.string.err_internet_not_conn));
                    }
                    break;
                }
                case 103: {
                    if (apiClient.isNetworkAvailable()) {
                        String secretKey = KeyUtils.getKey(getApplicationContext());
                        RequestBody requestBody;

                        requestBody = apiClient.buildLikeRequest(
                                "get_image_like1", 0, draw_main_path, "", "0", "", "", "", "", "",
                                "", "", "", "", "", secretKey, "", null
                        );
                        status.booleanValue();
                        new ApiTask(new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(String response, String success, String message) {
                                Log.e("#LikePostemp", String.valueOf(findQuoteIndex(frameItems.get(position))));
                                if (response.equals("1")) {
                                    String likes = "";
                                    // Same count rule as mode 100: "1" adds one, anything else
                                    // subtracts one.
                                    if (success.equals("1")) {
                                        try {
                                            Log.e("#LikeRegisterSuccess", success);
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) + 1);
                                            Log.e("#Likeno", likes + "");
                                            frameItems.get(position).setLiked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }

                                    } else {
                                        try {
                                            Log.e("#LikeRegisterelse", "LikeRegisterelse");
                                            likes = String.valueOf(Integer.parseInt(frameItems.get(position).getLikes()) - 1);
                                            Log.e("#Likeno_else", likes + "");
                                            frameItems.get(position).setLiked(false);

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }


                                    try {
                                        frameItems.get(position).setLikes(likes);

                                        updateLikeState(likes);
                                        AppState.getInstance().getFrameItems().clear();
                                        AppState.getInstance().getFrameItems().addAll(frameItems);
                                        LikeEventBus.getInstance().post(new LikeEvent(frameItems.get(position).getId(), position, likes, frameItems.get(position).getImageUrl(), "image"));

                                        Log.e("#LikeMySingleton", String.valueOf(AppState.getInstance().getFrameItems().addAll(frameItems)));

                                        apiClient.showError(message);
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, requestBody).execute();
                    } else {
                        apiClient.showError(getString(R.string.err_internet_not_conn));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Captures canvasContainer as a bitmap, writes it to Pictures/<app name>, opens the share
     * screen with that path and asks the media scanner to index the file.
     */
    private void saveAndShare() {
        // The brightness and gallery panels are hidden before the capture.
        brightnessLayout.setVisibility(View.GONE);
        gallery.setVisibility(View.GONE);
        try {
            canvasContainer.setDrawingCacheEnabled(true);
            // getDrawingCache can return null for a view with no size, and the compress call below
            // would then throw inside the inner try.
            cachedBitmap = canvasContainer.getDrawingCache();
            saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

            appDir = new File(saveDir + "/" + getString(R.string.app_name));

            Log.println(Log.ASSERT, "myDir", appDir + "--");

            appDir.mkdirs();
            // The file name includes the current time in milliseconds, so repeated saves get
            // distinct names.
            savedFile = new File(appDir,
                    getString(R.string.app_name)
                            + System.currentTimeMillis() + ".jpg");
            quoteString = savedFile.getPath();
            if (savedFile.exists()) {
                savedFile.delete();
            }
            try {
                if (!savedFile.exists()) {
                    savedFile.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(savedFile);
                // PNG is lossless, so Android ignores the quality value of 10 for this format.
                cachedBitmap.compress(
                        android.graphics.Bitmap.CompressFormat.PNG, 10,
                        out);
                out.close();

                // The share screen can read the image from AppConfig.sharedBitmap as well as from
                // the "parth" extra.
                AppConfig.sharedBitmap = BitmapFactory.decodeFile(String.valueOf(savedFile));

                Intent login = new Intent
                        (getApplicationContext(), Gloaming_ShareActivity.class);
                login.putExtra("parth", quoteString);
                startActivity(login);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The scan request is sent even when writing the file failed, because the inner catch
            // only prints the exception.
            Intent i = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            i.setData(Uri.fromFile(new File(quoteString)));
            sendBroadcast(i);
        } catch (OutOfMemoryError ot) {
            Toast.makeText(getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Asks whether to add the watermark before saving. "Add" saves through SaveImageTask, and "no"
     * saves only after a rewarded ad is closed.
     */
    public void showWatermarkDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cockcrow_dialog_watermark);
        Log.e("#ADShow", "#ADShow");
        dialog.findViewById(R.id.svadd).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The watermark layout is made visible before the task starts, so it is visible
                // when the save runs.
                addWatermarkLayout.setVisibility(View.VISIBLE);
                dialog.dismiss();
                new SaveImageTask()
                        .execute();
            }

        });
        dialog.findViewById(R.id.svno).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The watermark is hidden before the ad so that the later save does not include
                // it.
                addWatermarkLayout.setVisibility(View.GONE);
                dialog.dismiss();


                AdManager.showRewardedAd(Gloaming_PhotoFrame_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Log.e("#ADdismiss", "#ADdismiss");
                        // finish() is called before saveAndShare(). The activity is only marked as
                        // finishing, so the capture and the share intent still run in this call.
                        finish();
                        saveAndShare();

                    }
                });
            }
        });

        dialog.show();

    }

    /**
     * Stores the bitmap in the device gallery under the title "Title". insertImage returns null
     * when the insert fails, and that null is then passed to Uri.parse.
     */
    public Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoadFrame runs for every result, including cancelled ones, before any request code is
        // checked.
        LoadFrame();
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This options object is not passed to any decoder below.
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        // Request 101 is a picked image. It is sent to UCrop, whose result comes back later under
        // UCrop.REQUEST_CROP.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {

            Uri uri = data.getData();
            Log.println(Log.ASSERT, "1_data", data.getData() + "--");

            String timeStamp = String.valueOf(Calendar.getInstance()
                    .getTimeInMillis());

            // This path names the same file as the UCrop destination below, so croppedImagePath
            // points at the cropped output.
            croppedImagePath = cropDir + "/" + timeStamp
                    + ".jpg";

            UCrop.Options options = new UCrop.Options();
            options.b(false);
            options.d(getResources().getColor(R.color.colorPrimary));
            options.c(getResources().getColor(R.color.colorPrimary));

            UCrop.of(uri,
                    Uri.fromFile(new File
                            (cropDir, timeStamp
                                    + ".jpg")))
                    .withMaxResultSize(android.R.attr.maxWidth,
                            android.R.attr.maxHeight).withOptions(options)
                    .start(this);

        }

        // Request 102 is a camera capture. It reads the "data" extra, which the camera returns as
        // a bitmap, and then copies it into the gallery. A null data intent would throw here.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            cameraBitmap = (Bitmap) data.getExtras().get("data");
            imageUri = saveBitmapToUri(getApplicationContext(), cameraBitmap);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // The cropped image is exposed through the static croppedBitmap, and then the flip
            // screen is opened for request 122. If getBitmap fails, the flip screen still opens
            // and croppedBitmap keeps its previous value.
            Uri resultUri = UCrop.getOutput(data);
            try {
                croppedBitmap = MediaStore.Images.Media
                        .getBitmap(this.getContentResolver(), resultUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Gloaming_PhotoFrame_Activity.this, Gloaming_FlipImageActivity.class);
            startActivityForResult(intent, 122);


        } else if (requestCode == 155) {
            if (resultCode == RESULT_OK) {
                // downloadBitmap is called on the thread that delivers this result.
                Bitmap stickerBitmap = downloadBitmap(Gloaming_CatStickerActivity.selectedImageUrl);
                BitmapDrawable d = new BitmapDrawable(stickerBitmap);
                stickerView.a( new DrawableSticker(d));

            }
        } else if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                try {
                    // Request 111 is a quote pick. The quote comes from a static field on the
                    // quotes activity and is trimmed before the editor opens. A null quote fails
                    // in trim() and is only logged.
                    showTextEditor(Gloaming_PhotoFrame_Activity.this, Gloaming_QuotesActivity.selectedQuote.trim());
                    Log.e("#texxx", Gloaming_QuotesActivity.selectedQuote);


                } catch (Exception e) {
                    Log.e("#eeee", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception or OutOfMemoryError while leaving is swallowed, so leaving this screen
        // never crashes the app.
        try {
            super.onBackPressed();
            finish();
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    ImageView quoteButton;

    @Override
    public void onClick(View v) {
        // Each tab calls resetTabIcons first and then highlights its own icon and label, so only
        // one tab looks selected.
        switch (v.getId()) {


            case R.id.bquote:
                resetTabIcons();
                quoteButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_quote_fill));
                quoteLabel.setTextColor(getResources().getColor(R.color.select));
                Intent intents = new Intent(this, Gloaming_QuotesActivity.class);
                intents.putExtra("quote", "restart");
                Log.e("#quote", "restart");
                startActivityForResult(intents, 111);
                break;

            case R.id.bsticker:
                resetTabIcons();
                flowerStickerButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_stik_fill));
                stickerLabel.setTextColor(getResources().getColor(R.color.select));
                // refreshFrameChildren runs before the sticker picker opens. The panels are hidden
                // after startActivityForResult, which is fine because the picker does not start
                // until this handler returns.
                refreshFrameChildren();
                Intent intent = new Intent(getApplicationContext(), Gloaming_CatStickerActivity.class);
                startActivityForResult(intent, 155);
                filterScrollView.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                // drawView may not exist yet. When it does, touch drawing is turned off while
                // stickers are being placed.
                if (drawView != null) {
                    drawView.setIs_touch("false");
                }

                break;

            case R.id.btext:
                resetTabIcons();
                flowerTextButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_txt_fill));
                tabText2.setTextColor(getResources().getColor(R.color.select));
                refreshFrameChildren();
                showTextDialog(this);
                filterScrollView.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);

                // Drawing is turned off here too, so touches go to the text being edited.
                if (drawView != null) {
                    drawView.setIs_touch("false");
                }
                break;

            case R.id.ovarlay_btn:
                resetTabIcons();
                backButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_effect_fill));
                effectLabel.setTextColor(getResources().getColor(R.color.select));
                frameRecycler.setVisibility(View.VISIBLE);
                filterScrollView.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                break;

            case R.id.bsave:
                resetTabIcons();
                saveButton.setImageDrawable(getResources().getDrawable(R.drawable.cockcrow_saveimg));
                saveLabel.setTextColor(getResources().getColor(R.color.select));
                brightnessLayout.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                // The sticker view is updated and the frame children are refreshed before the
                // watermark dialog appears, so the capture taken after the dialog reflects the
                // final layout.
                stickerView.y(true);
                refreshFrameChildren();
                showWatermarkDialog(this);

                break;
        }
    }
}
