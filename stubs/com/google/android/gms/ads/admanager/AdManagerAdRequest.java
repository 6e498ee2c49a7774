// Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be had here: only the members the app calls.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
