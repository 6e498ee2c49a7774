package com.ixvetec.SunsetPhotoEditor.Gloaming_view;

import android.content.Context;

import utils.AppConfig;

/**
 * The key a like request is sent with: the current user's id.
 */
public class KeyUtils {

    public static String getKey(Context context) {
        // The context is not read; the key comes from AppConfig.currentUser.
        return AppConfig.currentUser.getId();
    }
}
