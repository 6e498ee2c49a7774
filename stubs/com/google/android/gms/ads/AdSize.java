// Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be had here: only the members the app calls.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Width and height are dropped, while the SDK keeps them.
     */
    public AdSize(int width, int height) {
    }
}
