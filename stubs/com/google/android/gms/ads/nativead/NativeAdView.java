// Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be had here: only the members the app calls.
// A plain view that layouts can hold; it only keeps the asset views registered with it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView, storeView, advertiserView;
    private MediaView mediaView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) { headlineView = view; }
    public void setBodyView(View view) { bodyView = view; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public void setIconView(View view) { iconView = view; }
    public void setPriceView(View view) { priceView = view; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public void setStoreView(View view) { storeView = view; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public void setMediaView(MediaView view) { mediaView = view; }

    public View getHeadlineView() { return headlineView; }
    public View getBodyView() { return bodyView; }
    public View getCallToActionView() { return callToActionView; }
    public View getIconView() { return iconView; }
    public View getPriceView() { return priceView; }
    public View getStarRatingView() { return starRatingView; }
    public View getStoreView() { return storeView; }
    public View getAdvertiserView() { return advertiserView; }
    public MediaView getMediaView() { return mediaView; }

    /**
     * Does nothing here, while the SDK binds the ad to the registered views to track clicks and
     * impressions.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
