/*
 * Runs the app's ad placements from static state: interstitial, rewarded, native and banner ads
 * from the ads SDK, plus house ads built from NetworkDialogHelper.customApps and drawn with Glide.
 * Most show methods first place whatever an earlier load cached and then start the next load, so a
 * screen usually displays the result of a previous request. A failed load walks through the three
 * unit ids that AdSettings supplies, tracked in shared index fields, and several of these ladders
 * end in a house ad. Flags from AdSettings gate every path. Control returns to callers through an
 * AdCallback, called either directly or through the shared callback field.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixvetec.SunsetPhotoEditor.Gloaming_MyAppControl;
import com.ixvetec.SunsetPhotoEditor.R;

import java.util.Random;

@SuppressLint("WrongConstant")
public class AdManager {

    /**
     * Step of the interstitial fallback ladder, from 1 to 3: it names the unit whose load just
     * failed. onAdFailedToLoad advances it 1→2→3 and sets it back to 1 after the third failure,
     * and onAdLoaded resets it to 1. Every ladder in flight shares it. If a new load of unit one
     * fails while the state is still 2, that load goes on with unit three rather than unit two.
     */
    public static int interstitialState = 1;
    /**
     * Call counter used by showInterstitialByFrequency and showInterstitialByCount, which try an
     * ad when the counter is a multiple of their configured step. In this class it is only
     * incremented, and both gates read it, so calls through either gate shift the cadence of the
     * other.
     */
    public static int interstitialCount;
    /**
     * Set by the reward listener in showRewardedAd and cleared by that ad's dismissal handler,
     * which calls the caller's continuation only while this is true.
     */
    public static boolean rewardEarned = false;
    /**
     * Holds the preloaded interstitial. It is nulled when a load fails, when the ad starts showing
     * and when it fails to show, so each loaded ad is shown at most once.
     */
    public static InterstitialAd preloadedInterstitial;
    /**
     * Load callback of the newest interstitial ladder. The retries and the reload after a
     * dismissal pass this field rather than a captured reference, so each call to
     * loadInterstitialAd sends the next step of any pending ladder to the callback that call
     * created.
     */
    public static InterstitialAdLoadCallback interstitialLoadCallback;
    /**
     * Cached rewarded ad. loadRewardedAd sets it on success and nulls it on failure, the dismissal
     * handler in showRewardedAd clears it, and showRewardedAd shows an ad only while this is
     * non-null.
     */
    public static RewardedAd rewardedAd;
    /**
     * Latest native ad delivered by any native loader in this class. showBigNativeAd and
     * showNativeAdInRecycler render it without clearing it, so the same ad can appear again on
     * later screens until a newer load replaces it.
     */
    public static NativeAd nativeAd;
    /**
     * The AdCallback of the most recent show call. The FullScreenContentCallback that
     * loadInterstitialAd attaches reads this field when the ad closes or fails to show.
     * showAppOpenAd and showRewardedAd also assign it, but their own ads call callback1 directly.
     */
    public static AdCallback callback;
    /**
     * Native unit ids stored by loadNativeAdWithFallback and loadNativeAdWithoutFallback, whose
     * load listeners read it for logging. preloadNativeAds and the four fallback and retry loaders
     * build their own local arrays from AdSettings instead.
     */
    public static String[] adUnitIds;
    /**
     * Position, from 0 to 2, in the three native unit ids, shared by every native loader. The
     * entry loaders start only at 0, so a ladder in progress blocks a new one. Failures advance
     * it, and success or the end of a ladder sets it back to 0. Example for id "3": unit one fails
     * → 1, unit two fails → 2, unit three fails → 0 and the house native is shown.
     */
    public static int nativeLoaderIndex;
    /**
     * Random positions into NetworkDialogHelper.customApps, chosen by the prefetch methods
     * before the matching custom ad is shown. Each must be below that list's size at display time.
     */
    public static int bigNativeIndexA, bigNativeIndexB, bigNativeIndexC, bigNativeIndexD, smallNativeIndexA, smallNativeIndexB;
    /**
     * Position, from 0 to 2, in the three banner unit ids. loadBannerAd starts a banner only when
     * this is 0. Each failure moves it up by one, and a failure while it is 2 sets it back to 0
     * without another attempt.
     */
    public static int bannerLoaderIndex;
    /**
     * Containers of the placements filled last. showCustomNative, showBigNativeAd and
     * showNativeAdInRecycler each overwrite bigNativeLayout, so it refers to whichever of them ran
     * most recently.
     */
    public static RelativeLayout bigNativeLayout, bannerLayout, smallNativeLayout;

    /**
     * Continuation supplied by the caller. onAdClosed is where the app resumes after an ad closes,
     * fails to show, or is skipped by a gate or a setting.
     */
    public interface AdCallback {
        void onAdClosed();
    }

    /**
     * Small native view built by preloadNativeAds and placed by showNativeAdInLayout and
     * showNativeAdInto. A View can have only one parent, so this view can sit in only one
     * container at a time.
     */
    static NativeAdView nativeAdView;
    /**
     * A second view over the same native ad, inflated from the same layout and filled alongside
     * nativeAdView in preloadNativeAds.
     */
    static NativeAdView nativeAdViewSecond;
    /**
     * Current banner view. Each banner load creates a new AdView here before it has loaded, and
     * showBannerAd attaches whatever this field holds at that moment.
     */
    static AdView bannerAdView;
    /**
     * View that showNativeAdInRecycler built most recently for a list or grid item.
     */
    static NativeAdView listNativeAdView;

    /**
     * Places the preloaded small native view into the given container and then starts the next
     * preload, so each call shows the ad that an earlier call fetched. On the first call nothing
     * is cached: the container stays visible when house ads are on and is hidden otherwise.
     */
    public static void showNativeAdInLayout(Activity activity, RelativeLayout nativeAdLayout) {
        try {
            if (AdSettings.getAdShow() == 1) {
                // nativeAdView comes from an earlier preloadNativeAds run. If another container
                // still holds it, addView throws IllegalStateException and the outer catch logs
                // it.
                if (nativeAdView != null) {
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    try {
                        // Clearing first leaves exactly one ad view in the container, even across
                        // repeated calls on the same screen.
                        nativeAdLayout.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nativeAdLayout.addView(nativeAdView);
                } else {
                    // The outer check has already made getAdShow equal 1, so only the house-ad
                    // flag decides here between a visible and a hidden container.
                    if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                        nativeAdLayout.setVisibility(View.VISIBLE);
                    } else {
                        nativeAdLayout.setVisibility(View.GONE);
                    }
                }
                // Runs after placement so the next call has a fresh ad. The new load assigns a
                // newly inflated view to nativeAdView, and the view already in this container
                // stays where it is.
                preloadNativeAds(activity);
            }
        } catch (Exception e) {
            Log.e("#catch_ad88", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showNativeAdInLayout, except that the container is looked up by id in the
     * calling activity.
     */
    public static void showNativeAdInto(Activity activity, int layoutId) {
        try {
            if (AdSettings.getAdShow() == 1) {
                // An id that is not in the activity's current layout gives null here. The
                // NullPointerException from setVisibility then goes to the outer catch, and no
                // preload starts.
                RelativeLayout nativeAdLayout = activity.findViewById(layoutId);
                if (nativeAdView != null) {
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    try {
                        nativeAdLayout.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nativeAdLayout.addView(nativeAdView);
                } else {
                    if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                        nativeAdLayout.setVisibility(View.VISIBLE);
                    } else {
                        nativeAdLayout.setVisibility(View.GONE);
                    }
                }
                preloadNativeAds(activity);
            }
        } catch (Exception e) {
            Log.e("#catch_ad88", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads one native ad from the unit at nativeLoaderIndex and builds two filled small views
     * from it. It neither advances the index nor retries, and it depends on the index the other
     * native ladders leave behind, which is 0 whenever none is running.
     */
    public static void preloadNativeAds(Activity activity) {
        try {
            // A local array that shadows the static adUnitIds. The ids are read from AdSettings
            // again on every call.
            String[] adUnitIds = new String[]{
                    AdSettings.getAdmobNative1(),
                    AdSettings.getAdmobNative2(),
                    AdSettings.getAdmobNative3()
            };
            if (AdSettings.getAdShow() == 1) {
                // If a ladder has moved nativeLoaderIndex to 1 or 2, this preload uses that unit
                // instead of the first one.
                AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Inflated with a null parent so the view can later be added to any
                        // container. Two inflations are needed because a single view cannot sit in
                        // two parents.
                        nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.cockcrow_item_laybanner, null);
                        populateSimpleNativeAd(nativeAd, nativeAdView);
                        nativeAdViewSecond = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.cockcrow_item_laybanner, null);
                        populateSimpleNativeAd(nativeAd, nativeAdViewSecond);
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the small house native goes into relAd_smallnativetemp of the
                        // same activity, using the entry that prefetchSmallNativeAssets last
                        // chose.
                        if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                            showSmallNativeAd(activity);
                        }
                    }
                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        } catch (Exception e) {
            Log.e("#catch_ad88", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Shows a full-screen dialog advertising one entry of customApps, picked earlier by
     * prefetchBigNativeAssetsA. If custom ads are off, the callback fires at once instead.
     */
    @SuppressLint("ResourceType")
    public static void showCustomInterstitial(Activity activity, AdCallback callback1) {
        // Holds the dialog once shown, so the catch can take it down and let the caller go on.
        Dialog[] shownDialog = {null};
        try {
            // This assignment replaces the shared callback for every pending ad.
            callback = callback1;

            if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {

                int[] customLayouts = {
                        R.layout.cockcrow_item_custom_interstitial, R.layout.cockcrow_item_custom_interstitial_2,
                        R.layout.cockcrow_item_custom_interstitial_3, R.layout.cockcrow_item_custom_interstitial_4,
                        R.layout.cockcrow_item_custom_interstitial_5, R.layout.cockcrow_item_custom_interstitial_6,
                        R.layout.cockcrow_item_custom_interstitial_7, R.layout.cockcrow_item_custom_interstitial_8,
                        R.layout.cockcrow_item_custom_interstitial_9, R.layout.cockcrow_item_custom_interstitial_10,
                        R.layout.cockcrow_item_custom_interstitial_11
                };

                // Must equal customLayouts.length. nextInt(11) yields 0 to 10, one value per
                // layout. A larger count without a matching layout would throw
                // ArrayIndexOutOfBoundsException and end in the catch.
                int count = 11;
                Random rn = new Random();
                int randomSequence = rn.nextInt(count);
                // Theme_Black_NoTitleBar gives a full-window dialog without a title bar. The
                // transparent window background set below lets the layout draw its own backdrop.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                shownDialog[0] = dialog;
                dialog.setContentView(customLayouts[randomSequence]);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The dialog is cancelable; back runs callback1 as the close icon does.
                dialog.setCancelable(true);
                dialog.setOnCancelListener(d -> callback1.onAdClosed());
                dialog.show();

                // The button, imgClose, imgBanner, imgLogo, googleplay, title and description ids
                // must exist in all eleven layouts. A missing one returns null, and the resulting
                // exception reaches the catch.
                Button adButton = dialog.findViewById(R.id.button);
                adButton.setText("Open");
                // parseColor throws on a null or malformed color. The catch below then closes the
                // dialog already on screen and calls callback1.
                adButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdSettings.getNativeButtonColor())));

                ImageView adBackground = dialog.findViewById(R.id.imgClose);
                adBackground.setVisibility(View.VISIBLE);
                // dismiss() does not fire the OnCancelListener, so the close icon runs callback1
                // only once. Only this path re-picks bigNativeIndexA for the next dialog. Pressing
                // back closes the dialog but keeps the same entry.
                dialog.findViewById(R.id.imgClose).setOnClickListener(v -> {
                    dialog.dismiss();
                    callback1.onAdClosed();
                    prefetchBigNativeAssetsA(activity);
                });
                // Glide shows the loading animation as a thumbnail while the banner downloads and
                // the launcher drawable if the download fails. prefetchBigNativeAssetsA warmed
                // these URLs, so a cache hit skips the network.
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(bigNativeIndexA).getBannerUrl()).centerCrop()
                        .thumbnail(Glide.with(activity).load(R.drawable.cockcrow_ic_loading_gif))
                        .error(R.drawable.cockcrow_ic_launcher_foreground)
                        .into((ImageView) dialog.findViewById(R.id.imgBanner));
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(bigNativeIndexA).getLogoUrl()).centerCrop()
                        .thumbnail(Glide.with(activity).load(R.drawable.cockcrow_ic_loading_gif))
                        .error(R.drawable.cockcrow_ic_launcher_foreground)
                        .into((ImageView) dialog.findViewById(R.id.imgLogo));

                // customApps.get throws if bigNativeIndexA is out of range, for example when
                // the list has shrunk since the index was chosen. The catch then closes the partly
                // filled dialog.
                Log.println(Log.ERROR, "#title " + bigNativeIndexA + "---", NetworkDialogHelper.customApps.get(bigNativeIndexA).getTitle());

                // The title goes into both tvTitle and tvTitle1, since the eleven layouts may
                // place it in either view.
                String title = NetworkDialogHelper.customApps.get(bigNativeIndexA).getTitle();
                String description = NetworkDialogHelper.customApps.get(bigNativeIndexA).getDescription();
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
                ((TextView) dialog.findViewById(R.id.tvTitle1)).setText(title);
                ((TextView) dialog.findViewById(R.id.tvDescription)).setText(description);

                // The four click targets read bigNativeIndexA when tapped, not when the dialog was
                // built. ACTION_VIEW with the app URL lets the system choose the app that opens
                // it, such as a store app or a browser.
                adButton.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(NetworkDialogHelper.customApps.get(bigNativeIndexA).getAppUrl()));
                    activity.startActivity(intent);
                });
                dialog.findViewById(R.id.googleplay).setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(NetworkDialogHelper.customApps.get(bigNativeIndexA).getAppUrl()));
                    activity.startActivity(intent);
                });
                dialog.findViewById(R.id.imgBanner).setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(NetworkDialogHelper.customApps.get(bigNativeIndexA).getAppUrl()));
                    activity.startActivity(intent);
                });
                dialog.findViewById(R.id.imgLogo).setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(NetworkDialogHelper.customApps.get(bigNativeIndexA).getAppUrl()));
                    activity.startActivity(intent);
                });

            } else {
                callback1.onAdClosed();
            }
        } catch (Exception e) {
            Log.e("#catch_ad66", e.getMessage());
            e.printStackTrace();
            if (shownDialog[0] != null) {
                shownDialog[0].dismiss();
                callback1.onAdClosed();
            }
        }
    }

    /**
     * Builds a house ad from the customApps entry at bigNativeIndexC into relAd_bignative, using
     * one of four layouts chosen at random, and then re-picks the index for the next call. The
     * native fallback ladders call it as their last step.
     */
    public static void showCustomNative(Activity activity) {
        try {
            Log.e("#cusre_sss", "" + activity);
            if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {

                int[] customNativeLayouts = {
                        R.layout.cockcrow_item_custom_native, R.layout.cockcrow_item_custom_native_2,
                        R.layout.cockcrow_item_custom_native_3, R.layout.cockcrow_item_custom_native_4
                };

                // Must match customNativeLayouts.length. nextInt(4) yields 0 to 3.
                int count = 4;
                Random rn = new Random();
                int randomSequence = rn.nextInt(count);

                // A progress dialog covers the build. The success path and the catch both dismiss
                // it.
                NetworkDialogHelper.showProgressDialog(activity);

                // Looked up in the calling activity, so its layout must contain relAd_bignative.
                // If the id is missing, the inner try absorbs the failure of removeAllViews, and
                // the later addView throws into the outer catch.
                bigNativeLayout = activity.findViewById(R.id.relAd_bignative);

                try {
                    bigNativeLayout.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Inflated without a parent. The container supplies layout params when the view is
                // added at the end.
                View view1 = activity.getLayoutInflater().inflate(customNativeLayouts[randomSequence], null);
                ImageView ivBackground = view1.findViewById(R.id.imgBackground);

                Button button = view1.findViewById(R.id.button);
                button.setText("Open");

                button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdSettings.getNativeButtonColor())));

                LinearLayout native_bg = view1.findViewById(R.id.native_bg);
                // A null background color falls back to white. A malformed string makes parseColor
                // throw, and the catch drops the whole house ad.
                native_bg.setBackgroundColor(AdSettings.getNativeAdBgColor() != null ? Color.parseColor(AdSettings.getNativeAdBgColor()) : Color.parseColor("#ffffff"));

                // The listener also copies the loaded banner into imgBackground. Both handlers
                // return false, so Glide still sets imgBanner itself, or its error drawable when
                // the load fails.
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(bigNativeIndexC).getBannerUrl()).centerCrop()
                        .thumbnail(Glide.with(activity).load(R.drawable.cockcrow_ic_loading_gif))
                        .error(R.drawable.cockcrow_ic_launcher_foreground)
                        .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("#cusre_fail", "" + e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("#cusre_redd", "" + resource);
                        ivBackground.setImageDrawable(resource);
                        return false;
                    }
                }).into((ImageView) view1.findViewById(R.id.imgBanner));
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(bigNativeIndexC).getLogoUrl()).centerCrop()
                        .thumbnail(Glide.with(activity).load(R.drawable.cockcrow_ic_loading_gif))
                        .error(R.drawable.cockcrow_ic_launcher_foreground)
                        .into((ImageView) view1.findViewById(R.id.imgLogo));


                ((TextView) view1.findViewById(R.id.tvTitle)).setText(NetworkDialogHelper.customApps.get(bigNativeIndexC).getTitle());
                Log.println(Log.ERROR, "#title", NetworkDialogHelper.customApps.get(bigNativeIndexC).getTitle());
                ((TextView) view1.findViewById(R.id.tvDescription)).setText(NetworkDialogHelper.customApps.get(bigNativeIndexC).getDescription());

                // The URL is captured now, so a later change to bigNativeIndexC does not change
                // where the button leads.
                String url = NetworkDialogHelper.customApps.get(bigNativeIndexC).getAppUrl();
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    }
                });
                // Added only after every view is filled, so a failure above leaves the container
                // empty rather than half built.
                bigNativeLayout.addView(view1);
                Log.e("#cusrelative_Nat", "" + bigNativeLayout);
                NetworkDialogHelper.dismissDialog();
                // Re-picks bigNativeIndexC and warms its images, so the next call can show a
                // different entry.
                prefetchBigNativeAssetsB(activity);
            }
        } catch (Exception e) {
            Log.e("#custom_natsho_fail", e.getMessage());
            NetworkDialogHelper.dismissDialog();
            e.printStackTrace();
        }
    }


    /**
     * Starts a banner from unit one only when no banner ladder is running, that is when
     * bannerLoaderIndex is 0. getAdmobId chooses the request type of each step: "0" uses
     * AdManagerAdRequest for all three units. "1" uses AdRequest first and then
     * AdManagerAdRequest. "2" uses AdRequest for two units and AdManagerAdRequest for the third.
     * "3" uses AdRequest throughout. Any other id starts nothing.
     */
    public static void loadBannerAd(Activity activity) {
        try {
            String[] bannerAdUnitIds = new String[]{
                    AdSettings.getAdmobBanner1(), AdSettings.getAdmobBanner2(),
                    AdSettings.getAdmobBanner3()
            };

            if (AdSettings.getAdShow() == 1) {
                // getAdmobId is compared with equals, so a null id throws and the outer catch logs
                // it.
                if (AdSettings.getAdmobId().equals("0") && bannerLoaderIndex == 0) {
                    // The new AdView replaces bannerAdView at once. A showBannerAd call before the
                    // load completes attaches this still-empty view.
                    bannerAdView = new AdView(activity);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(bannerAdUnitIds[bannerLoaderIndex]);
                    AdManagerAdRequest bannerRequest = new AdManagerAdRequest.Builder().build();
                    bannerAdView.loadAd(bannerRequest);
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Handle fallback logic
                            if (bannerLoaderIndex == 2) {
                                bannerLoaderIndex = 0;
                                return;
                            } else if (++bannerLoaderIndex == 1) {
                                Log.e("#1ban_admanager_2", String.valueOf(bannerLoaderIndex));
                                loadBannerAdManager(activity);
                            }
                            showBannerAd(activity);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("#1ban_admana_1", String.valueOf(bannerLoaderIndex));
                            nativeLoaderIndex = 0;
                        }
                    });
                }
                // Same ladder as id "0", but the first request is a plain AdRequest. The retry
                // still goes through loadBannerAdManager and so uses AdManagerAdRequest.
                if (AdSettings.getAdmobId().equals("1") && bannerLoaderIndex == 0) {
                    bannerAdView = new AdView(activity);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(bannerAdUnitIds[bannerLoaderIndex]);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest);
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Handle fallback logic
                            if (bannerLoaderIndex == 2) {
                                bannerLoaderIndex = 0;
                                return;
                            } else if (++bannerLoaderIndex == 1) {
                                Log.e("#1ban_admanager_2", String.valueOf(bannerLoaderIndex));
                                loadBannerAdManager(activity);
                            }
                            showBannerAd(activity);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("#1ban_admob_1", String.valueOf(bannerLoaderIndex));
                            nativeLoaderIndex = 0;
                        }
                    });
                }
                // Ids "2" and "3" retry through loadBannerAdAdmob. Its failure handler then
                // chooses the request type for the third unit.
                if (AdSettings.getAdmobId().equals("2") && bannerLoaderIndex == 0) {
                    bannerAdView = new AdView(activity);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(bannerAdUnitIds[bannerLoaderIndex]);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest);
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Handle fallback logic
                            if (bannerLoaderIndex == 2) {
                                bannerLoaderIndex = 0;
                                return;
                            } else if (++bannerLoaderIndex == 1) {
                                Log.e("#1ban_admb_2", String.valueOf(bannerLoaderIndex));
                                loadBannerAdAdmob(activity);
                            }
                            showBannerAd(activity);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("#1ban_admob_1", String.valueOf(bannerLoaderIndex));
                            nativeLoaderIndex = 0;
                        }
                    });
                }
                // Id "3" loads all three units with AdRequest, through loadBannerAdAdmob for units
                // two and three.
                if (AdSettings.getAdmobId().equals("3") && bannerLoaderIndex == 0) {
                    bannerAdView = new AdView(activity);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(bannerAdUnitIds[bannerLoaderIndex]);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest);
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Handle fallback logic
                            if (bannerLoaderIndex == 2) {
                                bannerLoaderIndex = 0;
                                return;
                            } else if (++bannerLoaderIndex == 1) {
                                Log.e("#1ban_admb_2", String.valueOf(bannerLoaderIndex));
                                loadBannerAdAdmob(activity);
                            }
                            showBannerAd(activity);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("#1ban_admob_1", String.valueOf(bannerLoaderIndex));
                            nativeLoaderIndex = 0;
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e("#1catch_ban", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Attaches bannerAdView to relAd_banner in the calling activity and then asks loadBannerAd for
     * a new one. Each screen therefore shows a banner requested earlier. The ladder's failure
     * handlers call this method again to attach each retry's view.
     */
    public static void showBannerAd(Activity activity) {
        try {
            if (AdSettings.getAdShow() == 1) {
                bannerLayout = activity.findViewById(R.id.relAd_banner);
                // Null until some banner load has created a view. With no view and house ads off,
                // the container is hidden.
                if (bannerAdView != null) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    try {
                        // Clearing first lets the same view be attached to this container again. A
                        // view still held by another screen's container makes addView throw into
                        // the catch.
                        bannerLayout.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bannerLayout.addView(bannerAdView);
                    Log.e("#5native_show11", "nativeAd");
                } else {
                    if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                        bannerLayout.setVisibility(View.VISIBLE);
                    } else {
                        bannerLayout.setVisibility(View.GONE);
                    }
                }
                // Starts the next load only when bannerLoaderIndex is 0, so during a ladder this
                // call does nothing.
                loadBannerAd(activity);
            }
        } catch (Exception e) {
            Log.e("#catch_bann11", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads the banner unit at the current bannerLoaderIndex with an AdManagerAdRequest. Callers
     * in this class enter with the index at 1 or 2, so it targets unit two or unit three. It
     * replaces bannerAdView before the load finishes.
     */
    static void loadBannerAdManager(Activity activity) {
        String[] bannerAdUnitIds = new String[]{
                AdSettings.getAdmobBanner1(), AdSettings.getAdmobBanner2(),
                AdSettings.getAdmobBanner3()
        };
        bannerAdView = new AdView(activity);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(bannerAdUnitIds[bannerLoaderIndex]);
        AdManagerAdRequest bannerRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(bannerRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Handle fallback logic
                if (bannerLoaderIndex == 2) {
                    bannerLoaderIndex = 0;
                    return;
                } else {
                    bannerLoaderIndex++;
                    // At this point the index is 1 or 2, and only 2 triggers another attempt. Id
                    // "0" tries the third unit with an AdManagerAdRequest, as id "1" does.
                    if (AdSettings.getAdmobId().equals("0") || AdSettings.getAdmobId().equals("1")) {
                        if (bannerLoaderIndex == 2) {
                            Log.e("#1admanager_3", String.valueOf(bannerLoaderIndex));
                            loadBannerAdManager(activity);
                        }
                    }
                    if (AdSettings.getAdmobId().equals("2")) {
                        if (bannerLoaderIndex == 2) {
                            Log.e("#1admanager_3", String.valueOf(bannerLoaderIndex));
                            loadBannerAdManager(activity);
                        }
                    }
                    if (AdSettings.getAdmobId().equals("3")) {
                        if (bannerLoaderIndex == 2) {
                            Log.e("#1admob_3", String.valueOf(bannerLoaderIndex));
                            loadBannerAdAdmob(activity);
                        }
                    }
                }
                // After a retry has started, this attaches the new, still-loading view to the
                // banner container.
                showBannerAd(activity);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativeLoaderIndex = 0;
            }
        });
    }

    /**
     * Loads the banner unit at the current bannerLoaderIndex with an AdRequest. Its failure ladder
     * is identical to loadBannerAdManager for the ids that reach it, "2" and "3".
     */
    static void loadBannerAdAdmob(Activity activity) {
        String[] bannerAdUnitIds = new String[]{
                AdSettings.getAdmobBanner1(), AdSettings.getAdmobBanner2(),
                AdSettings.getAdmobBanner3()
        };
        bannerAdView = new AdView(activity);
        bannerAdView.setAdSize(AdSize.BANNER);
        // Uses the index that the failed attempt has just advanced, so the unit matches the ladder
        // step.
        bannerAdView.setAdUnitId(bannerAdUnitIds[bannerLoaderIndex]);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Handle fallback logic
                if (bannerLoaderIndex == 2) {
                    bannerLoaderIndex = 0;
                    return;
                } else {
                    bannerLoaderIndex++;
                    if (AdSettings.getAdmobId().equals("1")) {
                        if (bannerLoaderIndex == 2) {
                            Log.e("#1admanager_3", String.valueOf(bannerLoaderIndex));
                            loadBannerAdManager(activity);
                        }
                    }
                    if (AdSettings.getAdmobId().equals("2")) {
                        if (bannerLoaderIndex == 2) {
                            Log.e("#1admanager_3", String.valueOf(bannerLoaderIndex));
                            loadBannerAdManager(activity);
                        }
                    }
                    // Id "3" stays on AdRequest for unit three, while ids "1" and "2" switch to
                    // AdManagerAdRequest through loadBannerAdManager.
                    if (AdSettings.getAdmobId().equals("3")) {
                        if (bannerLoaderIndex == 2) {
                            Log.e("#1admob_3", String.valueOf(bannerLoaderIndex));
                            loadBannerAdAdmob(activity);
                        }
                    }
                }
                showBannerAd(activity);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativeLoaderIndex = 0;
            }
        });
    }

    /**
     * Picks a random customApps entry for the next custom interstitial and warms Glide's cache
     * with its logo and banner. An empty list makes nextInt(0) throw, and the catch logs it while
     * the old index is kept.
     */
    public static void prefetchBigNativeAssetsA(final Activity activity) {
        try {
            if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                Random rand = new Random();
                // Random.nextInt(size) returns a value from 0 to size - 1, for example 0 to 4 for
                // five apps, so the index is valid for the list as it is at this moment.
                bigNativeIndexA = rand.nextInt(NetworkDialogHelper.customApps.size());
                bigNativeIndexB = rand.nextInt(NetworkDialogHelper.customApps.size());
                // preload() fetches into Glide's caches without a target, so the dialog's later
                // load of the same URL can be served from cache.
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(bigNativeIndexA).getLogoUrl()).preload();
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(bigNativeIndexA).getBannerUrl()).preload();
            }
        } catch (Exception e) {
            Log.e("#catch_ad55", e.getMessage());
            Log.println(Log.ASSERT, "error111", "" + e);
            e.printStackTrace();
        }

    }

    /**
     * Counterpart of prefetchBigNativeAssetsA for showCustomNative. It picks bigNativeIndexC and
     * bigNativeIndexD and warms the logo and banner of entry C. An empty customApps list makes
     * nextInt(0) throw IllegalArgumentException, and the catch keeps the previous indexes.
     */
    public static void prefetchBigNativeAssetsB(final Activity activity) {
        try {
            if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                Random rand = new Random();
                bigNativeIndexC = rand.nextInt(NetworkDialogHelper.customApps.size());
                bigNativeIndexD = rand.nextInt(NetworkDialogHelper.customApps.size());
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(bigNativeIndexC).getLogoUrl()).preload();
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(bigNativeIndexC).getBannerUrl()).preload();
            }
        } catch (Exception e) {
            Log.e("#catch_ad12", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Builds the custom small native view from the entry at smallNativeIndexA into
     * relAd_smallnativetemp. As in showCustomNative, the catch dismisses the progress dialog.
     */
    public static void showSmallNativeAd(Activity activity) {
        try {
            Log.e("#cusre_sss11", "" + activity);
            if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {

                NetworkDialogHelper.showProgressDialog(activity);

                smallNativeLayout = activity.findViewById(R.id.relAd_smallnativetemp);
                // A missing container id gives null here, and the exception goes to the catch,
                // which dismisses the progress dialog.
                smallNativeLayout.removeAllViews();

                View view = activity.getLayoutInflater().inflate(R.layout.cockcrow_item_custom_small_native, null);
                ImageView ivBackground = view.findViewById(R.id.imgBackground);
                Button button = view.findViewById(R.id.button);
                button.setText("Open");
                // A null or malformed button color makes parseColor throw. The catch then leaves
                // the container empty, because removeAllViews has already run.
                button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdSettings.getNativeButtonColor())));

                // Same Glide setup as showCustomNative: the listener copies the banner into
                // imgBackground, and returning false lets Glide fill imgBanner or show its error
                // drawable.
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(smallNativeIndexA).getBannerUrl()).centerCrop()
                        .thumbnail(Glide.with(activity).load(R.drawable.cockcrow_ic_loading_gif))
                        .error(R.drawable.cockcrow_ic_launcher_foreground)
                        .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("#cusre_fail11", "" + e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("#cusre_redd11", "" + resource);
                        ivBackground.setImageDrawable(resource);
                        return false;
                    }
                }).into((ImageView) view.findViewById(R.id.imgBanner));

                Glide.with(activity).load(NetworkDialogHelper.customApps.get(smallNativeIndexA).getLogoUrl()).centerCrop()
                        .thumbnail(Glide.with(activity).load(R.drawable.cockcrow_ic_loading_gif))
                        .error(R.drawable.cockcrow_ic_launcher_foreground)
                        .into((ImageView) view.findViewById(R.id.imgLogo));

                // The small layout uses the ids tvTitlesml and tvDescriptionsml instead of the ids
                // of the big layouts.
                String title = NetworkDialogHelper.customApps.get(smallNativeIndexA).getTitle();
                ((TextView) view.findViewById(R.id.tvTitlesml)).setText(title);
                Log.println(Log.ERROR, "#title11", NetworkDialogHelper.customApps.get(smallNativeIndexA).getTitle());
                String description = NetworkDialogHelper.customApps.get(smallNativeIndexA).getDescription();
                ((TextView) view.findViewById(R.id.tvDescriptionsml)).setText(description);

                // Captured at build time, so the button keeps pointing at this entry even after
                // the indexes are re-picked.
                String url = NetworkDialogHelper.customApps.get(smallNativeIndexA).getAppUrl();

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    }
                });

                smallNativeLayout.addView(view);

                Log.e("#cusrelative_Nat11", "" + smallNativeLayout);
                NetworkDialogHelper.dismissDialog();
                // Re-picks the big house-native indexes, not smallNativeIndexA. Within this class
                // only prefetchSmallNativeAssets changes that index, so repeated calls show the
                // same entry until it runs again.
                prefetchBigNativeAssetsB(activity);
            }
        } catch (Exception e) {
            Log.e("#catch_ad15", e.getMessage());
            Log.e("#custom_natsho_fail11", e.getMessage());
            NetworkDialogHelper.dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * Picks a random customApps entry for showSmallNativeAd and warms the cache for it. An
     * empty list throws inside the catch and keeps the previous index.
     */
    public static void prefetchSmallNativeAssets(final Activity activity) {
        try {
            if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                Random rand = new Random();
                // Uses the list size at call time. If customApps shrinks before showSmallNativeAd
                // runs, get(smallNativeIndexA) can throw there.
                smallNativeIndexA = rand.nextInt(NetworkDialogHelper.customApps.size());
                smallNativeIndexB = rand.nextInt(NetworkDialogHelper.customApps.size());
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(smallNativeIndexA).getLogoUrl()).preload();
                Glide.with(activity).load(NetworkDialogHelper.customApps.get(smallNativeIndexA).getBannerUrl()).preload();
            }
        } catch (Exception e) {
            Log.e("#catch_ad14", e.getMessage());
            Log.e("#custom_smllnat", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Preloads preloadedInterstitial from the first unit. On failure it retries the
     * second and then the third unit through the same callback. After the third failure it stops
     * with interstitialState back at 1. Each successful ad reloads the first unit once it is
     * dismissed.
     */
    public static void loadInterstitialAd() {
        try {
            // getAdmobId selects one of four nearly identical blocks. Any other value, such as
            // "4", starts no load and leaves preloadedInterstitial as it was.
            if (AdSettings.getAdShow() == 1) {
                // Id "1" loads unit one with AdRequest and both retries with AdManagerAdRequest.
                // The block only builds the callback and starts the first load. Everything else
                // happens asynchronously.
                if (AdSettings.getAdmobId().equals("1")) {
                    Log.e("#4inter_load_admob_1", AdSettings.getAdmobId());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Stored in the field before the first load starts, because the failure
                    // handler hands interstitialLoadCallback to each retry.
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            preloadedInterstitial = null;
                            // Example: unit one fails, so the state becomes 2 and unit two loads.
                            // If unit two also fails, the state becomes 3 and unit three loads. A
                            // third failure sets the state to 1 and caches nothing.
                            if (interstitialState == 1) {
                                interstitialState = 2;
                                AdManagerAdRequest adRequest1 = new AdManagerAdRequest.Builder().build();
                                Log.e("#4inter_admanager_2", AdSettings.getAdmobInterstitial2());
                                InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial2(), adRequest1, interstitialLoadCallback);
                            } else if (interstitialState == 2) {
                                interstitialState = 3;
                                AdManagerAdRequest adRequest1 = new AdManagerAdRequest.Builder().build();
                                Log.e("#4inter_admanager_3", AdSettings.getAdmobInterstitial3());
                                InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial3(), adRequest1, interstitialLoadCallback);
                            } else if (interstitialState == 3) {
                                interstitialState = 1;
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // A success at any step resets the ladder, so a later failed reload of
                            // unit one goes on with unit two.
                            interstitialState = 1;
                            preloadedInterstitial = interstitialAd;
                            // The full-screen callback is attached to each loaded ad. It reads the
                            // shared callback field at close time, not at load time.
                            preloadedInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // adFullScreenShown tells Gloaming_AppOpenController that no
                                    // full-screen ad covers the app any more.
                                    Gloaming_AppOpenController.adFullScreenShown = false;
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                    // Each dismissal reloads unit one at once, so an ad is ready
                                    // for the next show. This id builds a fresh AdRequest for that
                                    // reload.
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Not shown: drop it, so the next show loads a fresh one, and
                                    // hand control back as a dismissal would.
                                    preloadedInterstitial = null;
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // adFullScreenShown tells Gloaming_AppOpenController that a
                                    // full-screen ad now covers the app.
                                    Gloaming_AppOpenController.adFullScreenShown = true;
                                    preloadedInterstitial = null;
                                }
                            });
                        }
                    };
                    // Starts the ladder at unit one. The result arrives later in
                    // interstitialLoadCallback.
                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                }
                // Id "2" loads units one and two with an AdRequest and unit three with an
                // AdManagerAdRequest.
                if (AdSettings.getAdmobId().equals("2")) {
                    Log.e("#4inter_load_admob_2", AdSettings.getAdmobId());
                    AdRequest adRequest = new AdRequest.Builder().build();

                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            preloadedInterstitial = null;
                            if (interstitialState == 1) {
                                interstitialState = 2;
                                AdRequest adRequest1 = new AdRequest.Builder().build();
                                Log.e("#4inter_admbbb_2", AdSettings.getAdmobInterstitial2());
                                InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial2(), adRequest1, interstitialLoadCallback);
                            } else if (interstitialState == 2) {
                                interstitialState = 3;
                                AdManagerAdRequest adRequest1 = new AdManagerAdRequest.Builder().build();
                                Log.e("#4inter_admanager_3", AdSettings.getAdmobInterstitial3());
                                InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial3(), adRequest1, interstitialLoadCallback);
                            } else if (interstitialState == 3) {
                                interstitialState = 1;
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitialState = 1;
                            preloadedInterstitial = interstitialAd;
                            preloadedInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Gloaming_AppOpenController.adFullScreenShown = false;
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                    // The reload reuses the AdRequest captured when this block
                                    // ran.
                                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Not shown: drop it, so the next show loads a fresh one, and
                                    // hand control back as a dismissal would.
                                    preloadedInterstitial = null;
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Gloaming_AppOpenController.adFullScreenShown = true;
                                    preloadedInterstitial = null;
                                }
                            });
                        }
                    };
                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                }
                // Id "3": one AdRequest built here serves the first load, both retries and every
                // reload after a dismissal.
                if (AdSettings.getAdmobId().equals("3")) {
                    Log.e("#4inter_load_admob_3", AdSettings.getAdmobId());
                    AdRequest adRequest = new AdRequest.Builder().build();

                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            preloadedInterstitial = null;
                            if (interstitialState == 1) {
                                interstitialState = 2;
                                Log.e("#4inter_admbb_2", AdSettings.getAdmobInterstitial2());
                                InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial2(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 2) {
                                interstitialState = 3;
                                Log.e("#4inter_admbb_3", AdSettings.getAdmobInterstitial3());
                                InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial3(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 3) {
                                interstitialState = 1;
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitialState = 1;
                            preloadedInterstitial = interstitialAd;
                            preloadedInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Gloaming_AppOpenController.adFullScreenShown = false;
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Not shown: drop it, so the next show loads a fresh one, and
                                    // hand control back as a dismissal would.
                                    preloadedInterstitial = null;
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Gloaming_AppOpenController.adFullScreenShown = true;
                                    preloadedInterstitial = null;
                                }
                            });
                        }
                    };
                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                }
                if (AdSettings.getAdmobId().equals("0")) {
                    Log.e("#4inter_load_admob_0", AdSettings.getAdmobId());
                    // Id "0": one AdManagerAdRequest serves all three units and the reloads.
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            preloadedInterstitial = null;
                            if (interstitialState == 1) {
                                interstitialState = 2;
                                Log.e("#4inter_admanage_2", AdSettings.getAdmobInterstitial2());
                                InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial2(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 2) {
                                interstitialState = 3;
                                Log.e("#4inter_admanage_3", AdSettings.getAdmobInterstitial3());
                                InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial3(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 3) {
                                interstitialState = 1;
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitialState = 1;
                            preloadedInterstitial = interstitialAd;
                            preloadedInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Gloaming_AppOpenController.adFullScreenShown = false;
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Not shown: drop it, so the next show loads a fresh one, and
                                    // hand control back as a dismissal would.
                                    preloadedInterstitial = null;
                                    if (callback != null) {
                                        callback.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Gloaming_AppOpenController.adFullScreenShown = true;
                                    preloadedInterstitial = null;
                                }
                            });
                        }
                    };
                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, interstitialLoadCallback);
                }
            }

        } catch (Exception e) {
            Log.e("#4catch_ad110", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * When getFirstInterstitialAd is 1, loads an interstitial from unit one on demand and shows it
     * while a progress dialog covers the wait. If the load fails, it falls back to
     * showInterstitialAd, which uses the preloaded ad or the house interstitial. The ad's own
     * callbacks call callback1 directly instead of going through the shared field.
     */
    public static void showAppOpenAd(Activity activity, AdCallback callback1) {
        if (AdSettings.getFirstInterstitialAd() == 1) {
            try {
                callback = callback1;
                if (AdSettings.getAdShow() == 1) {
                    NetworkDialogHelper.showProgressDialog(activity);
                    // Uses a plain AdRequest and unit one whatever getAdmobId returns, with no
                    // retry ladder.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // A one-element array, so the anonymous callbacks can reassign the ad. A
                    // captured local variable would have to be effectively final.
                    InterstitialAd[] appOpenAdHolder = {null};
                    InterstitialAd.load(Gloaming_MyAppControl.getInstance(), AdSettings.getAdmobInterstitial1(), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            appOpenAdHolder[0] = null;
                            // The progress dialog is closed before the fallback, which may open
                            // its own dialog or the house interstitial.
                            NetworkDialogHelper.dismissDialog();
                            // The wrapper keeps callback1 as the continuation, while
                            // showInterstitialAd stores the wrapper in the shared callback field.
                            showInterstitialAd(activity, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    callback1.onAdClosed();
                                }
                            });
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            appOpenAdHolder[0] = interstitialAd;
                            appOpenAdHolder[0].setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Gloaming_AppOpenController.adFullScreenShown = false;
                                    if (callback1 != null) {
                                        callback1.onAdClosed();
                                    }
                                    // The next ad is loaded into preloadedInterstitial, with a load callback
                                    // that keeps it.
                                    loadInterstitialAd(); // Preload the next ad
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Not shown: the caller goes on as after a dismissal.
                                    if (callback1 != null) {
                                        callback1.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Gloaming_AppOpenController.adFullScreenShown = true;
                                    appOpenAdHolder[0] = null;
                                }
                            });
                            if (appOpenAdHolder[0] != null) {
                                // With the loader option on, a second dialog stays up for
                                // getInterstitialSecond milliseconds before the ad, so 1000 gives
                                // a one-second pause. A Handler on the main looper runs the show
                                // on the UI thread.
                                if (AdSettings.getInterstitialLoader() == 1) {
                                    NetworkDialogHelper.showAdProgressDialog(activity);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            NetworkDialogHelper.dismissAdDialog();
                                            // The delayed run reads appOpenAdHolder[0], which is
                                            // still set because it is cleared only once the ad
                                            // starts showing.
                                            appOpenAdHolder[0].show(activity);
                                        }
                                    }, AdSettings.getInterstitialSecond());
                                } else {
                                    // showAdProgressDialog is not called on this path, so the
                                    // initial progress dialog is dismissed here.
                                    NetworkDialogHelper.dismissDialog();
                                    NetworkDialogHelper.dismissAdDialog();
                                    appOpenAdHolder[0].show(activity);
                                }
                            } else {
                                callback1.onAdClosed();
                                interstitialCount++;
                                NetworkDialogHelper.dismissDialog();
                            }
                        }
                    });
                } else {
                    callback1.onAdClosed();
                }
            } catch (Exception e) {
                Log.e("#catch_ad44", e.getMessage());
                e.printStackTrace();
            }
        } else {
            // Feature off: callback1 runs at once, and no load or dialog starts.
            callback1.onAdClosed();
        }

    }

    /**
     * Shows the preloaded interstitial if there is one and starts loading another; the ad's
     * dismissal then calls the callback through the shared field. Without a preloaded ad it shows
     * the custom interstitial when custom ads are enabled, and otherwise calls the callback right
     * away.
     */
    public static void showInterstitialAd(Activity activity, AdCallback callback1) {
        try {
            callback = callback1;

            if (AdSettings.getAdShow() == 1) {
                // Check if the ad is already loaded
                InterstitialAd interstitialAd = preloadedInterstitial;
                // The local copy read just above keeps this ad available for the delayed show,
                // even if the load started below replaces preloadedInterstitial first.
                if (interstitialAd != null) {
                    if (AdSettings.getInterstitialLoader() == 1) {
                        NetworkDialogHelper.showAdProgressDialog(activity);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NetworkDialogHelper.dismissAdDialog();
                                interstitialAd.show(activity);
                            }
                        }, AdSettings.getInterstitialSecond());
                    } else {
                        NetworkDialogHelper.dismissAdDialog();
                        interstitialAd.show(activity);
                    }
                }

                // Runs whether or not an ad was shown. While a cached ad waits out its delay, a
                // new ladder starts, and its result lands in preloadedInterstitial.
                loadInterstitialAd();
                // Returning here leaves callback1 to the ad's dismissal or show failure, which
                // reach it through the shared field.
                if (interstitialAd != null) {
                    return;
                }
            }
            // Also reached when getAdShow is not 1. The condition then fails, and callback1 runs
            // directly.
            if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                showCustomInterstitial(activity, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        callback1.onAdClosed();
                    }
                });
            } else {
                // When custom ads are off and no preloaded ad was shown, callback1 runs here
                // immediately.
                callback1.onAdClosed();
            }

        } catch (Exception e) {
            Log.e("#catch_ad22", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * A frequency gate for back navigation. Example: with getAdCountBack at 3, calls with counts
     * 0, 3, 6 and so on try to show an ad, and every call increments the count. With custom ads
     * off, a cached interstitial path does not call callback1 directly; only the ad's dismissal, or
     * its failure to show, reaches the shared callback.
     */
    public static void showInterstitialByFrequency(Activity activity, AdCallback callback1) {
        try {

            callback = callback1;
            // getAdOnBack gates only this method. When it is off, every call goes straight to
            // callback1 and the counter does not change.
            if (AdSettings.getAdShow() == 1 && AdSettings.getAdOnBack() == 1) {
                // A getAdCountBack of 0 makes the modulo throw ArithmeticException, and the catch
                // prints it before callback1 is reached.
                if (interstitialCount % AdSettings.getAdCountBack() == 0) {
                    InterstitialAd interstitialAd = preloadedInterstitial;
                    if (interstitialAd != null) {
                        if (AdSettings.getInterstitialLoader() == 1) {
                            NetworkDialogHelper.showAdProgressDialog(activity);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    NetworkDialogHelper.dismissAdDialog();
                                    interstitialAd.show(activity);
                                }
                            }, AdSettings.getInterstitialSecond());
                        } else {
                            NetworkDialogHelper.dismissAdDialog();
                            interstitialAd.show(activity);
                        }
                    } else {
                        // Unlike showInterstitialAd, a load starts here only when nothing is
                        // cached. A shown ad triggers its reload from its dismissal handler
                        // instead.
                        loadInterstitialAd();

                        if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                            showCustomInterstitial(activity, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    callback1.onAdClosed();
                                }
                            });
                        } else {
                            callback1.onAdClosed();
                        }
                    }
                } else {
                    callback1.onAdClosed();
                }
                // Incremented after every decision, whether an ad was shown or not, so the next
                // attempt comes after a fixed number of calls.
                interstitialCount++;
            } else {
                callback1.onAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gate as showInterstitialByFrequency, but without the getAdOnBack switch and with
     * getAdCount as the step. Example with getAdCount at 2: calls made while the counter is 0, 2
     * or 4 try an ad, and those at 1 or 3 go straight to callback1. The counter is shared with the
     * back-navigation gate.
     */
    public static void showInterstitialByCount(Activity activity, AdCallback callback1) {
        try {
            callback = callback1;
            if (AdSettings.getAdShow() == 1) {
                // A step of 0 throws ArithmeticException here, and the catch logs it.
                if (interstitialCount % AdSettings.getAdCount() == 0) {
                    InterstitialAd interstitialAd = preloadedInterstitial;
                    if (interstitialAd != null) {
                        if (AdSettings.getInterstitialLoader() == 1) {
                            NetworkDialogHelper.showAdProgressDialog(activity);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    NetworkDialogHelper.dismissAdDialog();
                                    interstitialAd.show(activity);
                                }
                            }, AdSettings.getInterstitialSecond());
                        } else {
                            NetworkDialogHelper.dismissAdDialog();
                            interstitialAd.show(activity);
                        }
                    } else {
                        loadInterstitialAd();
                        if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                            showCustomInterstitial(activity, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    callback1.onAdClosed();
                                }
                            });
                        } else {
                            callback1.onAdClosed();
                        }
                    }
                } else {
                    callback1.onAdClosed();
                }
                interstitialCount++;
            } else {
                callback1.onAdClosed();
            }
        } catch (Exception e) {
            Log.e("#catch_ad33", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts the native ladder for the big placement when nativeLoaderIndex is 0. Request types
     * follow getAdmobId as they do for the banner. Ids "0" and "1" try two units and ids "2" and
     * "3" try three before the house native replaces them. Each intermediate failure also calls
     * showBigNativeAd.
     */
    public static void loadNativeAdWithFallback(final Activity activity) {
        try {
            // Stored in the static field so the load listeners' log lines can read the unit id.
            adUnitIds = new String[]{
                    AdSettings.getAdmobNative1(),
                    AdSettings.getAdmobNative2(),
                    AdSettings.getAdmobNative3()
            };
            if (AdSettings.getAdShow() == 1) {
                Log.e("#5native_getIsAdm", String.valueOf(AdSettings.getAdmobId()));
                Log.e("#5nativeAdmob_cnt", String.valueOf(nativeLoaderIndex));
                if (AdSettings.getAdmobId().equals("0")) {
                    // A ladder already past unit one blocks a new start, so showBigNativeAd calls
                    // made during a ladder start nothing.
                    if (nativeLoaderIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);

                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.e("#5nativeAdmm000_load", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                                // Success sets the ladder back to unit one. The ad is only cached
                                // here and appears at the next render call.
                                nativeLoaderIndex = 0;
                                // showBigNativeAd and showNativeAdInRecycler read it from there.
                                AdManager.nativeAd = nativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // The index is read when the failure arrives, so it reflects any
                                // ladder step another loader has taken since this load began.
                                if (nativeLoaderIndex == 2) {
                                    nativeLoaderIndex = 0;
                                    showCustomNative(activity);
                                    return;
                                }
                                nativeLoaderIndex++;
                                if (nativeLoaderIndex == 1) {
                                    Log.e("#5admanager_2", String.valueOf(nativeLoaderIndex));
                                    // Starts unit two. showBigNativeAd then re-renders any ad
                                    // cached earlier, and its own loadNativeAdWithFallback call is
                                    // skipped because the index is now 1.
                                    loadNativeAdManagerFallback(activity);
                                }
                                showBigNativeAd(activity);

                            }
                        }).build().loadAd(new AdManagerAdRequest.Builder().build());
                    }
                }
                // Id "1" uses the same ladder as id "0", except that the first request is a plain
                // AdRequest.
                if (AdSettings.getAdmobId().equals("1")) {
                    if (nativeLoaderIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.e("#5nativeAdmob_load", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                                nativeLoaderIndex = 0;
                                AdManager.nativeAd = nativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoaderIndex));
                                if (nativeLoaderIndex == 2) {
                                    Log.e("#05faill", "customm");
                                    nativeLoaderIndex = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");
                                    return;
                                }
                                nativeLoaderIndex++;
                                if (nativeLoaderIndex == 1) {
                                    Log.e("#5admanager_2", String.valueOf(nativeLoaderIndex));
                                    loadNativeAdManagerFallback(activity);
                                }
                                showBigNativeAd(activity);
                            }
                        });

                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
                // Ids "2" and "3" continue through loadNativeAdAdmobFallback, which chooses the
                // request type for unit three.
                if (AdSettings.getAdmobId().equals("2")) {
                    if (nativeLoaderIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.e("#5nativeAdmob_load", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                                nativeLoaderIndex = 0;
                                AdManager.nativeAd = nativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoaderIndex));
                                if (nativeLoaderIndex == 2) {
                                    nativeLoaderIndex = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");
                                    return;
                                }
                                nativeLoaderIndex++;
                                if (nativeLoaderIndex == 1) {
                                    Log.e("#5admob_2", String.valueOf(nativeLoaderIndex));
                                    loadNativeAdAdmobFallback(activity);
                                }
                                showBigNativeAd(activity);

                            }
                        });

                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
                if (AdSettings.getAdmobId().equals("3")) {
                    if (nativeLoaderIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.e("#5nativeAdmob_load", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                                nativeLoaderIndex = 0;
                                AdManager.nativeAd = nativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoaderIndex));
                                if (nativeLoaderIndex == 2) {
                                    nativeLoaderIndex = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");
                                    return;
                                }
                                nativeLoaderIndex++;
                                if (nativeLoaderIndex == 1) {
                                    Log.e("#5admob_2", String.valueOf(nativeLoaderIndex));
                                    loadNativeAdAdmobFallback(activity);
                                }
                                showBigNativeAd(activity);

                            }
                        });

                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same unit order as loadNativeAdWithFallback, used to refill the cache for list items.
     * Failures move through the units with the Retry loaders, but nothing is rendered and no house
     * native appears when every unit fails. The index is shared with the fallback ladder, so while
     * either ladder runs, the other cannot start.
     */
    public static void loadNativeAdWithoutFallback(final Activity activity) {
        try {
            adUnitIds = new String[]{
                    AdSettings.getAdmobNative1(),
                    AdSettings.getAdmobNative2(),
                    AdSettings.getAdmobNative3()
            };
            if (AdSettings.getAdShow() == 1) {
                Log.e("#5native_getIsAdm", String.valueOf(AdSettings.getAdmobId()));
                Log.e("#5nativeAdmob_cnt", String.valueOf(nativeLoaderIndex));
                if (AdSettings.getAdmobId().equals("0")) {
                    if (nativeLoaderIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.e("#5nativeAdmm000_load", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                                nativeLoaderIndex = 0;
                                AdManager.nativeAd = nativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // End of this ladder: the index resets, and the previously cached
                                // ad stays in nativeAd.
                                if (nativeLoaderIndex == 2) {
                                    nativeLoaderIndex = 0;
                                    return;
                                }
                                nativeLoaderIndex++;
                                if (nativeLoaderIndex == 1) {
                                    Log.e("#5admanager_2", String.valueOf(nativeLoaderIndex));
                                    // Unit two goes through the Retry variant, which does not call
                                    // showBigNativeAd or showCustomNative.
                                    loadNativeAdManagerRetry(activity);
                                }
                            }
                        }).build().loadAd(new AdManagerAdRequest.Builder().build());
                    }
                }
                if (AdSettings.getAdmobId().equals("1")) {
                    if (nativeLoaderIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.e("#5nativeAdmob_load", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                                nativeLoaderIndex = 0;
                                AdManager.nativeAd = nativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoaderIndex));
                                if (nativeLoaderIndex == 2) {
                                    Log.e("#05faill", "customm");
                                    nativeLoaderIndex = 0;
                                    return;
                                }
                                nativeLoaderIndex++;
                                if (nativeLoaderIndex == 1) {
                                    Log.e("#5admanager_2", String.valueOf(nativeLoaderIndex));
                                    loadNativeAdManagerRetry(activity);
                                }
                            }
                        });

                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
                if (AdSettings.getAdmobId().equals("2")) {
                    if (nativeLoaderIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.e("#5nativeAdmob_load", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                                nativeLoaderIndex = 0;
                                AdManager.nativeAd = nativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoaderIndex));
                                if (nativeLoaderIndex == 2) {
                                    nativeLoaderIndex = 0;
                                    return;
                                }
                                nativeLoaderIndex++;
                                if (nativeLoaderIndex == 1) {
                                    Log.e("#5admob_2", String.valueOf(nativeLoaderIndex));
                                    loadNativeAdAdmobRetry(activity);
                                }
                            }
                        });

                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
                if (AdSettings.getAdmobId().equals("3")) {
                    if (nativeLoaderIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.e("#5nativeAdmob_load", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                                nativeLoaderIndex = 0;
                                AdManager.nativeAd = nativeAd;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#5admb_fail", String.valueOf(nativeLoaderIndex));
                                if (nativeLoaderIndex == 2) {
                                    nativeLoaderIndex = 0;
                                    return;
                                }
                                nativeLoaderIndex++;
                                if (nativeLoaderIndex == 1) {
                                    Log.e("#5admob_2", String.valueOf(nativeLoaderIndex));
                                    loadNativeAdAdmobRetry(activity);
                                }
                            }
                        });

                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("#catch_ad10", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Renders the cached nativeAd into relAd_bignative with a newly inflated full layout and then
     * starts the next ladder. The cached ad is kept, so later calls render it again until a load
     * replaces it. With nothing cached, the container stays visible when house ads are on and is
     * hidden otherwise.
     */
    public static void showBigNativeAd(Activity activity) {
        try {
            if (AdSettings.getAdShow() == 1) {
                bigNativeLayout = activity.findViewById(R.id.relAd_bignative);
                if (nativeAd != null) {
                    bigNativeLayout.setVisibility(View.VISIBLE);
                    // A new view per call lets the same NativeAd appear on several screens, unlike
                    // the single nativeAdView of the small placement.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.cockcrow_item_laynative, null);
                    populateFullNativeAd(nativeAd, adView);
                    try {
                        bigNativeLayout.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bigNativeLayout.addView(adView);
                    Log.e("#5native_show11", "nativeAd");
                } else {
                    if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                        bigNativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        bigNativeLayout.setVisibility(View.GONE);
                    }
                }
                // Skipped while a native ladder runs, because loadNativeAdWithFallback starts only
                // at index 0. The fallback loaders call this method after their failures, which
                // renders again and asks again.
                loadNativeAdWithFallback(activity);
            }
        } catch (Exception e) {
            Log.e("#catch_ad11", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Renders the cached nativeAd into an item container. A listType of "list" picks the
     * bignative1 layout, and any other value picks the bignative layout. A load starts only after
     * an ad has been rendered, so with nothing cached this method neither shows nor fetches
     * anything, and another native loader must fill the cache first.
     */
    public static void showNativeAdInRecycler(Activity activity, RelativeLayout nativeAdContainer, String listType) {
        try {
            if (AdSettings.getAdShow() == 1) {
                bigNativeLayout = nativeAdContainer;
                if (nativeAd != null) {
                    Log.e("#nativead", "" + nativeAd);
                    bigNativeLayout.setVisibility(View.VISIBLE);

                    // listType is compared with equals, so null throws and the catch leaves the
                    // container as it was.
                    if (listType.equals("list")) {
                        listNativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.cockcrow_item_recycler_bignative1, null);
                    } else if (listType.equals("grid")) {
                        listNativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.cockcrow_item_recycler_bignative, null);
                    } else {
                        listNativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.cockcrow_item_recycler_bignative, null);
                    }

                    populateCardNativeAd(nativeAd, listNativeAdView);
                    try {
                        bigNativeLayout.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bigNativeLayout.addView(listNativeAdView);
                    // Loads the next ad without the house fallback, so a failed ladder leaves this
                    // item's ad in place.
                    loadNativeAdWithoutFallback(activity);
                } else {
                    // Both branches hide the container, so an item never shows a house ad in place
                    // of a missing native ad.
                    if (AdSettings.getAdShow() == 1 && AdSettings.getCustomAdShow() == 1) {
                        bigNativeLayout.setVisibility(View.GONE);
                    } else {
                        bigNativeLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("#cat_recyy", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads the native unit at nativeLoaderIndex with an AdManagerAdRequest for the fallback
     * ladder. Callers enter with the index at 1 (ids "0" and "1", unit two) or at 2 (id "2", unit
     * three). Any failure ends in showCustomNative with the index reset: from 2 at once, and from
     * 1 once the increment makes it 2.
     */
    public static void loadNativeAdManagerFallback(Activity activity) {
        String[] adUnitIds = new String[]{
                AdSettings.getAdmobNative1(),
                AdSettings.getAdmobNative2(),
                AdSettings.getAdmobNative3()
        };
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("#5native_Admanagerload", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                // Success resets the ladder, and the cached ad waits for the next showBigNativeAd
                // or showNativeAdInRecycler.
                nativeLoaderIndex = 0;
                AdManager.nativeAd = nativeAd;

            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("#5_admnfail", String.valueOf(loadAdError));
                if (nativeLoaderIndex == 2) {
                    Log.e("#05faill", "customm1111");
                    nativeLoaderIndex = 0;
                    showCustomNative(activity);
                    return;
                }
                nativeLoaderIndex++;
                if (nativeLoaderIndex == 2) {
                    Log.e("#05faill11", "customm222");
                    nativeLoaderIndex = 0;
                    showCustomNative(activity);
                    return;
                }
                if (AdSettings.getAdmobId().equals("1")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admanager_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdManagerFallback(activity);
                    }
                }
                if (AdSettings.getAdmobId().equals("2")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admanager_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdManagerFallback(activity);
                    }
                }
                if (AdSettings.getAdmobId().equals("3")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admob_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdAdmobFallback(activity);
                    }
                }
                showBigNativeAd(activity);
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Retry counterpart of loadNativeAdManagerFallback, used by loadNativeAdWithoutFallback. Any
     * failure sets nativeLoaderIndex back to 0 and ends the ladder without a house native or a
     * re-render.
     */
    public static void loadNativeAdManagerRetry(Activity activity) {
        String[] adUnitIds = new String[]{
                AdSettings.getAdmobNative1(),
                AdSettings.getAdmobNative2(),
                AdSettings.getAdmobNative3()
        };
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("#5native_Admanagerload", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                nativeLoaderIndex = 0;
                AdManager.nativeAd = nativeAd;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("#5_admnfail", String.valueOf(loadAdError));
                if (nativeLoaderIndex == 2) {
                    Log.e("#05faill", "customm1111");
                    nativeLoaderIndex = 0;
                    return;
                }
                nativeLoaderIndex++;
                if (nativeLoaderIndex == 2) {
                    Log.e("#05faill11", "customm222");
                    nativeLoaderIndex = 0;
                    return;
                }
                if (AdSettings.getAdmobId().equals("1")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admanager_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdManagerRetry(activity);
                    }
                }
                if (AdSettings.getAdmobId().equals("2")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admanager_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdManagerRetry(activity);
                    }
                }
                if (AdSettings.getAdmobId().equals("3")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admob_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdAdmobRetry(activity);
                    }
                }
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * AdRequest step of the fallback ladder. Ids "2" and "3" enter it with the index at 1, and id
     * "3" enters it again from its own handler with the index at 2. From 1, a failure moves to 2:
     * id "2" switches to loadNativeAdManagerFallback for unit three, while id "3" stays here. A
     * failure at 2 ends in the house native.
     */
    public static void loadNativeAdAdmobFallback(Activity activity) {
        String[] adUnitIds = new String[]{
                AdSettings.getAdmobNative1(),
                AdSettings.getAdmobNative2(),
                AdSettings.getAdmobNative3()
        };
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("#5native_Admobload", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                nativeLoaderIndex = 0;
                AdManager.nativeAd = nativeAd;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("#5_admobfail", String.valueOf(loadAdError));
                if (nativeLoaderIndex == 2) {
                    Log.e("#05faill", "customm222");
                    nativeLoaderIndex = 0;
                    showCustomNative(activity);
                    return;
                }
                nativeLoaderIndex++;
                if (AdSettings.getAdmobId().equals("1")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admanager_2", String.valueOf(nativeLoaderIndex));
                        loadNativeAdManagerFallback(activity);
                    }
                }
                if (AdSettings.getAdmobId().equals("2")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admanager_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdManagerFallback(activity);
                    }
                }
                if (AdSettings.getAdmobId().equals("3")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admob_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdAdmobFallback(activity);
                    }
                }
                // Runs after the next step has started, re-rendering any older cached ad while the
                // new one loads.
                showBigNativeAd(activity);

            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Retry form of loadNativeAdAdmobFallback. The units come in the same order, but the last
     * failure only resets the index and renders nothing.
     */
    public static void loadNativeAdAdmobRetry(Activity activity) {
        String[] adUnitIds = new String[]{
                AdSettings.getAdmobNative1(),
                AdSettings.getAdmobNative2(),
                AdSettings.getAdmobNative3()
        };
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitIds[nativeLoaderIndex]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("#5native_Admobload", nativeLoaderIndex + "=" + adUnitIds[nativeLoaderIndex]);
                nativeLoaderIndex = 0;
                AdManager.nativeAd = nativeAd;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("#5_admobfail", String.valueOf(loadAdError));
                if (nativeLoaderIndex == 2) {
                    Log.e("#05faill", "customm222");
                    nativeLoaderIndex = 0;
                    return;
                }
                nativeLoaderIndex++;
                if (AdSettings.getAdmobId().equals("1")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admanager_2", String.valueOf(nativeLoaderIndex));
                        loadNativeAdManagerRetry(activity);
                    }
                }
                if (AdSettings.getAdmobId().equals("2")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admanager_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdManagerRetry(activity);
                    }
                }
                if (AdSettings.getAdmobId().equals("3")) {
                    if (nativeLoaderIndex == 2) {
                        Log.e("#5admob_3", String.valueOf(nativeLoaderIndex));
                        loadNativeAdAdmobRetry(activity);
                    }
                }
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the small layout's asset views with the NativeAdView and fills them from the ad.
     * setNativeAd at the end binds the ad to the filled view so the SDK can attribute clicks and
     * impressions. An exception at any earlier step skips the rest, including that binding.
     */
    public static void populateSimpleNativeAd(NativeAd nativeAd, NativeAdView adView) {
        try {
            // The asset views must be registered before setNativeAd, and each id must exist in
            // cockcrow_item_laybanner.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));

            LinearLayout native_bg = adView.findViewById(R.id.native_bg);
            // Null settings fall back to white for the background and to black for the ad tag. A
            // malformed string throws and skips the remaining steps.
            native_bg.setBackgroundColor(AdSettings.getNativeAdBgColor() != null ? Color.parseColor(AdSettings.getNativeAdBgColor()) : Color.parseColor("#ffffff"));

            TextView ad_tag_txt = adView.findViewById(R.id.ad_tag_txt); // Get the TextView from adView
            ad_tag_txt.setBackgroundColor(AdSettings.getNativeButtonColor() != null ? Color.parseColor(AdSettings.getNativeButtonColor()) : Color.parseColor("#000000"));

            // Set headline
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Set body
            if (nativeAd.getBody() == null) {
                // INVISIBLE keeps the body's space so the layout does not shift, while a missing
                // icon uses GONE and collapses.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            // Set call to action
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                ((Button) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdSettings.getNativeButtonColor())));
            }

            // Set icon
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeAd);

        } catch (Exception e) {
            Log.e("#catch_ad99", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Fills the full layout that showBigNativeAd uses. Each asset the ad lacks is hidden with
     * INVISIBLE, except the icon, which uses GONE. The tag and star colors follow the configured
     * button color with black as the default, and the background defaults to white.
     */
    public static void populateFullNativeAd(NativeAd nativeAd, NativeAdView adView) {
        try {
            // Set the media view.
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            LinearLayout native_bg = adView.findViewById(R.id.native_bg); // Get the background
            TextView ad_tag_txt = adView.findViewById(R.id.ad_tag_txt); // Get the TextView from adView
            RatingBar starBar = adView.findViewById(R.id.ad_stars);// Get starBar
            if (AdSettings.getNativeButtonColor() != null) {
                ad_tag_txt.setBackgroundColor(Color.parseColor(AdSettings.getNativeButtonColor()));
                // SRC_ATOP tints the filled stars of the rating bar's progress drawable with the
                // given color.
                starBar.getProgressDrawable().setColorFilter(Color.parseColor(AdSettings.getNativeButtonColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                ad_tag_txt.setBackgroundColor(Color.parseColor("#000000"));
                starBar.getProgressDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
            native_bg.setBackgroundColor(AdSettings.getNativeAdBgColor() != null ? Color.parseColor(AdSettings.getNativeAdBgColor()) : Color.parseColor("#ffffff"));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Set the media view.
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdSettings.getNativeButtonColor())));
            }
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Binds the ad only after every asset view has been filled.
            adView.setNativeAd(nativeAd);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card variant used by showNativeAdInRecycler. It fills the same assets as
     * populateFullNativeAd and also draws a filled, rounded background behind the call to action.
     */
    public static void populateCardNativeAd(NativeAd nativeAd, NativeAdView adView) {
        try {
            // Set the media view.
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            LinearLayout native_bg = adView.findViewById(R.id.native_bg); // Get the background
            TextView ad_call_to_action = adView.findViewById(R.id.ad_call_to_action); // Get the TextView from adView
            TextView ad_tag_txt = adView.findViewById(R.id.ad_tag_txt); // Get the TextView from adView
            RatingBar starBar = adView.findViewById(R.id.ad_stars);// Get starBar
            if (AdSettings.getNativeButtonColor() != null) {
                ad_tag_txt.setBackgroundColor(Color.parseColor(AdSettings.getNativeButtonColor()));
                starBar.getProgressDrawable().setColorFilter(Color.parseColor(AdSettings.getNativeButtonColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                ad_tag_txt.setBackgroundColor(Color.parseColor("#000000"));
                starBar.getProgressDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
            native_bg.setBackgroundColor(AdSettings.getNativeAdBgColor() != null ? Color.parseColor(AdSettings.getNativeAdBgColor()) : Color.parseColor("#ffffff"));


            // The radii are in pixels. The eight values are x and y radius pairs for the four
            // corners, so each corner gets a 60 px radius regardless of screen density.
            float roundedCorner = 60;
            float[] radii = new float[]{roundedCorner, roundedCorner, roundedCorner, roundedCorner, roundedCorner, roundedCorner, roundedCorner, roundedCorner};
            // Null inset and inner radii give a solid rounded rectangle with no hole.
            RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
            ShapeDrawable bgShapeDrawable = new ShapeDrawable(roundRectShape);

            if (AdSettings.getNativeButtonColor() != null) {
                bgShapeDrawable.getPaint().setColor(Color.parseColor(AdSettings.getNativeButtonColor()));
            } else {
                // Fixed fill used when no button color is configured.
                bgShapeDrawable.getPaint().setColor(Color.parseColor("#641ABA"));
            }
            bgShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            bgShapeDrawable.getPaint().setAntiAlias(true);
            // setFlags replaces every paint flag with ANTI_ALIAS_FLAG alone. The style set above
            // is not a flag and is kept.
            bgShapeDrawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            ad_call_to_action.setBackground(bgShapeDrawable);

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Set the media view.
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                // The tint list set next is applied over the ShapeDrawable background assigned
                // earlier.
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdSettings.getNativeButtonColor())));
            }
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeAd);

        } catch (Exception e) {
            Log.e("#excrr_frmae", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached rewarded ad and, when it is dismissed, calls callback1 only if the reward
     * was earned. Closing the ad early does not call the caller back. With nothing cached,
     * callback1 runs at once and a load starts for the next call.
     */
    public static void showRewardedAd(Activity activity, AdCallback callback1) {
        try {
            callback = callback1;

            if (AdSettings.getAdShow() == 1) {

                RewardedAd rewardedAdLocal = rewardedAd;
                Log.e("#rewardedAd", "" + rewardedAdLocal);
                if (rewardedAdLocal != null) {
                    // Callbacks are attached just before the show, so they refer to this call's
                    // callback1.
                    rewardedAdLocal.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError paramAdError) {
                            // If the ad cannot be shown, the house interstitial takes its place
                            // and closes into callback1. With house ads off, that call reaches
                            // callback1 at once.
                            showCustomInterstitial(activity, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    callback1.onAdClosed();
                                }
                            });
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Gloaming_AppOpenController.adFullScreenShown = false;
                            // Cleared on dismissal so the used ad is not shown again.
                            // loadRewardedAd below fills the field again.
                            rewardedAd = null;
                            if (rewardEarned) {
                                rewardEarned = false;
                                callback1.onAdClosed();
                            }
                            loadRewardedAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Gloaming_AppOpenController.adFullScreenShown = true;
                        }
                    });

                    // Called on the field, which still holds rewardedAdLocal at this point.
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            rewardItem.getType();
                            rewardItem.getAmount();
                            rewardEarned = true;
                        }
                    });
                } else {
                    // No cached ad: the caller goes on without an ad, and loadRewardedAd prepares
                    // one for the next call.
                    callback1.onAdClosed();
                    loadRewardedAd(activity);
                }
            } else {
                callback1.onAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads one rewarded ad from getAdmobRewardedVideo into rewardedAd, with no retry ladder. A
     * failure leaves the field null until the next call.
     */
    public static void loadRewardedAd(Activity activity) {
        try {
            if (AdSettings.getAdShow() == 1) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(activity, AdSettings.getAdmobRewardedVideo(), adRequest,
                        new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("#RewardAdd", String.valueOf(loadAdError));
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                rewardedAd = ad;
                            }
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
