package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.SunsetPhotoEditor.HostActivity;
import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String LINK = "https://apps.example/lake";
    private HostActivity activity;
    private int moves;
    private final AdManager.AdCallback next = () -> moves++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // what the splash does with the "our apps" list it fetched
        NetworkDialogHelper.pendingDialogs.clear();
        NetworkDialogHelper.pendingDialogs.add(new CustomAppItem("", "Lake", LINK, "Lake Frames", "Frames by the lake", ""));
        AdManager.prefetchBigNativeAssetsA(activity);
        AdManager.prefetchBigNativeAssetsB(activity);
        AdManager.prefetchSmallNativeAssets(activity);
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

        big.findViewById(R.id.button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(LINK), opened.getData());
    }
}
