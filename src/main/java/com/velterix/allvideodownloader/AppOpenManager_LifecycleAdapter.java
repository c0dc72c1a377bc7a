package com.velterix.allvideodownloader;

import b.o.d_2;
import b.o.e_2;
import b.o.i_2;
import b.o.n;

/**
 * Passes ON_PAUSE, ON_RESUME and ON_START to the matching AppOpenManager method; every other event
 * is ignored.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager provider) {
        mReceiver = provider;
    }

    @Override
    public void a(i_2 owner, e_2.a_2 event, boolean onAny, n info) {
        boolean hasLogger = info != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_PAUSE) {
            if (!hasLogger || info.a("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
        if (event == e_2.a_2.ON_RESUME) {
            if (!hasLogger || info.a("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (!hasLogger || info.a("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
