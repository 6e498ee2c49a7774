/*
 * Connects the ad module to the app's lifecycle and sets up shared state at startup. onCreate
 * stores the static instance, initializes the ad settings and registers for activity callbacks. It
 * then creates the app open controller once the Mobile Ads SDK reports initialization, prepares
 * the database and applies the saved night-mode theme. The activity callbacks register the
 * connectivity receiver on resume and unregister it on pause, and onTrimMemory counts a move to
 * the background.
 */
package com.ixvetec.SunsetPhotoEditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdSettings;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.Gloaming_AppOpenController;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import storage.DatabaseHelper;
import storage.PreferencesManager;

public class Gloaming_MyAppControl extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    public static Gloaming_MyAppControl instance = null;
    /**
     * Null until the Mobile Ads SDK reports that initialization is complete.
     */
    public static Gloaming_AppOpenController appOpenController;

    public static Gloaming_MyAppControl getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        System.out.println("AAA..." + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            // Pause and resume pair up for each activity, so the receiver registered on resume is
            // removed from that same activity.
            NetworkDialogHelper.unregisterNetworkReceiver(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            NetworkDialogHelper.registerNetworkReceiver(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that NetworkDialogHelper.isNetworkConnected and other getInstance callers
        // can reach the application.
        instance = this;

        // Runs before the controller can exist, because loadAd and showAdIfAvailable read
        // AdSettings.
        AdSettings.init();
        // An empty VM policy enables no checks and replaces any policy set earlier; the same
        // policy is set again below.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        registerActivityLifecycleCallbacks(this);

        // the app open controller is created once the ads SDK has finished initializing
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Built inside the callback, so no ad loads are attempted before the SDK is ready.
                appOpenController = new Gloaming_AppOpenController(Gloaming_MyAppControl.this);
            }
        });

        // ***********initilize database
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        DatabaseHelper myDb = new DatabaseHelper(getApplicationContext());
        myDb.onCreate(myDb.getWritableDatabase());

        // theme control system
        PreferencesManager preferencesManager = new PreferencesManager(this);
        String theme = preferencesManager.getTheme();

        // Any value other than the three cases leaves the night mode unchanged; a null theme would
        // throw from the switch.
        switch (theme) {
            case "system":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case "on":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "off":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // UI_HIDDEN is reported when all of the app's UI has been hidden. The controller's
        // onActivityStopped also increments backgroundCount, so one move to the background can
        // raise it by two. This changes which returns pass the every-n-th check.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Gloaming_AppOpenController.backgroundCount++;
            Log.e("#0TAG_trim", "app went to background" + "-" + Gloaming_AppOpenController.backgroundCount);
            Gloaming_AppOpenController.pendingForegroundLog = true;
        }
    }
}
