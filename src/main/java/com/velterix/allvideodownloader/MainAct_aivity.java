package com.velterix.allvideodownloader;

import android.os.Bundle;

import b.b.k.h_2;

import com.videosaver.allvideodownloader.downloaderapp.R;

/**
 * Inflates activity_main_abc and holds no state or logic of its own.
 */
public class MainAct_aivity extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_abc);
    }
}
