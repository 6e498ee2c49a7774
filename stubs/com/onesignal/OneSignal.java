// Stand-in for the OneSignal push SDK (com.onesignal, 4.x calls), which the registry does not
// serve. It registers nothing and sends nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
