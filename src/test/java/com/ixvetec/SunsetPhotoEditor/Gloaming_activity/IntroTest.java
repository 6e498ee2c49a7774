/*
 * Walks the first-start path from the splash screen through the privacy, language and permission
 * screens to the main screen, checking what each one loads, stores or requests before its button
 * leads on. Each screen is kept so that, at the end, back can be pressed on all three, last one
 * first, and each must finish.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Test;

import java.util.Arrays;

/** The first-start intro from the launcher, and back on its screens. */
public class IntroTest extends ScreensTestBase {

    /**
     * Reads, through Robolectric's shadow, which drawable resource the ImageView's current image
     * was created from, so icon swaps can be compared as resource ids.
     */
    private static int shownIcon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void privacyLanguagePermissionThenMain() throws Exception {
        Gloaming_PrivacyAct privacy = startNext(pressStart(splash()));
        assertEquals(server.getConfigUrl() + "privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

        Gloaming_LanguageAct language = startNext(clickToNext(privacy, R.id.getstarted));
        language.findViewById(R.id.hinding).performClick();
        // Choosing Hindi is stored at once under "lang" in MyPrefsFile. Its radio icon becomes the
        // filled one and the other option's becomes unfilled.
        assertEquals("Hindi", app.getSharedPreferences("MyPrefsFile", 0).getString("lang", null));
        assertEquals(R.drawable.cockcrow_install_vector_fill, shownIcon(language, R.id.rd_f1));
        assertEquals(R.drawable.cockcrow_install_vector_unfill, shownIcon(language, R.id.rd_f));

        Gloaming_PermissionAct permission = startNext(clickToNext(language, R.id.nextbtnn));
        assertTrue(Arrays.asList(shadowOf(permission).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(Gloaming_MainActivity.class.getName(), clickToNext(permission, R.id.nextbtnns).getComponent().getClassName());

        for (Activity screen : new Activity[]{permission, language, privacy}) {
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
