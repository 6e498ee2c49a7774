/*
 * Forwards lifecycle events to the controller. Only ON_START is passed on, as a call to onStart,
 * and calls flagged onAny are ignored. When a MethodCallsLogger is given, the call runs only if
 * the logger approves the name "onStart" with call type 1.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Gloaming_AppOpenController_LifecycleAdapter implements GeneratedAdapter {
    final Gloaming_AppOpenController controller;

    Gloaming_AppOpenController_LifecycleAdapter(Gloaming_AppOpenController controller) {
        this.controller = controller;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if(onAny) return;

        if(event == Lifecycle.Event.ON_START) {
            if(!hasLogger || logger.approveCall("onStart", 1)) {
                controller.onStart();
            }

        }
    }
}
