/*
 * Launch screen that asks for storage permission and then opens Main_Activity_one after a fixed
 * delay. On Android M and later the request leads to one of three paths: the delayed start, a
 * rationale dialog that asks again, or a dialog that sends the user to app settings. onResume
 * checks permissions again when the user returns from settings. While the splash is up it holds
 * AdManager.adShowing true and lowers it just before navigating. It also starts a Remote Config
 * fetch that SplashFetchListener handles. Pause and navigation flags keep the delayed start from
 * navigating while in the background or more than once.
 */
package com.velterix.allvideodownloader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.ui.SplashFetchListener;
import app.util.AdManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.videosaver.allvideodownloader.downloaderapp.R;

public class Splash_Activity extends Activity {

    public FrameLayout tempBigContainer;
    public RelativeLayout adBottom;
    public FrameLayout nativeAdContainer;
    public UnifiedNativeAd nativeAd;
    /**
     * Delay in milliseconds before navigating; each call to startMainAfterDelay waits the full
     * 7000 again.
     */
    public int splashDelayMs = 7000;
    public boolean isPaused = false;
    /**
     * Set once a delayed run has fired; if the activity was paused at that moment, onResume
     * schedules another run.
     */
    public boolean pendingNavigate = false;
    /**
     * Stops a second navigation when several delayed runs are pending.
     */
    public boolean navigated = false;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Static so HowtoUse_Activity can read and show it.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Set to 1 when the user is sent to app settings; onResume resets it to 0 and checks
     * permissions again.
     */
    public static int  returnFromSettings = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for(int Loop=1; Loop<5; Loop++)
            Log.d(">>>>>>>..t..", Loop + " : " +  stackTraceElements[Loop].toString());
        Log.d(">>>>>-----", "---" + "oncreate_splash_act" + " -- ");




        MyApp.firebaseAnalytics.logEvent("oncreate_splash_act", MyApp.eventParams);

        // Held true for the whole splash, so a process pause during it leaves AdManager.adsEnabled
        // true and AppOpenManager skips its ad; the delayed run clears it.
        AdManager.adShowing= true;
        tempBigContainer = findViewById(R.id.cd_fl_lytTempBig);
        nativeAdContainer = findViewById(R.id.cd_fl_adplaceholder);
        adBottom= findViewById(R.id.ad_bottom);

        // The fetch starts before the permission flow, so it runs whatever the user decides.
        fetchRemoteConfig();

        // Below M, permissions are granted at install, so the delay starts at once; from M on, it
        // waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
        else {
            Log.d(">>>>>_hhhhh", "---  StartAnimations - ");
            startMainAfterDelay();
        }

    }

    public void startMainAfterDelay() {
        // new Handler() binds to the calling thread's looper, here the main thread, so the run
        // executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(">>>>>_hhhhh", "---" + "splash intent M" + "- ");

                // Set before the pause check: if the activity is paused now, onResume knows to
                // schedule again; if it is resumed, navigation happens here.
                pendingNavigate = true;
                if (!isPaused) {
                    // The first run to fire while resumed navigates; any later pending run finds
                    // navigated true and does nothing.
                    if (!navigated) {
                        AdManager.adShowing= false;
                        navigated = true;
                        startActivity(new Intent(Splash_Activity.this, Main_Activity_one.class));
                        finish();
                    }
                }
            }
        }, splashDelayMs);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 100:
                // Only the first result is checked. For the initial request that is
                // WRITE_EXTERNAL_STORAGE; for the re-request from the dialog it is
                // READ_EXTERNAL_STORAGE.
                if(grantResults.length> 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Log.e("vvvv.....", ".....onRequestPermissionsResult..............");
                    startMainAfterDelay();
                }
                else if(ActivityCompat.shouldShowRequestPermissionRationale(Splash_Activity.this,Manifest.permission.READ_EXTERNAL_STORAGE)){

                    // Denied, but the system still allows a rationale, so the dialog explains and
                    // offers to ask again or exit. setCancelable(false) means it cannot be
                    // dismissed without a choice.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Activity.this, R.style.AlertDialog);
                    builder.setTitle("Storage permission");
                    builder.setMessage("This permission is needed to display all videos, else app will Exit");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();

                            // Re-requests with the same code 100, so the answer comes back through
                            // this same method.
                            ActivityCompat.requestPermissions(
                                    Splash_Activity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    100);
                        }
                    });
                    builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            // Exit finishes the splash without scheduling navigation.
                            finish();
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    Button nbutton1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

                }
                else {

                    // Denied and the system offers no rationale, as after the user chose not to be
                    // asked again, so the only way on is the app's settings screen.
                    Log.e(">>>>vvvv.....", ".....onRequestPermissionsResult........000000......");
                    AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Activity.this, R.style.AlertDialog);
                    builder.setTitle("Permission");
                    builder.setMessage("We need access to Video on your device. Go to Setting to Enable the Permission.");
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent;
                            dialogInterface.cancel();
                            // Flags the return so onResume rechecks permissions when the user
                            // comes back from settings.
                            returnFromSettings= 1;
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The package URI opens this app's own details page.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);

                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    Button nbutton1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                }
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Makes a delayed run that fires now defer navigation while the activity is not in the
        // foreground.
        isPaused = true;
    }
    @Override
    public void onResume(){
        super.onResume();
        isPaused = false;
        Log.d(">>>>>-----", "---  onResume" + "----------0000 ");
        // pendingNavigate stays true once set, so each later resume schedules another full-delay
        // run; navigated keeps these runs from opening the main activity twice.
        if (pendingNavigate) {
            startMainAfterDelay();
        }
        if (returnFromSettings == 1) {
            returnFromSettings = 0;
            String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Starts true, so below M, where permissions are granted at install, the check passes.
            boolean permissionFlag = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String Loop : permissions) {
                    // Any result other than PERMISSION_GRANTED forces a new request.
                    if (ContextCompat.checkSelfPermission(Splash_Activity.this, Loop) != PackageManager.PERMISSION_GRANTED) {
                        permissionFlag = false;
                        break;
                    }
                }
            }
            if (permissionFlag) {
                Log.d(">>>>>_hhhhh", "---  onResume- ----...........");
                startMainAfterDelay();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Asks again with code 100, which re-enters onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                }

            }

        }
        else {
            Log.d(">>>>>-----", "---  onResume" + "----------111111111 ");
        }
    }

    /**
     * Called once from onCreate; SplashFetchListener receives this activity and handles the fetch
     * result.
     */
    public final void fetchRemoteConfig() {

        remoteConfig = FirebaseRemoteConfig.getInstance();

        Log.e(" jk ", "task: " + "init================");

        // Settings with a minimum fetch interval of zero.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L).build();
        // Zero makes each fetch skip cached values and go to the server.
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Register the completion listener on the main thread, bound to this activity's lifecycle.
        remoteConfig.fetch().addOnCompleteListener(this, new SplashFetchListener(this));
    }



}
