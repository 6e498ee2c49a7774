/*
 * Robolectric tests of AdManager's show and load paths. Each test starts with a fresh
 * HostActivity, a one-entry "our apps" list and prefetched native assets, then counts how often
 * the next callback runs. The asserts therefore check how many times a caller moves on when an ad
 * shows, falls back to the custom list or fails. The Filling shadow makes interstitial loads fill
 * through the main looper, and ShownAd lets a test show, close or break an ad by hand. idle()
 * drains the main looper before any assert that depends on posted work.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixvetec.SunsetPhotoEditor.Gloaming_MyAppControl;
import com.ixvetec.SunsetPhotoEditor.HostActivity;
import com.ixvetec.SunsetPhotoEditor.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String LINK = "https://apps.example/lake";
    private HostActivity activity;
    private int moves;
    /**
     * Each hand-back from AdManager adds one to moves. The total carries across the steps within a
     * single test.
     */
    private final AdManager.AdCallback next = () -> moves++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // what the splash does with the "our apps" list it fetched
        NetworkDialogHelper.customApps.clear();
        // The title, description and LINK set here are the values the custom-ad asserts below read
        // back.
        NetworkDialogHelper.customApps.add(new CustomAppItem("", "Lake", LINK, "Lake Frames", "Frames by the lake", ""));
        AdManager.prefetchBigNativeAssetsA(activity);
        AdManager.prefetchBigNativeAssetsB(activity);
        AdManager.prefetchSmallNativeAssets(activity);
        // This counter is static, so it is reset here instead of relying on its initial value.
        AdManager.interstitialCount = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void gatesMoveOnWithoutAnAd() {
        AdSettings.putInt("IsCustomAdShow", 0);
        // Both IsAdShow values are tried. Each pass hands back from all four gates after idle, so
        // moves reaches 4 on the first pass and 8 on the second.
        for (int adShow = 0; adShow <= 1; adShow++) {
            AdSettings.putInt("IsAdShow", adShow);
            AdManager.showInterstitialByCount(activity, next);
            AdManager.showInterstitialByFrequency(activity, next);
            AdManager.showAppOpenAd(activity, next);
            AdManager.showRewardedAd(activity, next);
            idle();
            assertEquals(4 * (adShow + 1), moves);
        }

        // custom ads on: the "our apps" interstitial waits for its close icon
        AdSettings.putInt("IsCustomAdShow", 1);
        // With the counter back at 0, the count gate shows the custom dialog. moves stays at 8
        // until the imgClose click adds one and dismisses the dialog.
        AdManager.interstitialCount = 0;
        AdManager.showInterstitialByCount(activity, next);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("Lake Frames", text(ad.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(8, moves);
        ad.findViewById(R.id.imgClose).performClick();
        assertEquals(9, moves);
        assertFalse(ad.isShowing());
    }

    @Test
    public void customNativeSlotsFillFromTheList() {
        // Starting from the first native unit keeps the fallback path the same on every run.
        AdManager.nativeLoaderIndex = 0;
        AdManager.showBigNativeAd(activity);
        AdManager.showNativeAdInto(activity, R.id.relAd_smallnativetemp);
        idle(); // the native units never fill, so both slots fall back to the list

        View big = activity.findViewById(R.id.relAd_bignative);
        View small = activity.findViewById(R.id.relAd_smallnativetemp);
        assertEquals("Lake Frames", text(big, R.id.tvTitle));
        assertEquals("Frames by the lake", text(big, R.id.tvDescription));
        assertEquals("Lake Frames", text(small, R.id.tvTitlesml));
        assertEquals("Frames by the lake", text(small, R.id.tvDescriptionsml));

        // The big slot's button fires an ACTION_VIEW intent for LINK. Robolectric records that
        // intent instead of starting anything.
        big.findViewById(R.id.button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(LINK), opened.getData());
    }

    @Test
    public void brokenAdsLetTheCallerGoOn() {
        // no "our apps" list yet: the small custom native takes its progress dialog down again
        NetworkDialogHelper.customApps.clear();
        AdManager.showSmallNativeAd(activity);
        assertFalse(NetworkDialogHelper.progressDialog.isShowing());

        // a config without a button colour: the custom interstitial closes and the caller moves on
        AdSettings.putString("NativeButtonColor", "");
        AdManager.showCustomInterstitial(activity, next);
        assertEquals(1, moves);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // id "0" and all three banner units without fill: the ladder ends ready to start again
        AdManager.loadBannerAd(activity);
        idle();
        // An index back at 0 means the next banner load begins with the first unit again.
        assertEquals(0, AdManager.bannerLoaderIndex);
    }

    /** An interstitial that fills; show puts it on screen (or fails, if broken) until close. */
    public static class ShownAd extends InterstitialAd {
        FullScreenContentCallback screen;
        /**
         * broken is checked at show time: the ad either reports a failed show and stays hidden, or
         * reports that it was shown.
         */
        boolean showing, broken;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            screen = callback;
        }

        @Override
        public void show(Activity activity) {
            showing = !broken;
            if (broken) {
                screen.onAdFailedToShowFullScreenContent(new AdError(0, "Not shown.", ""));
            } else {
                screen.onAdShowedFullScreenContent();
            }
        }

        /**
         * This mimics the user dismissing the ad. The dismissed callback is what lets moves
         * advance in the test.
         */
        void close() {
            showing = false;
            screen.onAdDismissedFullScreenContent();
        }
    }

    /** The SDK when every interstitial load fills. */
    @Implements(InterstitialAd.class)
    public static class Filling {
        /**
         * This holds the latest ad handed out by load, so a test can inspect ads that AdManager
         * loaded internally.
         */
        static ShownAd last;

        @Implementation
        protected static void load(Context context, String id, AdRequest request, InterstitialAdLoadCallback callback) {
            ShownAd ad = new ShownAd();
            // The ad is delivered through the main looper, so a test must call idle() before the
            // ad is available.
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(last = ad));
        }
    }

    /**
     * instrumentedPackages lets Robolectric apply the Filling shadow to the ads library's
     * interstitial class.
     */
    @Test
    @Config(shadows = Filling.class, instrumentedPackages = "com.google.android.gms.ads.interstitial")
    public void shownAdsHandBackOnce() throws Exception {
        AdSettings.putInt("IsCustomAdShow", 0);
        // Custom ads are off so that the interstitial comes from the shadowed load rather than the
        // "our apps" dialog.
        AdSettings.putInt("InterstitialLoader", 0);
        AdManager.loadInterstitialAd();
        idle();
        // a preloaded interstitial: the caller waits for its close, then moves on once
        ShownAd ad = (ShownAd) AdManager.preloadedInterstitial;
        AdManager.showInterstitialAd(activity, next);
        idle();
        assertTrue(ad.showing);
        assertEquals(0, moves);
        ad.close();
        idle();
        assertEquals(1, moves);

        // one that cannot be shown hands back at once and is dropped
        ((ShownAd) AdManager.preloadedInterstitial).broken = true;
        AdManager.showInterstitialByCount(activity, next);
        // There is no idle() before this assert, so the failed show must hand back synchronously.
        assertEquals(2, moves);
        assertNull(AdManager.preloadedInterstitial);

        // the same for an app open ad: it is dropped, so the next foreground asks for a new one
        Gloaming_AppOpenController opener = new Gloaming_AppOpenController((Gloaming_MyAppControl) activity.getApplication());
        // appOpenAd is private, so reflection plants an ad whose show always fails.
        Field held = Gloaming_AppOpenController.class.getDeclaredField("appOpenAd");
        held.setAccessible(true);
        held.set(opener, new AppOpenAd() {
            FullScreenContentCallback screen;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                screen = callback;
            }

            @Override
            public void show(Activity activity) {
                screen.onAdFailedToShowFullScreenContent(new AdError(0, "Not shown.", ""));
            }
        });
        // This static counter is set to a known value before the show attempt.
        Gloaming_AppOpenController.backgroundCount = 0;
        opener.showAdIfAvailable();
        assertFalse(opener.isAdLoaded());

        // the splash's own interstitial: no progress dialog stays behind it
        AdManager.showAppOpenAd(activity, next);
        idle();
        // Filling.last is the interstitial loaded inside showAppOpenAd. The test holds no other
        // reference to it.
        assertTrue(Filling.last.showing);
        assertFalse(NetworkDialogHelper.progressDialog.isShowing());
    }
}
