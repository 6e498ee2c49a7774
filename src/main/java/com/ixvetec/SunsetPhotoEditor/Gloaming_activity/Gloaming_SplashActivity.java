/*
 * Fetches a remote JSON configuration, stores its ad unit IDs, counters and flags in AdSettings
 * and static holders, and reveals a start button once loading settles. onCreate builds the
 * ApiService and calls fetchConfig, whose callback parses "Sunset_Data", may start an app open ad
 * load and a custom app list fetch, starts AdManager preloads, and schedules the button to appear.
 * A network or parse failure opens showLoadFailDialog, whose OK button reruns fetchConfig; the
 * second tap gives up and shows the button anyway. Tapping the button shows an app open ad through
 * AdManager and, once it closes, opens the privacy or main screen. The static adShowing flag and
 * the appOpenAd field tie loadAppOpenAd and showAppOpenAdIfAvailable together.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.ixvetec.SunsetPhotoEditor.R;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdSettings;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.ApiService;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.CustomAppItem;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.Gloaming_AppOpenController;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.RetrofitClientHolder;

import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All network callbacks here update fields of this instance, so state such as readyToStart and the
 * retry counters lives only as long as this activity.
 */
public class Gloaming_SplashActivity extends AppCompatActivity {
    /**
     * Static, so they outlive the activity; apiService is built in onCreate and rebuilt on a start
     * tap when not ready, while customApiService is built only when IsCustomAdShow is 1, from the
     * URL in AdSettings.getCustomLink().
     */
    public static ApiService apiService, customApiService;
    private ImageView startButton;
    /**
     * Static and shared with the ad callbacks: set true when the app open ad goes full screen and
     * false on dismissal or any load result. While true, loadAppOpenAd does nothing and the start
     * button is revealed at once rather than after the delay.
     */
    private static boolean adShowing = false;
    /**
     * Decides what a start tap does: true shows the app open ad and navigates, false rebuilds the
     * service and refetches the configuration.
     */
    boolean readyToStart = false;
    /**
     * loadFailCount counts failures that escape the ad unit block and dialogRetryCount counts OK
     * taps on the failure dialog; each resets to 0 when it reaches 2, and neither is reset by a
     * successful fetch.
     */
    int loadFailCount, dialogRetryCount;
    TextView loadingText;
    /**
     * Non-null from onAdLoaded until the ad is dismissed, which is what isAdLoaded tests.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Comma-separated list from "Updateappversion"; static so the static isVersionListed can read
     * it.
     */
    public static String appVersions;
    /**
     * Set to this in onCreate and used as the Context for callbacks, toasts and dialogs, so it is
     * null until onCreate runs.
     */
    public Activity activity;
    private FirebaseAnalytics analytics;

    /**
     * Requests "Custom_List" from the PHP file named in AdSettings through customApiService, so
     * callers must build customApiService first, as both call sites do. Each entry of the
     * "CustomApps" array is appended to the shared NetworkDialogHelper.customApps list; the list
     * isn't cleared here, so each successful call appends its entries again.
     */
    private void fetchCustomApps() {
        try {
            NetworkDialogHelper.hideNoInternetDialog(activity);
            customApiService.fetchCustomData(
                            AdSettings.getCustomPhpFile(),
                            "Custom_List"
                    )
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // The failure dialog's OK button reruns fetchConfig, not this method,
                            // so the whole configuration is requested again.
                            showLoadFailDialog();
                            NetworkDialogHelper.dismissDialog();
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // A non-successful response has a null body; the resulting
                                // exception lands in the catch below, which only logs and
                                // dismisses, with no retry dialog.
                                String responseData = response.body().string();
                                JSONArray array = new JSONObject(responseData).getJSONArray("CustomApps");
                                Log.e("#cuss",array.toString());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    // optString yields "" for a missing key, so an entry lacking a
                                    // field still becomes an item with that field empty.
                                    String logoUrl = json.optString("logoUrl");
                                    String name = json.optString("name");
                                    String link = json.optString("link");
                                    String title = json.optString("title");
                                    String description = json.optString("description");
                                    String bannerUrl = json.optString("bannerUrl");

                                    NetworkDialogHelper.customApps.add(new CustomAppItem(logoUrl, name, link, title, description, bannerUrl));

                                    Log.println(Log.VERBOSE, "#logourl  " + i, logoUrl);
                                    Log.println(Log.VERBOSE, "#name  " + i, name);
                                    Log.println(Log.VERBOSE, "#link  " + i, link);
                                    Log.println(Log.VERBOSE, "#title  " + i, title);
                                    Log.println(Log.VERBOSE, "#description  " + i, description);
                                    Log.println(Log.VERBOSE, "#bannerUrl  " + i, bannerUrl);
                                }


                                // Native asset prefetches run only after the whole array parsed;
                                // any exception above skips them.
                                AdManager.prefetchBigNativeAssetsA(activity);
                                AdManager.prefetchBigNativeAssetsB(activity);
                                AdManager.prefetchSmallNativeAssets(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.println(Log.ERROR, "#catch_execption", "" + e);
                                NetworkDialogHelper.dismissDialog();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the main configuration and applies it in independent try blocks, so a bad value in
     * one group stops only the rest of that group. Each numeric field goes through
     * Integer.valueOf(optString(...)), which throws NumberFormatException for a missing or
     * non-numeric key, e.g. "" or "1.0". Afterwards it marks the splash ready, starts AdManager
     * preloads and schedules the start button.
     */
    private void fetchConfig() {
        try {
            NetworkDialogHelper.hideNoInternetDialog(activity);
            Log.e("#123", "123");

            // The PHP file name and key are fixed here; the base URL comes from
            // RetrofitClientHolder.getRetrofit().
            apiService.fetchSunsetData(
                            "com_ixvetec_SunsetPhotoEditor.php",
                            "SunsetPhotoEditor_App"
                    )
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Any transport failure opens the retry dialog, whose OK button calls
                            // this method again.
                            showLoadFailDialog();
                            Log.e("#catch_onFailure", call.toString());

                            NetworkDialogHelper.dismissDialog();
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.e("#1234", "1234");

                            Log.e("#12345", "1234");
                            try {
                                // A non-successful HTTP response has a null body, which throws
                                // here and lands in the outer catch; that opens the retry dialog,
                                // as a network failure does.
                                JSONObject rootObj = new JSONObject(response.body().string());

                                // getJSONObject throws when "Sunset_Data" is absent, sending
                                // control to the outer catch and the retry dialog.
                                JSONObject jsonData = rootObj.getJSONObject("Sunset_Data");
                                Log.e("#apicall", String.valueOf(jsonData));
                                // Failures thrown while handling the ad unit fields count towards loadFailCount
                                try {
                                    // A NumberFormatException from "IsAppopenShow" is caught here,
                                    // so the app open, interstitial and native IDs after it are
                                    // not stored on that pass.
                                    try {
                                        AdSettings.putString("IsAdmobID", jsonData.optString("IsAdmobID"));
                                        AdSettings.putInt("IsAppopenShow", Integer.valueOf(jsonData.optString("IsAppopenShow")));
                                        AdSettings.putString("AdmobAppOpen1", jsonData.optString("AdmobAppOpen1"));
                                        AdSettings.putString("AdmobAppOpen2", jsonData.optString("AdmobAppOpen2"));
                                        AdSettings.putString("AdmobAppOpen3", jsonData.optString("AdmobAppOpen3"));

                                        try {
                                        // The app open ad is loaded only when IsAppopenShow is 1
                                        // and the start button hasn't been tapped yet, since a tap
                                        // sets adEnabled to true.
                                        if ( AdSettings.getAppOpenShow() == 1) {
                                            if (!Gloaming_AppOpenController.adEnabled)
                                                loadAppOpenAd(Gloaming_SplashActivity.this);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // These interstitial and native IDs are stored only if
                                        // nothing earlier in this block threw.
                                        AdSettings.putString("AdmobInterstitial1", jsonData.optString("AdmobInterstitial1"));
                                        AdSettings.putString("AdmobInterstitial2", jsonData.optString("AdmobInterstitial2"));
                                        AdSettings.putString("AdmobInterstitial3", jsonData.optString("AdmobInterstitial3"));

                                        AdSettings.putString("AdmobNative1", jsonData.optString("AdmobNative1"));
                                        AdSettings.putString("AdmobNative2", jsonData.optString("AdmobNative2"));
                                        AdSettings.putString("AdmobNative3", jsonData.optString("AdmobNative3"));

                                    } catch (Exception e) {
                                        Log.e("#cattt", e.getMessage());

                                        e.printStackTrace();
                                    }
                                    try {
                                        // Kept in its own try so banner IDs are stored even when
                                        // the block above failed.
                                        AdSettings.putString("AdmobBanner1", jsonData.optString("AdmobBanner1"));
                                        AdSettings.putString("AdmobBanner2", jsonData.optString("AdmobBanner2"));
                                        AdSettings.putString("AdmobBanner3", jsonData.optString("AdmobBanner3"));
                                    } catch (Exception e) {
                                        Log.e("#cattt", e.getMessage());

                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    // An exception reaches this catch only when an inner catch
                                    // block itself throws, since each inner try catches Exception.
                                    // The count persists across fetchConfig calls on this
                                    // instance: the first such failure leaves it at 1 and does
                                    // nothing more, the second resets it to 0, marks the splash
                                    // ready and schedules the button.
                                    loadFailCount++;
                                    Log.e("#eeee", e.getMessage());
                                    Toast.makeText(activity, "No Data Found..", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    if (loadFailCount == 2) {
                                        loadFailCount = 0;
                                        readyToStart = true;
                                        // If IsCustomAdShow isn't a number this throws out of the
                                        // catch into the outer handler, which opens the retry
                                        // dialog.
                                        if (Integer.valueOf(jsonData.optString("IsCustomAdShow")) == 1) {
                                            customApiService = RetrofitClientHolder.getRetrofitForUrl(AdSettings.getCustomLink())
                                                    .create(ApiService.class);
                                            fetchCustomApps();
                                        }
                                        if (readyToStart) {
                                            // When an app open ad is already on screen the button
                                            // appears at once; the posted runnable below shows it
                                            // after 5000 ms in any case, and setting the same
                                            // visibility twice changes nothing.
                                            if (adShowing) {
                                                startButton.setVisibility(View.VISIBLE);
                                                loadingText.setVisibility(View.GONE);
                                            }
                                            new android.os.Handler().postDelayed(
                                                    new Runnable() {
                                                        public void run() {
                                                            startButton.setVisibility(View.VISIBLE);
                                                            loadingText.setVisibility(View.GONE);
                                                        }
                                                    }, 5000);
                                        } else {
                                            new android.os.Handler().postDelayed(
                                                    new Runnable() {
                                                        public void run() {
                                                            startButton.setVisibility(View.VISIBLE);
                                                            loadingText.setVisibility(View.GONE);
                                                        }
                                                    }, 6000);
                                        }
                                    }
                                }
                                try {
                                    // Ad pacing counters; one missing or non-numeric value stops
                                    // the block, which also skips storing Onesignal_ID and the
                                    // OneSignal setup below.
                                    AdSettings.putInt("FirstInterstitialad", Integer.valueOf(jsonData.optString("FirstInterstitialad")));
                                    AdSettings.putInt("AdCount", Integer.valueOf(jsonData.optString("AdCount")));
                                    AdSettings.putInt("AdCountBack", Integer.valueOf(jsonData.optString("AdCountBack")));
                                    AdSettings.putInt("IsAdOnBack", Integer.valueOf(jsonData.optString("IsAdOnBack")));
                                    AdSettings.putInt("InterstitialLoader", Integer.valueOf(jsonData.optString("InterstitialLoader")));
                                    AdSettings.putInt("InterstitialSecond", Integer.valueOf(jsonData.optString("InterstitialSecond")));
                                    AdSettings.putString("Onesignal_ID", jsonData.optString("Onesignal_ID"));
                                    // OneSignal is initialized with this activity as context
                                    // before the app id, read back from AdSettings after the put
                                    // above, is set.
                                    OneSignal.initWithContext(Gloaming_SplashActivity.this);
                                    Log.e("#oneSign", jsonData.optString("Onesignal_ID"));
                                    Log.e("#oneSign11", AdSettings.getOnesignalId());

                                    OneSignal.setAppId(AdSettings.getOnesignalId());
                                } catch (Exception e) {
                                    Log.e("#cattt", e.getMessage());

                                    e.printStackTrace();
                                }
                                try {
                                    // IsIntroShow stored here is what the start button reads
                                    // through AdSettings.getIntroShow() to choose between the
                                    // privacy and main screens.
                                    AdSettings.putInt("AppOpenCount", Integer.valueOf(jsonData.optString("AppOpenCount")));
                                    AdSettings.putInt("IsCustomAdShow", Integer.valueOf(jsonData.optString("IsCustomAdShow")));
                                    AdSettings.putInt("IsAdShow", Integer.valueOf(jsonData.optString("IsAdShow")));
                                    AdSettings.putInt("IsIntroShow", Integer.valueOf(jsonData.optString("IsIntroShow")));
                                } catch (Exception e) {
                                    Log.e("#cattt", e.getMessage());

                                    e.printStackTrace();
                                }
                                try {
                                    // Customlink and Customphpfile are stored before the
                                    // custom-app request further down, which reads them through
                                    // AdSettings; the request made from the failure-count branch
                                    // above runs before this, so it uses whatever values
                                    // AdSettings already held.
                                    AdSettings.putString("NativeButtonColor", jsonData.optString("NativeButtonColor"));
                                    AdSettings.putString("NativeadbgColor", jsonData.optString("NativeadbgColor"));
                                    AdSettings.putString("publication", jsonData.optString("Publication"));
                                    AdSettings.putString("privacy", jsonData.optString("Privacy"));
                                    AdSettings.putString("Customlink", jsonData.optString("Customlink"));
                                    AdSettings.putString("Customphpfile", jsonData.optString("Customphpfile"));
                                    //Admobrewardedvideo
                                    AdSettings.putString("AdmobRewardedVideo", jsonData.optString("AdmobRewardedVideo"));
                                    Log.e("#AdmobRewardedVideo", jsonData.optString("AdmobRewardedVideo"));
                                } catch (Exception e) {
                                    Log.e("#cattt", e.getMessage());

                                    e.printStackTrace();
                                }
                                try {
                                    // optInt and optString fall back to 0 and "" for missing keys,
                                    // so the first six assignments never throw; the
                                    // Integer.valueOf counts after them stop the block on a
                                    // missing key.
                                    utils.AppConfig.quotesSwipeAd = jsonData.optInt("QuotesSwipeAD");
                                    utils.AppConfig.quotesSwipeCount = jsonData.optInt("QuotesSwipeCount");
                                    utils.AppConfig.frameActivity =  jsonData.optString("o_frameactivity");
                                    utils.AppConfig.upCommingFestiActivity = jsonData.optString("o_upCommingFestiActivity");
                                    utils.AppConfig.mainCategoryActivity =  jsonData.optString("o_mainCategoryActivity");
                                    utils.AppConfig.appFrameActivity =  jsonData.optString("o_appFrameActivity");
                                    recycler.RecyclerCounts.frameRecyclerInt = Integer.valueOf(jsonData.optString("Framerecyclerint"));
                                    recycler.RecyclerCounts.creationRecyclerInt = Integer.valueOf(jsonData.optString("Creationrecyclerint"));
                                    recycler.RecyclerCounts.mainCategoryActivityCount = Integer.valueOf(jsonData.optString("MainCategoryActivityCount"));
                                    recycler.RecyclerCounts.upCommingFestiActivityCount = Integer.valueOf(jsonData.optString("UpCommingFestiActivityCount"));
                                    recycler.RecyclerCounts.appFrameActivityCount = Integer.valueOf(jsonData.optString("AppFrameActivityCount"));

                                } catch (Exception e) {
                                    Log.e("#cattt", e.getMessage());

                                    e.printStackTrace();
                                }
                                try {
                                    AdSettings.putString("Creationrecyclerint", jsonData.optString("Creationrecyclerint"));
                                    Log.e("#Customlink", jsonData.optString("AdCount"));
                                    // Updatedialog is stored before the check below because
                                    // isVersionListed also tests AdSettings.getUpdateDialog().
                                    AdSettings.putInt("Updatedialog",Integer.valueOf( jsonData.optString("Updatedialog")));
                                    AdSettings.putString("Updateappversion", jsonData.optString("Updateappversion"));
                                    // Must be assigned before isVersionListed runs, since that
                                    // method reads this static field.
                                    appVersions = jsonData.optString("Updateappversion");
                                    // Example: Updatedialog "1" and Updateappversion "9,10,11"
                                    // split into "9", "10", "11"; "10" matches, so the update
                                    // dialog is shown.
                                    if ((Integer.valueOf( jsonData.optString("Updatedialog"))==1) &&(isVersionListed(10)==true)){
                                        Log.e("#Updatedialog", jsonData.optString("Updatedialog"));
                                        Log.e("#ver", String.valueOf(10));
                                        // Builds the store listing URL from this app's package
                                        // name.
                                        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                                        showUpdateDialog(url);

                                    }
                                } catch (Exception e) {
                                    Log.e("#cattt", e.getMessage());

                                    e.printStackTrace();
                                }

                                // Only warns: an empty value among these ten required IDs shows a
                                // toast but loading continues; banner IDs are not part of this
                                // check.
                                if (jsonData.optString("IsAdmobID").isEmpty() || jsonData.optString("AdmobAppOpen1").isEmpty()
                                        || jsonData.optString("AdmobAppOpen2").isEmpty() || jsonData.optString("AdmobAppOpen3").isEmpty()
                                        || jsonData.optString("AdmobInterstitial1").isEmpty() || jsonData.optString("AdmobInterstitial2").isEmpty()
                                        || jsonData.optString("AdmobInterstitial3").isEmpty() || jsonData.optString("AdmobNative1").isEmpty()
                                        || jsonData.optString("AdmobNative2").isEmpty() || jsonData.optString("AdmobNative3").isEmpty()) {
                                    Toast.makeText(activity, "Please Verify Data..", Toast.LENGTH_LONG).show();
                                }

                                try {
                                    // Runs after Customlink was stored above, so customApiService
                                    // is built from this response's URL when that block succeeded.
                                    if (Integer.valueOf(jsonData.optString("IsCustomAdShow")) == 1) {
                                        customApiService = RetrofitClientHolder.getRetrofitForUrl(AdSettings.getCustomLink())
                                                .create(ApiService.class);

                                        fetchCustomApps();
                                    }
                                } catch (Exception e) {
                                    Log.e("#catttlast", e.getMessage());
                                    e.printStackTrace();
                                }

                                try {
                                    // Set first so the start button works even if one of the ad
                                    // loads below throws.
                                    readyToStart = true;
                                    AdManager.loadInterstitialAd();

                                    AdManager.loadNativeAdWithFallback(activity);

                                    AdManager.loadBannerAd(activity);
                                    AdManager.preloadNativeAds(activity);
                                    AdManager.loadRewardedAd(activity);

                                    // Reached only when every ad load call above returned without
                                    // throwing.
                                    NetworkDialogHelper.dismissDialog();

                                } catch (Exception e) {
                                    Log.e("#catttlast", e.getMessage());
                                    e.printStackTrace();
                                }

                                if (readyToStart) {
                                    // Same reveal logic as in the failure-count branch: immediate
                                    // while an ad is showing, otherwise after 5000 ms.
                                    if (adShowing) {
                                        startButton.setVisibility(View.VISIBLE);
                                        loadingText.setVisibility(View.GONE);
                                    }
                                    new android.os.Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    startButton.setVisibility(View.VISIBLE);
                                                    loadingText.setVisibility(View.GONE);
                                                }
                                            }, 5000);
                                } else {
                                    new android.os.Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    startButton.setVisibility(View.VISIBLE);
                                                    loadingText.setVisibility(View.GONE);
                                                }
                                            }, 6000);
                                }
                            } catch (Exception e) {
                                // Covers a null body, malformed JSON, a missing "Sunset_Data"
                                // object and exceptions thrown from the failure-count branch; each
                                // opens the retry dialog.
                                Log.e("#catch_json", e.getMessage());
                                e.printStackTrace();
                                showLoadFailDialog();
                                NetworkDialogHelper.dismissDialog();
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/**
 * Returns true only when the stored update flag is 1 and ver's decimal text equals one element of
 * appVersions split on commas. Spaces are kept, so "9, 10" yields " 10", which doesn't match "10".
 * Any exception before the try, such as one from a null appVersions, propagates to the caller.
 */
private static boolean isVersionListed(int ver) {
    if(AdSettings.getUpdateDialog()==1) {
        String versions = appVersions;
        Log.e("#versions", versions);
        Log.e("#versions1", String.valueOf(10));
        String[] versionArray = versions.split(",");
        try {
            // List.contains uses String.equals, so "100" or "10.0" don't match 10.
            if (Arrays.asList(versionArray).contains(ver + "")) {
                return true;
            }
        } catch (Exception e) {
            Log.e("#Exception", String.valueOf(e));
            e.printStackTrace();
        }
    }

    return false;
}

    /**
     * Shows the load failure layout through NetworkDialogHelper and wires its OK button. Trace: a
     * failure opens the dialog, the first tap makes dialogRetryCount 1 and reruns fetchConfig; if
     * that fails too, the second tap makes it 2, resets it to 0, marks ready and reveals the
     * button instead of fetching again.
     */
    private void showLoadFailDialog() {
        NetworkDialogHelper.showDialog(activity, R.layout.cockcrow_dilog_loadfail, new NetworkDialogHelper.DialogCallback() {
            @Override
            public void onDialogShown(AlertDialog dialog) {
                // The layout must contain btappOk, or setting the listener throws.
                TextView okButton = dialog.findViewById(R.id.btappOk);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Log.e("#inner1", String.valueOf(++dialogRetryCount));
                        if (dialogRetryCount == 2) {
                            Log.e("#inner", String.valueOf(dialogRetryCount));
                            dialogRetryCount = 0;
                            readyToStart = true;
                            // While an ad is showing the button appears immediately; otherwise the
                            // delayed runnable reveals it after 5000 ms.
                            if (adShowing) {
                                loadingText.setVisibility(View.GONE);
                                startButton.setVisibility(View.VISIBLE);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingText.setVisibility(View.GONE);
                                    startButton.setVisibility(View.VISIBLE);
                                }
                            }, 5000);
                        } else {
                            fetchConfig();
                        }
                    }
                });
            }
        });
    }
    /**
     * True from onAdLoaded until onAdDismissedFullScreenContent clears the reference.
     */
    private boolean isAdLoaded() {
        return appOpenAd != null;
    }
    /**
     * Shows a non-cancelable dialog, so the back key can't close it; only the update image does. A
     * tap opens the URL with ACTION_VIEW and dismisses, and when no app can handle the intent the
     * ActivityNotFoundException is caught and the dialog is just dismissed.
     */
    public void showUpdateDialog(String url) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View v = getLayoutInflater().inflate(R.layout.cockcrow_installnewappdialog, null);
        dialog.setContentView(v);
        ImageView update = v.findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    if (url != null) {
                        Uri marketUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                        startActivity(intent);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "try again..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } catch (android.content.ActivityNotFoundException anfe) {
                    dialog.dismiss();
                }

            }
        });
        dialog.create();
        dialog.show();
        // Full width and a transparent background are applied to the dialog's window after show(),
        // letting the inflated layout draw its own shape.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The content view is set before the try, so the layout exists even when later setup
        // throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_splash);

        try {
            // A builder with no detections installs a VM policy that checks nothing, replacing any
            // policy already set.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            analytics = FirebaseAnalytics.getInstance(this);
            activity = this;
            startButton = findViewById(R.id.Start_bt);
            loadingText = findViewById(R.id.txt_loading);

            // Both branches build the same service from RetrofitClientHolder.getRetrofit(), so the
            // request is attempted either way and an offline failure surfaces through the retry
            // dialog.
            if (NetworkDialogHelper.isNetworkConnectedOrConnecting(this)) {
                apiService = RetrofitClientHolder.getRetrofit(
                        )
                        .create(ApiService.class);


            } else {
                apiService = RetrofitClientHolder.getRetrofit(
                        )
                        .create(ApiService.class);

            }

            // The fetch is asynchronous, so the click listener below is in place before any
            // callback can reveal the button.
            fetchConfig();

                startButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Set on every tap, before the ready check, which stops
                                    // fetchConfig from loading an app open ad and onAdLoaded from
                                    // showing one afterwards.
                                    Gloaming_AppOpenController.adEnabled = true;
                                    if (readyToStart) {
                                        // Navigation happens only inside onAdClosed, so it relies
                                        // on AdManager calling that callback whether or not an ad
                                        // was shown.
                                        AdManager.showAppOpenAd(activity, new AdManager.AdCallback() {
                                            @Override
                                            public void onAdClosed() {
                                                Intent intent;
                                                // With IsIntroShow 1, the first launch sets
                                                // "introonetim" and opens the privacy screen, later
                                                // launches open the main screen; any other value
                                                // goes straight to the main screen. commit writes
                                                // the flag synchronously before the next screen
                                                // starts.
                                                if (AdSettings.getIntroShow() == 1) {
                                                    SharedPreferences wmbPreference = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                                                    boolean isFirstRun = wmbPreference.getBoolean("introonetim", false);
                                                    if (!isFirstRun) {
                                                        SharedPreferences.Editor editor = wmbPreference.edit();
                                                        editor.putBoolean("introonetim", true);
                                                        editor.commit();
                                                        Intent intent1 = new Intent(activity, Gloaming_PrivacyAct.class);
                                                        startActivity(intent1);
                                                    } else {
                                                        intent = new Intent(activity, Gloaming_MainActivity.class);
                                                        startActivity(intent);
                                                    }
                                                } else if (AdSettings.getIntroShow() == 0) {
                                                    intent = new Intent(activity, Gloaming_MainActivity.class);
                                                    startActivity(intent);
                                                } else {
                                                    intent = new Intent(activity, Gloaming_MainActivity.class);
                                                    startActivity(intent);
                                                }
                                                // Removes the splash from the back stack so back
                                                // from the next screen doesn't return here.
                                                finish();
                                            }
                                        });
                                    } else {
                                        // When the configuration hasn't been applied yet, a tap
                                        // acts as a manual retry: the service is rebuilt and
                                        // fetchConfig runs again.
                                        apiService = RetrofitClientHolder.getRetrofit(
                                                )
                                                .create(ApiService.class);
                                        fetchConfig();
                                    }
                                } catch(Exception e) {
                                    // Any exception during the tap falls back to opening the main
                                    // screen directly and closing the splash.
                                    e.printStackTrace();
                                    Intent intent = new Intent(activity, Gloaming_MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });


        } catch (Exception e) {
            // Only logs; any step after the failing one, such as fetchConfig or the click
            // listener, is skipped.
            e.printStackTrace();
            Log.e("#exx_splash", e.getMessage());

        }
    }

    /**
     * Loads an app open ad.
     */
    public void loadAppOpenAd(Context context) {
        // Loads only when no ad is on screen and none is held, using the first app open unit ID in
        // portrait. On success the ad is stored and shown at once unless the start button was
        // already tapped; a failed load only logs and clears adShowing, with no retry here.
        try {

            if (!adShowing) {
                if (!isAdLoaded()) {
                    AdRequest request = new AdRequest.Builder().build();
                    AppOpenAd.load(
                            context, AdSettings.getAdmobAppOpen1(), request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error.
                                    Log.e("#0aofasil", loadAdError.getMessage());
                                    adShowing = false;
                                }

                                @Override
                                public void onAdLoaded(AppOpenAd ad) {
                                    Log.e("#0aoid", "Ad was loaded.");
                                    appOpenAd = ad;
                                    adShowing = false;
                                    // adEnabled is false until the first start tap, so an ad that
                                    // finishes loading while the splash is still waiting is shown
                                    // immediately.
                                    if(!Gloaming_AppOpenController.adEnabled)
                                    {
                                        showAppOpenAdIfAvailable();
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAppOpenAdIfAvailable() {
        // If an ad is showing or none is held, this starts a load and returns; that load's
        // onAdLoaded calls back here while adEnabled is false, so a call with no ad becomes load,
        // then show. Otherwise it registers callbacks and shows the held ad on this activity.
        try {
            Log.e("#0nActivityResumed", "showAdIfAvailable");
            if (adShowing || !isAdLoaded()) {
                loadAppOpenAd(this);
                return;
            }

            // Dismissal clears appOpenAd and adShowing so the next call loads a fresh ad; a
            // failure to show leaves the ad held and adShowing false, so a later call tries the
            // same ad again.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {


                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdLoaded() returns false.
                            Gloaming_AppOpenController.adFullScreenShown = false;
                            appOpenAd = null;
                            adShowing = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Gloaming_AppOpenController.adFullScreenShown = true;
                            // Keeps loadAppOpenAd from starting another load and makes the splash
                            // reveal the start button at once while the ad covers it.
                            adShowing = true;
                        }
                    });

            appOpenAd.show(this);
        } catch (
        Exception e) {
            e.printStackTrace();
        }
    }

}
