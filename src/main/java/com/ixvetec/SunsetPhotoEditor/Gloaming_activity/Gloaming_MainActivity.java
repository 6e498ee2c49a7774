/*
 * Home screen that asks for media or storage permissions and camera access at startup, shows a
 * native ad when online, and fetches category data to fill the festival name and banner. Each
 * editor tile writes numeric screen, frame and category codes into the static fields of AppConfig,
 * checks permissions, then starts its screen only from inside an interstitial ad's onAdClosed
 * callback. When permissions are missing, a tap requests them again instead of opening the screen.
 * Share, rate and privacy open outside apps through implicit intents. ApiHelper is created in
 * onCreate before loadCategoryList runs, because that method uses it for the network check, the
 * request and error display.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.ixvetec.SunsetPhotoEditor.R;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdSettings;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import utils.AppConfig;

import utils.ApiHelper;

import callbacks.CategoryCallback;

import models.Category;

import tasks.CategoryLoadTask;

public class Gloaming_MainActivity extends Activity {
    public ImageView bannerImage;
    TextView festiName;
    ImageView albumImage;
    ImageView startButton;
    ImageView startImage;
    ImageView festivalButton;
    LinearLayout aboutLayout;
    LinearLayout shareLayout;
    LinearLayout privacyLayout;
    LinearLayout rateLayout;
    LinearLayoutManager layoutManager;
    ApiHelper uiHelper;
    CircularProgressBar progressBar;
    RelativeLayout relativeLayout;
    /**
     * Alias of this activity, passed to AdManager.showBigNativeAd as the host for the native ad.
     */
    Activity hostActivity = this;

    /**
     * True during the two-second window after a first back press; a second press inside that
     * window exits.
     */
    private boolean backPressedOnce = false;

    /**
     * Request required runtime permissions if needed.
     * If permission is already granted, does nothing.
     */
    private void requestPermissionsIfNeeded() {
        // Checks and requests only when SDK_INT is above LOLLIPOP (API 21); on API 21 and lower
        // this does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasRequiredPermissions()) {
                requestRequiredPermissions();
            }
        }
    }

    /**
     * Helper function to check if required permissions are granted.
     */
    private boolean hasRequiredPermissions() {
        // On API 33 and above, both READ_MEDIA_IMAGES and POST_NOTIFICATIONS must be granted;
        // below that, both external storage permissions must be. Every tile listener and every
        // onAdClosed callback uses this check to decide whether a screen may open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readMediaImagesPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int notificationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);

            return readMediaImagesPermission == PackageManager.PERMISSION_GRANTED &&
                    notificationPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            int writeExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            return writeExternalPermission == PackageManager.PERMISSION_GRANTED &&
                    readExternalPermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Helper function to request required permissions.
     */
    private void requestRequiredPermissions() {
        // Requests the same pair that hasRequiredPermissions checks for this API level, under
        // request code 1.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            androidx.core.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.POST_NOTIFICATIONS
                    },
                    1
            );
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    1
            );
        }

    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast and sets the flag. A second press at 1.5 s calls
        // super and leaves the activity. A second press at 2.5 s comes after the posted reset, so
        // it shows the toast again.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;

            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Clears the flag on the main looper 2000 ms later, which closes the double-press
            // window.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs further down;
        // Android throws if a feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The prompt depends only on the camera being denied. The storage or media permissions are
        // checked separately by requestPermissionsIfNeeded below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Camera and storage are requested together under code 101, separate from code 1 used
            // by requestRequiredPermissions.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
            }
        }
        setContentView(R.layout.cockcrow_activity_main);
        // The big native ad is loaded only while the network is connected or connecting.
        if (NetworkDialogHelper.isNetworkConnectedOrConnecting(this)){
            AdManager.showBigNativeAd(hostActivity);
        }

        requestPermissionsIfNeeded();


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        startImage = findViewById(R.id.ivstart);
        albumImage = findViewById(R.id.ivalbum);
        startButton = findViewById(R.id.btn_start);
        festivalButton = findViewById(R.id.festival_btn);
        bannerImage = findViewById(R.id.relese_btn);
        progressBar = findViewById(R.id.progress_bar);
        aboutLayout = findViewById(R.id.ll_about);
        shareLayout = findViewById(R.id.ll_share);
        privacyLayout = findViewById(R.id.ll_privacy);
        rateLayout = findViewById(R.id.ll_rate);
        festiName = findViewById(R.id.festi_name);
        relativeLayout=findViewById(R.id.rel1);
        // uiHelper must exist before loadCategoryList is called at the end of this block, because
        // that method calls isNetworkAvailable, getAPIRequest and the error dialogs on it.
        uiHelper = new ApiHelper(this);

         uiHelper.setupWindow(getWindow());
        uiHelper.applyWindowStyle(getWindow());

        // The creation screen opens inside onAdClosed, so it appears only when AdManager calls
        // that callback.
        albumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitialByCount(Gloaming_MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent =new Intent(Gloaming_MainActivity.this, Gloaming_MyImageCreationActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        // Opens the quotes screen with the extra "quote" set to "start".
        findViewById(R.id.btquote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitialByCount(Gloaming_MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent =new Intent(Gloaming_MainActivity.this, Gloaming_QuotesActivity.class);
                        intent.putExtra("quote","start");
                        startActivity(intent);
                    }
                });
            }
        });

        // Sets categoryType 103 and screenType 100 before the permission check, so the codes
        // change even when the screen does not open.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppConfig.categoryType = 103;
                AppConfig.screenType = 100;
                // Without permissions the tap only asks for them. On the listed device brands it
                // also opens this app's settings page. If no activity can handle that page, the
                // ActivityNotFoundException branch opens the general app-management settings
                // instead.
                if (!hasRequiredPermissions()) {
                    try {
                        requestRequiredPermissions();

                        // && binds tighter than ||, so the manufacturer test pairs only with the
                        // first brand. Any of the other three brands matches on its own, whatever
                        // the manufacturer.
                        if (Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO") || Build.BRAND.equals("samsung") || Build.BRAND.equals("OPPO") || Build.BRAND.equals("vivo")) {
                            Log.e("#brand", Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent1);
                    }

                } else {
                    AdManager.showInterstitialByCount(Gloaming_MainActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Permissions are checked again after the ad, so nothing opens if they
                            // are missing at that point.
                            if (hasRequiredPermissions()) {
                                Intent intent = new Intent(getApplicationContext(), Gloaming_Frame_Festi_Activity.class);
                                startActivity(intent);
                            }

                        }
                    });
                }


            }
        });

        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only screenType changes here. frameType and categoryType keep whatever an
                // earlier tile tap set.
                AppConfig.screenType = 101;
                if (!hasRequiredPermissions()) {
                    try {
                        requestRequiredPermissions();


                        // Same brand test and settings redirect as the category tile above, with
                        // the same precedence of && over ||.
                        if (Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO") || Build.BRAND.equals("samsung") || Build.BRAND.equals("OPPO") || Build.BRAND.equals("vivo")){
                            Log.e("#brand",Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent1);
                    }

                } else {
                    AdManager.showInterstitialByCount(Gloaming_MainActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            if (hasRequiredPermissions()) {
                                Intent intent = new Intent(Gloaming_MainActivity.this, Gloaming_App_Frame_Activity.class);
                                startActivity(intent);
                            }

                        }
                    });
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Codes 102/101/101 for this tile and 103/102/102 for the festival tile. Both
                // tiles open Gloaming_Frame_main_category, so these AppConfig values are the only
                // difference between them.
                AppConfig.screenType = 102;
                AppConfig.frameType = 101;
                AppConfig.categoryType = 101;

                // Same missing-permission path as the other tiles: request under code 1, the
                // brand-specific settings redirect, and the settings fallback when the activity is
                // not found.
                if (!hasRequiredPermissions()) {
                    try {
                        requestRequiredPermissions();


                        if (Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO") || Build.BRAND.equals("samsung") || Build.BRAND.equals("OPPO") || Build.BRAND.equals("vivo")){
                            Log.e("#brand",Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent1);
                    }

                } else {
                    AdManager.showInterstitialByCount(Gloaming_MainActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            if (hasRequiredPermissions()) {
                                startActivity(new Intent(getApplicationContext(), Gloaming_Frame_main_category.class));
                            }
                        }
                    });


                }
            }
        });

        festivalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Festival tile: it differs from the start button only in the three codes written
                // here.
                AppConfig.screenType = 103;
                AppConfig.frameType = 102;
                AppConfig.categoryType = 102;

                if (!hasRequiredPermissions()) {
                    try {
                        requestRequiredPermissions();


                        if (Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO") || Build.BRAND.equals("samsung") || Build.BRAND.equals("OPPO") || Build.BRAND.equals("vivo")){
                            Log.e("#brand",Build.BRAND);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent1);
                    }

                } else {
                    AdManager.showInterstitialByCount(Gloaming_MainActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            if (hasRequiredPermissions()) {
                                startActivity(new Intent(getApplicationContext(), Gloaming_Frame_main_category.class));
                            }
                        }
                    });
                }
            }

        });

        // loading category data
        loadCategoryList("get_cat_list__1");

        // Sends a plain-text share with the app name and its store link, built from the runtime
        // package name. No chooser is wrapped around it, so the system resolves the ACTION_SEND
        // intent directly.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created by : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                share.setType("text/plain");
                startActivity(share);
            }
        });

        // The market: URI is tried first. If no app handles it, ActivityNotFoundException falls
        // back to the http store page for the same package. Offline, only a toast is shown.
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_MainActivity.this)){

                    String appPackageName = getPackageName();
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    // MULTIPLE_TASK together with NEW_DOCUMENT opens the store page as its own
                    // task instead of stacking it on this activity.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                }else
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();

            }
        });


        // The about row opens the same creation screen as the album image, after a counted
        // interstitial.
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitialByCount(Gloaming_MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent =new Intent(Gloaming_MainActivity.this, Gloaming_MyImageCreationActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });


        // The privacy URL comes from AdSettings.getPrivacy. A null URL does nothing, the inner
        // catch handles failures to start the viewer, and the outer catch logs anything else.
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_MainActivity.this)) {

                        String url = AdSettings.getPrivacy();
                        if (url != null) {
                            try {
                                Intent t = new Intent(Intent.ACTION_VIEW);
                                t.setData(Uri.parse(url));
                                startActivity(t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }else
                        Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();

                }catch (Exception e){
                    Log.e("#eeee",e.getMessage());
                }
            }
        });


    }


    /**
     * Runs only when uiHelper reports a network. Offline, no task starts, the progress bar stays
     * hidden, and the festival name and banner are not filled in.
     */
    private void loadCategoryList(String method) {
        if (uiHelper.isNetworkAvailable()) {
            Log.e("#methodCat1",method);
            // The callback toggles the progress bar around the request. The request is built by
            // getAPIRequest from the method name, 0, fifteen empty strings and null.
            new CategoryLoadTask(new CategoryCallback() {
                @Override
                public void onStart() {
                   progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(String status, String errorCode, String errorMsg, ArrayList<Category> categories, ArrayList<Category> categoryImages) {
                    // The progress bar is hidden first, so it goes away on every result branch.
                    progressBar.setVisibility(View.GONE);
                    // Only a status of "1" counts as success. Within that, an errorCode of
                    // "-1" means an unauthorized-access dialog instead of the festival banner. Any
                    // other status shows a server error toast.
                    if (status.equals("1")) {
                        if (!errorCode.equals("-1")) {

                            // The festival name is read from a static field on CategoryLoadTask,
                            // not from the callback arguments.
                            festiName.setText(CategoryLoadTask.festivalName);

                            // The banner comes from static fields filled by CategoryLoadTask, with
                            // the local banner drawable as placeholder.
                            Glide.with(Gloaming_MainActivity.this)
                                    .load(CategoryLoadTask.bannerImageUrl)
                                    .placeholder(R.drawable.cockcrow_banner).into(bannerImage);
                        } else
                            uiHelper.showErrorDialog(getString(R.string.error_unauth_access), errorMsg);
                    } else
                        uiHelper.showError(getString(R.string.err_server));

                }
            }, uiHelper.getAPIRequest(method, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
    }

}
