package com.velterix.allvideodownloader;

import android.content.Intent;
import android.os.Bundle;

import b.q.f_2;

import app.account.access.j;

import com.velterix.allvideodownloader.Downloader.feature.Download_Manager_fil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.videosaver.allvideodownloader.downloaderapp.R;

import f.a.a.b_2;
import f.a.a.f0.a_2;

/**
 * Sets the static handles that activities read directly, so this must run before any activity
 * touches firebaseAnalytics or eventParams.
 */
public class MyApp extends f_2 {

    public static MyApp application;
    public static MyApp instance;
    public static FirebaseAnalytics firebaseAnalytics;
    public static Bundle eventParams;
    public Intent downloadManagerIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance= this;
        application= this;
        firebaseAnalytics= FirebaseAnalytics.getInstance(this);
        // One shared bundle is passed with every analytics event these activities log.
        eventParams = new Bundle();
        j.o(this);
        b_2.a_2 builder = b_2.a();
        builder.d(0);
        builder.a(true);
        builder.b(new a_2() {});
        builder.c();

        downloadManagerIntent = new Intent(this.getApplicationContext() , Download_Manager_fil.class);
        getSharedPreferences(getString(R.string.pref_file_name), MODE_PRIVATE);
    }

}
