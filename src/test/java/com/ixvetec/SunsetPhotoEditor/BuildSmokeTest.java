package com.ixvetec.SunsetPhotoEditor;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void appNameComesFromResources() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Sunset Photo Editor", c.getString(R.string.app_name));
    }
}
