/*
 * Shows a storage permission screen that asks for external storage read and write access on entry
 * and again when the next button is tapped, then starts the main screen from an interstitial ad's
 * close callback. onCreate shows a large native ad only when the network is connected or
 * connecting, then calls requestStoragePermissionIfNeeded. The click handler re-checks with
 * hasStoragePermissions and, for a few device brands, also opens this app's system details page.
 * Back press goes through a frequency-based interstitial whose close callback finishes the
 * activity.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;
import com.ixvetec.SunsetPhotoEditor.R;

public class Gloaming_PermissionAct extends AppCompatActivity {


    @Override
    public void onBackPressed()
    {
        // Any exception or OutOfMemoryError from the ad call is swallowed. In that case nothing
        // finishes the activity on this path, because finish() runs only inside onAdClosed and
        // super.onBackPressed() is never called.
        try {
         AdManager.showInterstitialByFrequency(
                    this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    }
            );
        } catch (Exception | OutOfMemoryError e) {
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_permission);


if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_PermissionAct.this)){
    AdManager.showBigNativeAd(this);
}

        requestStoragePermissionIfNeeded();
        findViewById(R.id.nextbtnns).setOnClickListener(view -> {
            try {

                // Permissions are requested again only while one of them is missing. With both
                // granted, the handler goes straight to the interstitial.
                if (!hasStoragePermissions()) {
                    requestStoragePermissions();
                    // Some vendors need the user to grant storage access from the app settings screen
                    if ((Build.MANUFACTURER.equals("TECNO MOBILE LIMITED") && Build.BRAND.equals("TECNO")) || (Build.BRAND).equals("samsung") || (Build.BRAND).equals("vivo")) {
                        Log.e("#brand", "" + Build.BRAND);
                        // Builds a "package:" URI from getPackageName() so the settings screen
                        // opens on this app's own details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                }
            } catch (ActivityNotFoundException e) {
                // Reached when the details screen can't be resolved by startActivity. Falls back
                // to the general list of applications in settings.
                startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }
            // Runs whether or not permissions were granted or a settings screen was opened, so the
            // main screen is requested regardless of the permission outcome.
            AdManager.showInterstitialByCount(
                    this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(Gloaming_PermissionAct.this, Gloaming_MainActivity.class);
                            startActivity(intent);
                        }
                    }
            );




        });



    }

    private void requestStoragePermissionIfNeeded() {
        // Requests only on API levels above LOLLIPOP. At or below it, the prompt is skipped here,
        // though the button handler still checks.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasStoragePermissions()) {
            requestStoragePermissions();
        }
    }

    // Permission helpers
    private boolean hasStoragePermissions() {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both read and write must be granted.
        return hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {
        // Asks for both permissions in one system dialog under request code 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }


}
