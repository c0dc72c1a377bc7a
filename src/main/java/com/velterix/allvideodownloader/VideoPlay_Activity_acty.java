/*
 * Plays one video file whose path comes from a static field on the completed-downloads fragment,
 * with play/pause, a seek bar, sharing and a bottom native ad. onCreate reads the path, wires
 * views and listeners, and hands the path to the VideoView. onPrepared then sizes the seek bar,
 * shows the total time and starts playback. The progressUpdater runnable, posted on the seek bar,
 * polls the position while the video plays. The fields playing and duration hold state shared
 * between the click handler and the callbacks. A separate MediaPlayer is created in onCreate,
 * driven by the play/pause button and released in onDestroy.
 */
package com.velterix.allvideodownloader;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.ui.VideoPlayAdListener;
import app.ads.ui.VideoPlayNativeAdLoadedListener;
import app.util.AdManager;

import com.velterix.allvideodownloader.Downloader.feature.fragments.Fragment_DownloadsCompleted;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.io.IOException;

public class VideoPlay_Activity_acty extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adLinearContainer;
    public FrameLayout adPlaceholder;
    public FrameLayout tempAdLayout;
    public RelativeLayout adsBottomLayout;
    public ImageView backButton;
    public ImageView playPauseButton;
    public ImageView shareButton;
    public String videoPath;
    public VideoView videoView;
    public TextView currentTimeView;
    public TextView totalTimeLabel;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    /**
     * Starts true because onPrepared starts playback without a tap; the play/pause branch reads
     * and flips it to choose between pausing and resuming.
     */
    public boolean playing = true;
    /**
     * Length in milliseconds, set in onPrepared and only used for the total-time label.
     */
    public int duration = 0;
    public TextView titleView;
    public UnifiedNativeAd unifiedNativeAd;

    @Override
    public void onBackPressed() {
        // With no callbacks registered, the dispatcher falls back to the activity's default back
        // handling, which finishes this screen.
        getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return11:
                onBackPressed();
                return;
            case R.id.iv_share:
                File file = new File(this.videoPath);
                Uri uri = Uri.parse("file://" + this.videoPath);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                String string = getString(R.string.msg_share);
                // The text extra is the share message, a blank line, then the app_link string
                // directly followed by the package name.
                intent.putExtra("android.intent.extra.TEXT", "" + (string + "\n\n" + (getString(R.string.app_link) + getPackageName())));
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            case R.id.iv_start_pause:
                // Pause branch: the icon switches to play, and both the VideoView and the separate
                // player are paused.
                if (this.playing) {
                    this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_but));
                    this.videoView.pause();
                    this.mediaPlayer.pause();
                    this.playing = false;
                    return;
                }
                // Resume branch: the VideoView continues from where it stopped, and the separate
                // player is also given the same path and prepared asynchronously.
                this.mediaPlayer.start();
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_but));
                this.videoView.start();
                // The updater stopped at the pause, so it is started again.
                this.seekBar.removeCallbacks(this.progressUpdater);
                // Removing before posting keeps a single updater chain even if a stale post is
                // still queued.
                this.seekBar.postDelayed(this.progressUpdater, 100);

                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Any of the three setup exceptions is only printed, so the VideoView keeps
                // playing whether or not this player prepares.
                try {
                    this.mediaPlayer.setDataSource(this.videoPath);
                    this.mediaPlayer.prepareAsync();
                    this.mediaPlayer.setOnPreparedListener(this);
                } catch (IllegalArgumentException e4) {
                    e4.printStackTrace();
                } catch (IllegalStateException e5) {
                    e5.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }

                this.playing = true;
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_play_acty);
        this.mediaPlayer = new MediaPlayer();

        Log.d(">>>>>-----","---oncreate_videoPlay_act -- ");
        MyApp.firebaseAnalytics.logEvent("oncreate_videoPlay_act",MyApp.eventParams);

        // The path comes from a static field on the downloads fragment; if reading it throws, an
        // empty path is used so the later File and setVideoPath calls still get a non-null string.
        try {
            this.videoPath = Fragment_DownloadsCompleted.path.getPath();
        } catch (Exception e) {
            this.videoPath = "";
            e.printStackTrace();
        }
        this.videoView = (VideoView) findViewById(R.id.videoPlayer);
        this.backButton = (ImageView) findViewById(R.id.iv_return11);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        try {
            // The title is the last path segment, for example "/a/b/clip.mp4" gives "clip.mp4"; an
            // empty path gives an empty title.
            this.titleView.setText(new File(this.videoPath).getName());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.shareButton = (ImageView) findViewById(R.id.iv_share);

        // Logs the nearest caller frames for debugging
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Logs the four frames at indices 1 to 4 to show how this screen was reached.
        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : " + stackTrace[i].toString());
        }

        // An interstitial is requested each time this screen is created.
        AdManager.showInterstitialAd(this);

        this.currentTimeView = (TextView) findViewById(R.id.tv_curr_time);
        this.totalTimeLabel = (TextView) findViewById(R.id.tv_total_time);
        this.seekBar = (SeekBar) findViewById(R.id.sb_seek_bar);
        this.playPauseButton = (ImageView) findViewById(R.id.iv_start_pause);
        this.backButton.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        try {
            // Preparation is asynchronous, so the listeners registered just below are in place
            // before onPrepared arrives on the main thread.
            this.videoView.setVideoPath(this.videoPath);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnErrorListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);

        this.adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        this.tempAdLayout = (FrameLayout) findViewById(R.id.lytTemp);
        this.nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        this.adsBottomLayout = (RelativeLayout) findViewById(R.id.ads_bottom);

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active connected network the ad area is hidden and nothing is loaded; otherwise
        // a unified native ad is requested, and both listener objects get this activity to fill or
        // react to the ad views.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            this.adsBottomLayout.setVisibility(View.GONE);
        } else {
            this.adsBottomLayout.setVisibility(View.VISIBLE);
            AdLoader.Builder builder = new AdLoader.Builder(this, AdManager.nativeAdPlacementIdExtra);
            builder.forUnifiedNativeAd(new VideoPlayNativeAdLoadedListener(this));
            builder.withAdListener(new VideoPlayAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the separate player is released here; the VideoView manages its own player.
        this.mediaPlayer.release();
    }

    // Formats milliseconds as mm:ss (hours are dropped)
    public final String formatTime(long millis) {
        StringBuffer stringBuffer = new StringBuffer();
        // Whole hours are dropped first; for 3,725,000 ms the remainder is 125,000, giving 2
        // minutes and (125,000 % 60,000) / 1000 = 5 seconds, so "02:05".
        long millisInHour = millis % 3600000;
        int minutes = (int) (millisInHour / 60000);
        stringBuffer.append(String.format("%02d", minutes)).append(":").append(String.format("%02d", (int) ((millisInHour % 60000) / 1000)));
        return stringBuffer.toString();
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false leaves the error unhandled here, so VideoView goes on with its own
        // default error handling.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.duration = mediaPlayer.getDuration();
        mediaPlayer.setVolume(60.0f, 60.0f);
        // The seek bar range is the duration in milliseconds, so progress and playback position
        // use the same unit; on a 90,000 ms clip, dragging to the middle gives 45,000, passed
        // straight to seekTo.
        this.seekBar.setMax(mediaPlayer.getDuration());
        // The first position update runs one second after preparation, then every 100 ms while
        // playing.
        this.seekBar.postDelayed(this.progressUpdater, 1000);
        this.totalTimeLabel.setText(formatTime((long) this.duration));
        // Starting here is what makes playback begin without a tap, matching the initial playing
        // value of true.
        this.videoView.start();
    }

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Position is read from the VideoView, not the separate player, so the bar and the
            // current-time label follow what is on screen.
            if (VideoPlay_Activity_acty.this.seekBar != null) {
                VideoPlay_Activity_acty.this.seekBar.setProgress(VideoPlay_Activity_acty.this.videoView.getCurrentPosition());
                VideoPlay_Activity_acty.this.currentTimeView.setText(VideoPlay_Activity_acty.this.formatTime((long) VideoPlay_Activity_acty.this.videoView.getCurrentPosition()));
            }
            // It reschedules every 100 ms only while playing, so updates stop once playback pauses
            // or ends, until a tap on play starts them again.
            if (VideoPlay_Activity_acty.this.videoView.isPlaying()) {
                VideoPlay_Activity_acty.this.seekBar.postDelayed(VideoPlay_Activity_acty.this.progressUpdater, 100);
            }
        }
    };

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags seek. The updater's own setProgress calls arrive with fromUser false and
        // do not feed back into seekTo.
        if (fromUser) {
            this.videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
