// Stand-in for Firebase Analytics (com.google.firebase.analytics), which the registry does not
// serve. The app only gets the instance and logs nothing through it, so it does nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }
}
