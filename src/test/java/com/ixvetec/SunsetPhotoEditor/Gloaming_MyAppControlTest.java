/*
 * Checks the application class under Robolectric in three ways. First, start-up creates the
 * database and maps the saved theme string to a night mode. Second, a connectivity broadcast with
 * no active network shows a dialog, and a later connected broadcast dismisses that same dialog.
 * Third, the app-open controller appears after the ads SDK calls back and counts trips to the
 * background. Static fields of the app and the controller are read or reset directly, so no test
 * depends on a fresh instance.
 */
package com.ixvetec.SunsetPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.Gloaming_AppOpenController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import storage.DatabaseHelper;
import storage.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class Gloaming_MyAppControlTest {

    /**
     * Runs the tasks queued on the main looper, such as delivered broadcasts and posted callbacks,
     * before the assertions read their effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUpCreatesTheDatabaseAndSetsTheTheme() {
        Gloaming_MyAppControl app = (Gloaming_MyAppControl) RuntimeEnvironment.getApplication();
        assertEquals(app, Gloaming_MyAppControl.getInstance());
        assertTrue(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).exists());

        // each further start opens the database again and sets the night mode from the saved theme
        String[] themes = {"on", "off", "system"};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int i = 0; i < themes.length; i++) {
            // commit() writes synchronously, so the onCreate call below reads the new theme rather
            // than an older value.
            app.getSharedPreferences(PreferencesManager.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PreferencesManager.KEY_THEME, themes[i]).commit();
            app.onCreate();
            // The theme string is the assertion message, so a failure names which of on, off or
            // system mapped wrongly.
            assertEquals(themes[i], modes[i], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void offlineScreenIsBlockedUntilTheNetworkReturns() {
        Robolectric.buildActivity(HostActivity.class).setup();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is how the shadowed ConnectivityManager reports no connection; the
        // broadcast then makes the app look again.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // This dialog object is kept, so the later check sees whether this same dialog was
        // dismissed and not whether some newer one is showing.
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(noInternet.isShowing());
    }

    @Test
    public void appOpenControllerComesWithTheAdsSdkAndCountsTripsToBackground() {
        // Clearing the static field first shows that the controller read below was set by the
        // SDK's initialization callback and not left over from an earlier test.
        Gloaming_MyAppControl.appOpenController = null;
        idle(); // MobileAds.initialize calls back
        Gloaming_AppOpenController controller = Gloaming_MyAppControl.appOpenController;
        assertNotNull(controller);

        // ProcessLifecycleOwner is bound to the first Application of the test JVM only, so the
        // controller observes this screen's lifecycle: ON_START reaches it through its adapter.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).create();
        host.get().getLifecycle().addObserver(controller);
        // Logs are cleared so only the load attempts caused by this start are inspected.
        ShadowLog.clear();
        host.start().resume();
        idle(); // no fill on any of the three app-open units
        for (String tag : new String[]{"#0adopn_appman_1", "#0adopn_appman_2", "#0adopn_appman_3"}) {
            // The tag is the assertion message, so a failure names the unit that logged nothing.
            assertFalse(tag, ShadowLog.getLogsForTag(tag).isEmpty());
        }
        assertFalse(controller.isAdLoaded());

        // The count is static and may already be above zero, so the check is relative: one pause
        // and stop must add exactly one.
        int trips = Gloaming_AppOpenController.backgroundCount;
        host.pause().stop();
        assertEquals(trips + 1, Gloaming_AppOpenController.backgroundCount);
        assertEquals("background", Gloaming_AppOpenController.currentState);
    }
}
