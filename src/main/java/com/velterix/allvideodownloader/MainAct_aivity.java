/*
 * Activity that only sets its layout on creation; it has no other state or handlers.
 */
package com.velterix.allvideodownloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.videosaver.allvideodownloader.downloaderapp.R;

public class MainAct_aivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_abc);
    }
}
