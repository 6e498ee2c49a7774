// Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be had here: only the members the app calls.
// Every load in this stand-in ends with noFill(), posted on the main looper, never synchronously.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The "no fill" answer (code 3) that every load of this stand-in gets. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
