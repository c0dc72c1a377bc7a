// Stand-in for Firebase Analytics: logs events and keeps them in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static FirebaseAnalytics instance;
    public final List<String> eventNames = new ArrayList<>();
    public final List<Bundle> eventParams = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Nothing is sent here; the name and a copy of the params are kept in memory.
     */
    public synchronized void logEvent(String name, Bundle params) {
        Log.d("FA", "Logging event: " + name + ", " + params);
        eventNames.add(name);
        eventParams.add(params == null ? null : new Bundle(params));
    }
}
