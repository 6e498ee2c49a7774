/*
 * At startup, sets an empty StrictMode VM policy, prepares the database through DatabaseHelper,
 * initializes the Facebook SDK and applies the saved theme as the night mode. It sets up no ads,
 * activity callbacks or static instance.
 */
package com.ixvetec.SunsetPhotoEditor;

import android.app.Application;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.FacebookSdk;

import storage.DatabaseHelper;
import storage.PreferencesManager;

public class Gloaming_MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        DatabaseHelper myDb = new DatabaseHelper(getApplicationContext());
        myDb.onCreate(myDb.getWritableDatabase());


        // FACEBOOK ==================================================================================================
        FacebookSdk.sdkInitialize(getApplicationContext());


        // theme control system
        PreferencesManager preferencesManager = new PreferencesManager(this);
        String theme = preferencesManager.getTheme();

        // "system", "on" and "off" map to following the system, forced night and forced day;
        // anything else keeps the default.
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
}
