// Replacement for uCrop's UCrop builder (com.yalantis.ucrop), which the registry does not serve.
// Written from the app's callers: it packs the source, the destination, the size limit and the
// options into an Intent for UCropActivity, started for REQUEST_CROP; getOutput reads the
// destination back from the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    static final String EXTRA_INPUT_URI = "source";
    static final String EXTRA_OUTPUT_URI = "destination";
    static final String EXTRA_MAX_SIZE_X = "maxWidth";
    static final String EXTRA_MAX_SIZE_Y = "maxHeight";
    static final String EXTRA_FREE_STYLE_CROP = "freeStyle";
    static final String EXTRA_TOOL_BAR_COLOR = "toolbarColor";
    static final String EXTRA_STATUS_BAR_COLOR = "statusBarColor";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    // The result is scaled down to fit width x height when larger.
    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.optionBundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {

        final Bundle optionBundle = new Bundle();

        public Options() {
        }

        // True lets the frame take any ratio; false (the default) keeps the picture's ratio.
        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt(EXTRA_TOOL_BAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }
    }
}
