/*
 * Opens the main screen once the splash has loaded the config. One test checks that the festival
 * banner fills in from the content server, that each tile, share, rate and privacy button fires
 * the expected intent, and that leaving takes two back presses. The other points the content
 * client at an unreachable address and checks that the banner's spinner still stops and the
 * server-error toast appears.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdSettings;
import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import utils.ApiHelper;
import utils.AppConfig;

/** The main screen, its back, and its banner when the content server fails. */
public class MainScreenTest extends ScreensTestBase {

    private Gloaming_MainActivity main() {
        splash(); // the config: custom ads off, the privacy link
        return start(Gloaming_MainActivity.class, new Intent(app, Gloaming_MainActivity.class));
    }

    @Test
    public void festivalBannerTilesShareRatePrivacyAndBackTwice() {
        Gloaming_MainActivity main = main();
        TextView festival = main.findViewById(R.id.festi_name);
        // The festival name arrives asynchronously from the stub server, so the test polls until
        // it shows, and only then must the spinner be hidden.
        await(() -> "Diwali".equals(festival.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());

        // Each row pairs a clickable view id with the screen class its click must open. Two tiles
        // lead to the same category screen and two lead to My Creations.
        Object[][] tiles = {{R.id.rel1, Gloaming_Frame_Festi_Activity.class}, {R.id.ivstart, Gloaming_App_Frame_Activity.class},
                {R.id.btn_start, Gloaming_Frame_main_category.class}, {R.id.festival_btn, Gloaming_Frame_main_category.class},
                {R.id.ivalbum, Gloaming_MyImageCreationActivity.class}, {R.id.ll_about, Gloaming_MyImageCreationActivity.class},
                {R.id.btquote, Gloaming_QuotesActivity.class}};
        int[] screenTypes = {100, 101, 102, 103};
        // The loop index also picks the extra checks. Tiles 0 to 3 must set AppConfig.screenType
        // to 100, 101, 102 and 103 in order. Tiles 2 and 3 must also set frameType to 101 and 102.
        // Tile 6 must pass a "quote" extra of "start".
        for (int i = 0; i < tiles.length; i++) {
            Intent next = clickToNext(main, (Integer) tiles[i][0]);
            assertEquals(((Class<?>) tiles[i][1]).getName(), next.getComponent().getClassName());
            if (i < 4) assertEquals(screenTypes[i], AppConfig.screenType);
            if (i == 2 || i == 3) assertEquals(i == 2 ? 101 : 102, AppConfig.frameType);
            if (i == 6) assertEquals("start", next.getStringExtra("quote"));
        }

        String store = "details?id=" + app.getPackageName();
        assertTrue(clickToNext(main, R.id.ll_share).getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + store));
        assertEquals("market://" + store, clickToNext(main, R.id.ll_rate).getDataString());
        assertEquals(AdSettings.getPrivacy(), clickToNext(main, R.id.ll_privacy).getDataString());

        // The first back press only shows a toast and keeps the screen open. The second, right
        // after it, finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerSpinnerStopsWhenTheServerFails() {
        // A loopback port that the test expects to refuse connections makes the banner request
        // fail without any response.
        ApiHelper.serverUrl = "http://127.0.0.1:1/api";
        Gloaming_MainActivity main = main();
        await(() -> main.getString(R.string.err_server).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
    }
}
