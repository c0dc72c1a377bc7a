/*
 * Application entry point that sets up process-wide services once at startup. It stores static
 * handles to itself, an analytics instance, and a shared event parameter bundle used by the
 * activities. It also initializes LitePal and installs the Fragmentation library.
 */
package com.velterix.allvideodownloader;

import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.velterix.allvideodownloader.Downloader.feature.Download_Manager_fil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.videosaver.allvideodownloader.downloaderapp.R;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

import org.litepal.LitePal;

public class MyApp extends MultiDexApplication {

    public static MyApp application;
    public static MyApp instance;
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Shared by the logEvent calls in the activities. It starts empty, and any value put in it is
     * sent with every later event.
     */
    public static Bundle eventParams;
    public Intent downloadManagerIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance= this;
        application= this;
        firebaseAnalytics= FirebaseAnalytics.getInstance(this);
        eventParams = new Bundle();
        LitePal.initialize(this);
        Fragmentation.FragmentationBuilder builder = Fragmentation.builder();
        // Stack view mode 0, debug on, and an exception handler with no overrides; install()
        // applies this configuration.
        builder.stackViewMode(0);
        builder.debug(true);
        builder.handleException(new ExceptionHandler() {});
        builder.install();

        // Only built here; it targets Download_Manager_fil through the application context.
        downloadManagerIntent = new Intent(this.getApplicationContext() , Download_Manager_fil.class);
        // Opens the named preferences file once; the returned object is not kept.
        getSharedPreferences(getString(R.string.pref_file_name), MODE_PRIVATE);
    }

}
