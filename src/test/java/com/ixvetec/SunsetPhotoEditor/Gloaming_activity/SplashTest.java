/*
 * Checks the splash screen against the config served by the shared test server. It covers which
 * settings get stored, and where Start leads on the first launch and on a later one. It also
 * covers the retry dialog when the config host drops the connection or answers with an HTTP error,
 * the update dialog, and the custom ads fed by the app list. Tests that change the shared static
 * config restore the old values in a finally block, because the config outlives each test.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdSettings;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.CustomAppItem;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;
import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import recycler.RecyclerCounts;
import utils.AppConfig;

/** The splash screen against the config stand-in. */
public class SplashTest extends ScreensTestBase {

    /**
     * Waits until the latest dialog is showing and holds this view, which tells the splash's
     * dialogs apart, then returns it.
     */
    private static Dialog showingDialog(int withView) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(withView) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The view's rectangle in screen coordinates, built from its on-screen location and its size.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void configIsStoredAndStartOpensTheIntroOnceThenMain() {
        Gloaming_SplashActivity splash = splash();
        // The privacy link is resolved against the config URL, with privacy.html appended.
        assertEquals(server.getConfigUrl() + "privacy.html", AdSettings.getPrivacy());
        assertEquals(1, AdSettings.getIntroShow());
        assertEquals(3, AdSettings.getAdCount());
        assertEquals("1", AppConfig.frameActivity);
        assertEquals(6, RecyclerCounts.frameRecyclerInt);
        assertEquals(4, RecyclerCounts.mainCategoryActivityCount);

        // The intro shows once: the first Start opens privacy, and a second launch of the splash
        // goes straight to main.
        assertEquals(Gloaming_PrivacyAct.class.getName(), pressStart(splash).getComponent().getClassName());
        assertEquals(Gloaming_MainActivity.class.getName(), pressStart(splash()).getComponent().getClassName());
    }

    @Test
    public void configHostDownShowsTheRetryDialogAndTheSecondOkShowsStart() {
        configDown = true;
        retryDialogTwiceThenStart();
    }

    /**
     * Shared by the dropped-connection and HTTP-error cases: each of two failed loads shows a
     * dialog while Start stays invisible, and only after the second OK does Start appear.
     */
    private void retryDialogTwiceThenStart() {
        Gloaming_SplashActivity splash = start(Gloaming_SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        View startButton = splash.findViewById(R.id.Start_bt);
        for (int ok = 0; ok < 2; ok++) {
            assertEquals(View.INVISIBLE, startButton.getVisibility());
            Dialog failed = showingDialog(R.id.btappOk);
            failed.findViewById(R.id.btappOk).performClick();
            assertFalse(failed.isShowing());
        }
        await(() -> startButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void updateDialogWhenThisVersionIsListed() {
        // Stored on the shared config handler for this test only.
        config.put("Updatedialog", "1").put("Updateappversion", "9,10");
        try {
            Gloaming_SplashActivity splash = splash();
            Dialog update = showingDialog(R.id.update);
            update.findViewById(R.id.update).performClick();
            assertFalse(update.isShowing());
            // The update button opens the Play Store listing for this package.
            assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStarted(splash).getDataString());
        } finally {
            config.put("Updatedialog", "0").put("Updateappversion", "8,9");
        }
    }

    @Test
    public void ourAppsListFeedsTheCustomAds() {
        config.put("IsCustomAdShow", "1");
        try {
            Gloaming_SplashActivity splash = splash();
            List<String> titles = new ArrayList<>();
            // The app list arrives in the background, so the test waits until it is filled before
            // reading titles.
            await(() -> !NetworkDialogHelper.customApps.isEmpty());
            for (CustomAppItem item : NetworkDialogHelper.customApps) titles.add(item.getTitle());
            assertTrue(titles.contains("Stand-in Camera"));

            splash.findViewById(R.id.Start_bt).performClick();
            // With custom ads on, Start first shows an ad dialog drawn from the list; closing it
            // lets the splash go on to privacy.
            Dialog ad = showingDialog(R.id.imgClose);
            assertTrue(titles.contains(((TextView) ad.findViewById(R.id.tvTitle)).getText().toString()));
            ad.findViewById(R.id.imgClose).performClick();
            assertEquals(Gloaming_PrivacyAct.class.getName(), nextStarted(splash).getComponent().getClassName());

            Gloaming_SplashActivity again = splash(); // the list is kept: both native cards fill
            ViewGroup small = again.findViewById(R.id.relAd_smallnativetemp), big = again.findViewById(R.id.relAd_bignative);
            // Waits until both native cards have content and the big one is laid out, so the sizes
            // below are final.
            await(() -> small.getChildCount() > 0 && big.getChildCount() > 0 && !big.isLayoutRequested());
            View start = again.findViewById(R.id.Start_bt);
            Rect shown = new Rect();
            assertTrue(start.getGlobalVisibleRect(shown));
            // Start must be fully visible, with its visible area equal to its whole area, and must
            // not overlap the ad area.
            assertEquals(start.getWidth() * start.getHeight(), shown.width() * shown.height());
            assertFalse(Rect.intersects(onScreen(start), onScreen(again.findViewById(R.id.splash_ads))));
        } finally {
            config.put("IsCustomAdShow", "0");
        }
    }

    @Test
    public void configHttpErrorShowsTheRetryDialogAndTheSecondOkShowsStart() {
        // The config path answers 503 with no body instead of the config.
        configStatus = 503;
        retryDialogTwiceThenStart();
    }
}
