// Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be had here: only the members the app calls.
// A plain empty view: loadAd() posts a no-fill failure to the listener set when it runs, so a
// listener set right after loadAd() still hears it, as with the SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is dropped here, while the SDK keeps it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
