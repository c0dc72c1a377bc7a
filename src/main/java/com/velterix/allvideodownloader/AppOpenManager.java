/*
 * Loads a full-screen app-open ad and shows it when the app's process comes to the foreground.
 * Activity callbacks track which activity the ad is shown over. Process lifecycle events,
 * dispatched through AppOpenManager_LifecycleAdapter, decide when to show it. The cached ad and
 * the showing flag are static, so all instances share them, and the AdManager flags set by other
 * screens gate each show. A dismissal or a failed show clears the cached ad and starts a new load.
 */
package com.velterix.allvideodownloader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.util.AdManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Cached ad; null means none is loaded. OpenAdLoadCallback sets it, and it is cleared once the
     * ad is dismissed or fails to show.
     */
    public static AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApp myApplication;
    /**
     * Set on every start and resume, and set to null when any activity is destroyed.
     */
    public Activity currentActivity;

    /**
     * True from the moment an ad reports it is on screen until it is dismissed; while it is set,
     * onStart does not show another ad.
     */
    public static boolean isShowingAd = false;

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {currentActivity = activity;}

    public void onActivityPaused(Activity activity) {}

    public void onActivityStopped(Activity activity) {}

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    public void onActivityDestroyed(Activity activity) {currentActivity = null;}


    /**
     * Registers itself both for activity callbacks on the application and for process-wide
     * lifecycle events.
     */
    public AppOpenManager(MyApp myApplication) {
        Log.e("llll____Final", "111..."+"AppOpenManager: ");

        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    public void loadAd() {
        // Load only when no ad is cached.
        Log.e("llll.....", "........appOpenAd ::: "+appOpenAd);


        if (appOpenAd == null) {

            // A new callback for each request; its loaded handler stores the result in the static
            // field.
            loadCallback =
                    new OpenAdLoadCallback();

            AdRequest request = new AdRequest.Builder().build();


            // The result arrives later through the callback, and appOpenAd stays null until then.
            AppOpenAd.load( this.myApplication, AdManager.adUnitIdPrimary, request, 1 /* Portrait */, loadCallback );
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

        Log.e("llll...App_onstart", "onPause...ads_load ::: " + AdManager.adShowing);
        // Same as setting adsEnabled to adShowing. While the splash screen holds adShowing true,
        // adsEnabled becomes true, so the next onStart skips the show call.
        if (!AdManager.adShowing) {
            AdManager.adsEnabled = false;
        }
        else {
            AdManager.adsEnabled = true;
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.e("llll...App_onstart", "onResume");
    }


    @OnLifecycleEvent( Lifecycle.Event.ON_START )
    public void onStart() {
        Log.e("llll.....", "...onStart......::: "+ isShowingAd);
        Log.e("llll.....", "...onStart......appOpenAd ::: "+ appOpenAd);
        // Needs a cached ad and none already on screen; the show call below also needs
        // AdManager.adsEnabled to be false.
        if (!isShowingAd && appOpenAd != null) {
            Log.e("llll=======AppOpen", "Will show ad.");
            // Set the fullscreen callback
            if (!AdManager.adsEnabled) {
            // The callback keeps the flags in step: isShowingAd is raised once the ad appears and
            // lowered when it is dismissed.
            appOpenAd.show(currentActivity,
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("llll.....", "show.......onAdDismissedFullScreenContent......");
                            // Clearing the cached ad first lets loadAd pass its null check and
                            // fetch a replacement.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Load the next app open ad.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("llll.....", "show.......adError......::: "+adError.getMessage());
                            // An ad that cannot show is dropped, so a fresh one is loaded.
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.e("llll.....", "show.......onAdShowedFullScreenContent......");
                            isShowingAd = true;
                        }
                    });

            }
            Log.e("llll..App_onstart", "onStart");

        }

        // Reached whether or not an ad was shown. loadAd does nothing while an ad is still cached,
        // so this only fetches when none is loaded.
        Log.e("llll=======AppOpen", "Can not show ad.");
        loadAd();
        Log.e("llll...App_onstart", "onStart");
    }


    /**
     * Stores the loaded ad in the static field. A failed load is only logged, so the next onStart,
     * finding no ad, calls loadAd again.
     */
    public class OpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            Log.e("llll____", "loadAdError :::: "+ loadAdError.getMessage());
        }

        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            Log.e("llll............", "onAppOpenAdLoaded: ");
            AppOpenManager.appOpenAd = ad;
            long loadTime = (new Date()).getTime();
        }
    }

}
