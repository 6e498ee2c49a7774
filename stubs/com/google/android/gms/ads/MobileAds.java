// Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be had here: only the members the app calls.
// initialize() reports completion on the main looper, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() { };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
