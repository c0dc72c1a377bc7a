/*
 * Routes process lifecycle events to AppOpenManager's annotated methods without reflection: pause,
 * resume and start each call their matching method, and all other events are ignored.
 */
package com.velterix.allvideodownloader;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager provider) {
        mReceiver = provider;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger info) {
        boolean hasLogger = info != null;
        // Returns at once on the any-event pass, because no handler is bound to every event. When
        // a logger is given, approveCall lets each method run at most once per dispatch.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || info.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || info.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || info.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
