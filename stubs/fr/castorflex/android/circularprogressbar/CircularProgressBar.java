// Replacement for CircularProgressBar (fr.castorflex.android.circularprogressbar), which the
// registry does not serve. Written from the app's callers: layouts hold it and the code only shows
// and hides it, so it is the platform's indeterminate round ProgressBar.
package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
