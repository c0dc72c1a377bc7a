/*
 * Plays a status video and offers to save it, and shows a native ad when the device is online.
 * onCreate reads the "format" and "path" extras from the launching intent, and only ".mp4" starts
 * playback in the VideoView with a media controller. The download button opens a confirm dialog
 * whose listeners receive this activity. copyVideoFile copies one file to another and asks the
 * media scanner to index the copy. The bottom ad area is shown and an AdMob native ad requested
 * only while a network is connected; otherwise that area is hidden.
 */
package com.velterix.allvideodownloader.whatsapp_feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import app.util.AdManager;
import app.status.AdmobNativeAdListener;
import app.status.CancelDialogListener;
import app.status.FacebookBannerFallbackListener;
import app.status.SaveStatusDialogListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public class WS_View extends Activity {

    public UnifiedNativeAd unifiedNativeAd;
    public FrameLayout adPlaceholder;
    public LinearLayout layoutContainer;
    public FrameLayout tempLayout;
    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;
    public RelativeLayout adsBottom;
    /**
     * Both are set from intent extras in onCreate; format must be present, because equals is
     * called on it.
     */
    public String path;
    public VideoView videoView;
    public String format;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ws_video_view);
        this.videoView = findViewById(R.id.vv_video);
        ((ImageView) findViewById(R.id.down)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WS_View mContext = WS_View.this;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle("Status Save Video");
                alertDialog.setMessage("Save this Video File ?");
                alertDialog.setPositiveButton("Save", new SaveStatusDialogListener(mContext));
                alertDialog.setNegativeButton("Cancle", new CancelDialogListener(mContext));
                alertDialog.show();

            }
        });
        ((ImageView) findViewById(R.id.iv_return11)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WS_View.this.finish();
            }
        });
        // log the first frames of the current call stack
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // Writes stack frames 1 through 4 to the debug log under a fixed tag.
        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : " + ste[i].toString());
        }
        this.format = getIntent().getStringExtra("format");
        this.path = getIntent().getStringExtra("path");

        // Any other format leaves the VideoView idle; the ad setup below runs either way.
        if (this.format.equals(".mp4")) {
            this.videoView.setVideoPath(this.path);
            MediaController vid_controller = new MediaController(this);
            vid_controller.setAnchorView(this.videoView);
            this.videoView.setMediaController(vid_controller);
            this.videoView.start();
        }
        this.adPlaceholder = findViewById(R.id.fl_adplaceholder);
        this.tempLayout = findViewById(R.id.lytTemp);
        this.nativeAdContainer = findViewById(R.id.native_ad_container);
        this.adsBottom = findViewById(R.id.ads_bottom);
        // Connectivity is checked once, when the activity is created; a null active network counts
        // as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            this.adsBottom.setVisibility(View.VISIBLE);
            // The request uses AdManager's extra placement id. AdmobNativeAdListener receives a
            // loaded native ad, and FacebookBannerFallbackListener receives the loader's ad
            // events.
            AdLoader adLoader = new AdLoader.Builder(this, AdManager.nativeAdPlacementIdExtra)
                    .forUnifiedNativeAd(new AdmobNativeAdListener(this))
                    .withAdListener(new FacebookBannerFallbackListener(this))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
            // Returning early keeps the ad area visible, so only the offline path reaches the line
            // that hides it.
            return;
        }
        this.adsBottom.setVisibility(View.GONE);
    }

    /**
     * Copies source into target, creating missing parent folders and an empty target first. Errors
     * while creating the target propagate. Errors while opening the source or during the copy
     * close both files, delete the target and propagate.
     */
    public void copyVideoFile(File source, File target, Activity activity) throws IOException {
        Log.e("kkkkkk.......", ".....video_copyFile.....file :" + source + "\n" + "....file2 : " + target);
        // Missing parent folders are created first, so createNewFile has a folder to create the
        // target in.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }
        // The streams close in reverse order when the block ends, before the catch runs, so the
        // target is no longer open when it is deleted on failure.
        try (FileInputStream fis = new FileInputStream(source);
             ReadableByteChannel readableByteChannel = fis.getChannel();
             FileOutputStream fos = new FileOutputStream(target);
             FileChannel destination = fos.getChannel()) {
            // Writes up to source.length() bytes into target, starting at offset 0.
            destination.transferFrom(readableByteChannel, 0, source.length());
            // let the media scanner pick up the copied file
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(target));
            // The broadcast goes through the activity passed in, not this one, so callers choose
            // which activity sends it.
            activity.sendBroadcast(intent);
        } catch (IOException ex) {
            target.delete();
            throw ex;
        }
    }

}
