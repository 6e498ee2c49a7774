/*
 * Loads an app open ad and shows it when the whole app returns to the foreground. The controller
 * registers for every activity's lifecycle callbacks, which let it track the current activity and
 * count started activities. It also registers for the process lifecycle, whose ON_START event
 * calls showAdIfAvailable. showAdIfAvailable shows a loaded ad only when the static
 * backgroundCount is a multiple of the configured app-open count; otherwise it starts loadAd.
 * loadAd chooses request types for a cascade of up to three ad unit ids based on the ad id mode in
 * AdSettings, and keeps its progress in the static loadAttemptCount, which every load callback
 * shares.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.ixvetec.SunsetPhotoEditor.Gloaming_MyAppControl;

public class Gloaming_AppOpenController implements
        Application.ActivityLifecycleCallbacks,
        LifecycleObserver {

    /**
     * Set to "foreground" when the first activity starts and to "background" when the last one
     * stops, except during configuration changes.
     */
    public static String currentState = "foreground";
    public static boolean adEnabled;
    /**
     * True from the ad's shown callback until its dismissed callback; while it is true,
     * showAdIfAvailable does not call show again.
     */
    public static boolean adFullScreenShown;
    /**
     * Position in the load cascade: 0 means the first id is tried, 1 the second and 2 the third.
     * It is reset to 0 when an ad loads and after the third id fails.
     */
    public static int loadAttemptCount = 0;
    /**
     * Counts moves to the background: here when the last started activity stops, and also in the
     * application's onTrimMemory. showAdIfAvailable tests it against the app-open count.
     */
    public static int backgroundCount = 0;
    /**
     * Set on each move to the background so that the next resumed activity logs the return to the
     * foreground once.
     */
    public static boolean pendingForegroundLog = false;
    private final Gloaming_MyAppControl app;
    /**
     * The loaded ad, ready to show; null means no ad is held, which isAdLoaded and loadAd rely on.
     */
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    /**
     * While true, showAdIfAvailable shows nothing and calls loadAd instead.
     */
    private static boolean adShowInProgress;
    /**
     * Kept in a field so each failure handler can pass the current callback to the next load in
     * the cascade.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private int startedActivityCount = 0;   // To track number of running activities to detect app fore/back state
    /**
     * Taken from the most recently stopped activity; when true, the stop and restart caused by
     * rotation and similar changes do not switch the foreground state.
     */
    private boolean changingConfigurations = false;

    /**
     * Registration starts as soon as the controller is built; activities already started before
     * this point are missing from startedActivityCount.
     */
    public Gloaming_AppOpenController(Gloaming_MyAppControl app) {
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Plain request, used by modes 1, 2 and 3.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Ad manager request, used by modes 0, 1 and 2.
     */
    private AdManagerAdRequest createAdManagerRequest() {
        return new AdManagerAdRequest.Builder().build();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // An activity is started. Check if it's the first activity to set app foreground state
        currentActivity = activity;

        // Each start is matched by a decrement in onActivityStopped, so the value is the number of
        // activities currently started.
        startedActivityCount++;

        // A count of 1 means this is the only started activity. A restart after a configuration
        // change is excluded because the flag from the preceding stop is still true.
        if (startedActivityCount == 1 && !changingConfigurations) {
            // App just moved to foreground from background
            currentState = "foreground";
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // Only the first resume after a move to the background logs this, and it clears the flag.
        if(pendingForegroundLog) {
            Log.e("#0foreground", "app went to foreground" + backgroundCount);
            pendingForegroundLog = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity is stopped. Check if it's the last activity to set app background state
        changingConfigurations = activity.isChangingConfigurations();
        // Example: with one activity started, stopping it drops the count from 1 to 0. Unless the
        // activity is stopping for a configuration change, this counts as a move to the
        // background.
        startedActivityCount--;
        if (startedActivityCount == 0 && !changingConfigurations) {
            // App just moved from foreground to background
            backgroundCount++;
            Log.e("#0TAG",  "background"+"-"+backgroundCount);
            currentState = "background";
            pendingForegroundLog = true;
        }
    }

    /**
     * Runs through the process lifecycle when the app as a whole reaches STARTED, so every return
     * to the foreground is a chance to show the ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * Exceptions are caught and printed, so a failure here never reaches the lifecycle dispatch
     * that called it.
     */
    public void showAdIfAvailable() {
        try {
            Log.e("#0nActivityResumed", "showAdIfAvailable");
            // If an ad is already on screen or none is loaded, only a load is started; loadAd does
            // nothing when an ad is already held.
            if (adShowInProgress || !isAdLoaded()) {
                loadAd();
                return;
            }

            // The callback is set before show so that the dismiss and failure paths can clear
            // appOpenAd and start the next load.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad and both flags after dismissal lets a freshly loaded ad be
                    // shown on a later return to the foreground.
                    adFullScreenShown = false;
                    appOpenAd = null;
                    adShowInProgress = false;
                    loadAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                    adFullScreenShown = true;
                    adShowInProgress = true;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Not shown: drop it and load a fresh one, so later shows do not retry it.
                    appOpenAd = null;
                    loadAd();
                }
            });

            // the ad is only shown on every n-th return to the foreground
            if (!adFullScreenShown) {
                // Example: with an app-open count of 3, background counts 3 and 6 show the ad, and
                // 4 and 5 do not. A count of 0 also passes, because 0 % n is 0. An app-open count
                // of zero throws ArithmeticException, which the catch below absorbs.
                if (backgroundCount % AdSettings.getAppOpenCount() == 0) {
                    Log.e("#0appopen_cmnt", backgroundCount % AdSettings.getAppOpenCount() + "-");
                    Log.e("#0appopen_show", backgroundCount + "-"+ AdSettings.getAppOpenCount());
                    // currentActivity is the last started or resumed activity, and it becomes null
                    // once any activity is destroyed.
                    appOpenAd.show(currentActivity);
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * Starts a load only when no ad is held. The modes differ only in the request type used at
     * each step of the three-id cascade: mode 0 uses ad manager requests throughout; mode 1 uses a
     * plain request, then ad manager; mode 2 uses plain, plain, then ad manager; mode 3 uses plain
     * throughout. A mode other than "0" to "3" loads nothing.
     */
    public void loadAd() {
        try {
            // load a new app open ad if none is loaded
            if (!isAdLoaded()) {
                // the ad id mode selects the request type and ad unit ids used for loading
                if (AdSettings.getAdmobId().equals("0")) {
                    // on failure, retry with the second and then the third ad unit id
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(final LoadAdError loadAdError) {
                            // Trace: a failure on the first id raises the count to 1 and loads the
                            // second id. A failure there raises it to 2 and loads the third. A
                            // failure on the third id finds 2 and resets the count to 0 without
                            // loading again, so the cascade ends until the next loadAd call.
                            if (loadAttemptCount == 2) {
                                loadAttemptCount = 0;
                            } else {
                                loadAttemptCount = loadAttemptCount + 1;
                                if (loadAttemptCount == 1) {
                                    Log.e("#0adopn_appman_2", String.valueOf(loadAttemptCount));
                                    AppOpenAd.load(app, AdSettings.getAdmobAppOpen2(), createAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                                }
                                if (loadAttemptCount == 2) {
                                    Log.e("#0adopn_appman_3", String.valueOf(loadAttemptCount));
                                    AppOpenAd.load(app, AdSettings.getAdmobAppOpen3(), createAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(final AppOpenAd ad) {
                            Log.e("#0adopn_loadd00", String.valueOf(ad));
                            loadAttemptCount = 0;
                            // Storing the ad makes isAdLoaded true, so later loadAd calls do
                            // nothing until the ad is dismissed or fails to show.
                            appOpenAd = ad;
                        }
                    };
                    // The first id is requested only when no cascade is under way. While the count
                    // is 1 or 2, a load of the second or third id has started and not finished,
                    // and this call starts none.
                    if (loadAttemptCount == 0) {
                        Log.e("#0adopn_appman_1", String.valueOf(AdSettings.getAdmobAppOpen1()));
                        AppOpenAd.load(app, AdSettings.getAdmobAppOpen1(), createAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

                    }
                }

                // Mode 1 uses the same cascade, but the first request is a plain request.
                if (AdSettings.getAdmobId().equals("1")) {
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(final LoadAdError loadAdError) {
                            if (loadAttemptCount == 2) {
                                loadAttemptCount = 0;
                            } else {
                                loadAttemptCount = loadAttemptCount + 1;
                                if (loadAttemptCount == 1) {
                                    Log.e("#0adopn_appman_2", String.valueOf(loadAttemptCount));
                                    AppOpenAd.load(app, AdSettings.getAdmobAppOpen2(), createAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                                }
                                if (loadAttemptCount == 2) {
                                    Log.e("#0adopn_appman_3", String.valueOf(loadAttemptCount));
                                    AppOpenAd.load(app, AdSettings.getAdmobAppOpen3(), createAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(final AppOpenAd ad) {
                            Log.e("#0adopn_loadd", String.valueOf(ad));
                            loadAttemptCount = 0;
                            appOpenAd = ad;
                        }
                    };
                    if (loadAttemptCount == 0) {
                        Log.e("#0adopn_admb_1", String.valueOf(loadAttemptCount));
                        AppOpenAd.load(app, AdSettings.getAdmobAppOpen1(), createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }
                }

                // Mode 2 uses plain requests for the first two ids and an ad manager request for
                // the third.
                if (AdSettings.getAdmobId().equals("2")) {
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(final LoadAdError loadAdError) {
                            if (loadAttemptCount == 2) {
                                loadAttemptCount = 0;
                            } else {
                                loadAttemptCount = loadAttemptCount + 1;
                                if (loadAttemptCount == 1) {
                                    Log.e("#0adopn_admb_21", String.valueOf(loadAttemptCount));
                                    AppOpenAd.load(app, AdSettings.getAdmobAppOpen2(), createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                                }
                                if (loadAttemptCount == 2) {
                                    Log.e("#0adopn_appman_31", String.valueOf(loadAttemptCount));
                                    AppOpenAd.load(app, AdSettings.getAdmobAppOpen3(), createAdManagerRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(final AppOpenAd ad) {
                            loadAttemptCount = 0;
                            appOpenAd = ad;
                        }
                    };
                    if (loadAttemptCount == 0) {
                        Log.e("#0adopn_admb_2", String.valueOf(loadAttemptCount));
                        AppOpenAd.load(app, AdSettings.getAdmobAppOpen1(), createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }
                }

                // Mode 3 uses plain requests for all three ids.
                if (AdSettings.getAdmobId().equals("3")) {
                    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(final LoadAdError loadAdError) {
                            if (loadAttemptCount == 2) {
                                loadAttemptCount = 0;
                            } else {
                                loadAttemptCount = loadAttemptCount + 1;
                                if (loadAttemptCount == 1) {
                                    Log.e("#0adopn_admb_22", String.valueOf(loadAttemptCount));
                                    AppOpenAd.load(app, AdSettings.getAdmobAppOpen2(), createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                                }
                                if (loadAttemptCount == 2) {
                                    Log.e("#0adopn_admb_32", String.valueOf(loadAttemptCount));
                                    AppOpenAd.load(app, AdSettings.getAdmobAppOpen3(), createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(final AppOpenAd ad) {
                            loadAttemptCount = 0;
                            appOpenAd = ad;
                        }
                    };
                    if (loadAttemptCount == 0) {
                        Log.e("#0adopn_admb_3", String.valueOf(loadAttemptCount));
                        AppOpenAd.load(app, AdSettings.getAdmobAppOpen1(), createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                    }
                }
            }
        } catch (Exception e1) {
            // Exceptions from the settings or the SDK are printed, and the method returns without
            // retrying.
            e1.printStackTrace();
        }
    }
}
