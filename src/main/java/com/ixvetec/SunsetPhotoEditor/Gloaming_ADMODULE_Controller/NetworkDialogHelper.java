/*
 * Static helpers for dialogs and connectivity checks shared across activities. The application
 * registers a connectivity receiver on each resumed activity and unregisters it on pause. The
 * receiver shows a non-cancelable no-internet dialog while the device is offline and dismisses it
 * once connected. The other methods show a layout in a dialog that is then handed to a callback,
 * test connectivity, and keep one progress dialog and one ad progress dialog in static fields,
 * dismissing the earlier one before creating another.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetec.SunsetPhotoEditor.Gloaming_MyAppControl;
import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("WrongConstant")
public class NetworkDialogHelper {
    public static Dialog adProgressDialog;
    public static ArrayList<CustomAppItem> customApps = new ArrayList<>();
    public static Dialog progressDialog;
    /**
     * Replaced on every registerNetworkReceiver call, so only the receiver of the latest activity
     * can be unregistered.
     */
    public static BroadcastReceiver noInternetReceiver;
    /**
     * Also replaced on every registration; hideNoInternetDialog acts on whichever dialog it holds.
     */
    public static AlertDialog noInternetDialog;
    public DialogCallback callback;
    public static String defaultText = "";

    /**
     * Builds a fresh dialog and a receiver bound to this activity, then registers the receiver for
     * the connectivity-change broadcast. Exceptions are printed instead of propagating.
     */
    public static void registerNetworkReceiver(final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.cockcrow_dialog_nointernet, null);
            builder.setView(dialogView);
            // The receiver uses this local final copy, so it keeps working with its own activity's
            // dialog even after the static field points to another activity's dialog.
            final AlertDialog noInternetDialog = builder.create();
            NetworkDialogHelper.noInternetDialog = noInternetDialog;

            // Non-cancelable, so the back button cannot close it; only the receiver or
            // hideNoInternetDialog dismisses it.
            noInternetDialog.setCancelable(false);
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // shows the dialog while offline and hides it once connected again
            noInternetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The decision comes from the application's current connectivity state, read
                    // by isNetworkConnected, not from the broadcast's extras.
                    if (isNetworkConnected()) {
                        if (noInternetDialog.isShowing()) {
                            noInternetDialog.dismiss();
                        }
                    } else {
                        if (!noInternetDialog.isShowing()) {
                            noInternetDialog.show();
                        }
                    }
                }
            };

            activity.registerReceiver(noInternetReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the no-internet dialog of the last resumed activity; the receiver stays registered, so
     * the next connectivity change shows it again while offline.
     */
    public static void hideNoInternetDialog(Activity activity) {
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            noInternetDialog.dismiss();
        }
    }

    public static void unregisterNetworkReceiver(final Activity activity) {
        try {
            // The null check covers a pause that comes before any registration. Unregistering a
            // receiver that was already removed throws IllegalArgumentException, which the catch
            // prints.
            if (noInternetReceiver != null) {
                activity.unregisterReceiver(noInternetReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The helper instance only holds the callback and is not kept afterwards. The dialog is
     * cancelable, unlike the no-internet dialog, and the callback runs after show.
     */
    public static void showDialog(Activity activity, int layoutResId, DialogCallback callback) {
        // Assign the callback to the instance
        NetworkDialogHelper helper = new NetworkDialogHelper();
        helper.callback = callback;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(layoutResId, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        callback.onDialogShown(dialog);
    }

    /**
     * Uses the application instance, so no Activity is needed. If the service lookup is null, the
     * caught NullPointerException leaves the result false.
     */
    public static boolean isNetworkConnected() {
        boolean isConnected = false;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) Gloaming_MyAppControl.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isConnected();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    public interface DialogCallback {
        void onDialogShown(AlertDialog dialog);
    }

    /**
     * Unlike isNetworkConnected, this also treats a network that is still connecting as available,
     * and it has no catch, so exceptions reach the caller.
     */
    public static boolean isNetworkConnectedOrConnecting(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void dismissAdDialog() {
        if (adProgressDialog != null && adProgressDialog.isShowing()) {
            adProgressDialog.dismiss();
        }
    }

    public static void showProgressDialog(Activity activity) {
        // The old dialog is dismissed before the field is replaced, so no earlier dialog stays on
        // screen without a reference.
        dismissDialog();
        progressDialog = new ProgressDialog(activity, R.style.ProgressDialog) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout is set after the ProgressDialog's own setup, and the window is then
                // stretched to fill the screen.
                setContentView(R.layout.cockcrow_dialog_progressview);
                Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void showAdProgressDialog(Activity activity) {
        // Dismisses the plain progress dialog and an earlier ad dialog, so no dialog is left on
        // screen without a reference.
        dismissDialog();
        dismissAdDialog();
        adProgressDialog = new ProgressDialog(activity, R.style.ProgressDialog) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.cockcrow_layout_progress_dialog_ad);
                Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        adProgressDialog.setCancelable(true);
        adProgressDialog.show();
    }
}
