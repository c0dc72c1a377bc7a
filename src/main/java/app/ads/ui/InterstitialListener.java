/*
 * Reacts to the splash interstitial's lifecycle callbacks. It sets the static AdManager.adShowing
 * flag to true on open and false on close, and reports load failures and successes to Firebase
 * Analytics. On a successful load it requests a native ad, sending its result to
 * SplashUnifiedAdListener and SplashAdListener, both bound to the same splash activity.
 */
package app.ads.ui;

import android.util.Log;

import app.util.AdManager;
import app.util.helpers.AppStringHelpers;

import com.velterix.allvideodownloader.MyApp;
import com.velterix.allvideodownloader.Splash_Activity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class InterstitialListener extends AdListener {

    public final Splash_Activity activity;

    public InterstitialListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // adShowing is static, so any code that reads it sees false as soon as the interstitial is
        // dismissed; onAdOpened sets it back to true.
        AdManager.adShowing = false;
        Log.e(">>>>>---------ad", "Interstitial ad dismissed.");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(">>>>>---------ad", "Interstitial ad onAdFailedToLoad ." + errorCode);
        Log.d(">>>>>-----", "---splash_inter_Failed -- ");
        // The error code is part of the event name, so each code is its own event: code 3 logs
        // "splash_inter_Failed_3".
        MyApp.firebaseAnalytics.logEvent(AppStringHelpers.concatWithInt("splash_inter_Failed_", errorCode), MyApp.eventParams);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
        AdManager.adShowing = true;

    }

    @Override
    public void onAdLoaded() {
        // Load the splash native ad once the interstitial is ready
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdManager.nativeAdPlacementIdSide);
        // The native request is made only here, after the interstitial has loaded. Its placement
        // id is nativeAdPlacementIdSide, which SplashFetchListener fills from the
        // "google_native_splash" key.
        builder.forUnifiedNativeAd(new SplashUnifiedAdListener(activity));
        // A loaded ad is rendered by SplashUnifiedAdListener; a failed one switches the screen to
        // the placeholder through SplashAdListener.
        builder.withAdListener(new SplashAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
        Log.e(">>>>>---------ad", "Interstitial ad onAdLoaded.");
        Log.d(">>>>>-----", "---splash_inter_loaded -- "  );
        MyApp.firebaseAnalytics.logEvent("splash_inter_loaded", MyApp.eventParams);
    }

    @Override
    public void onAdClicked() {

    }
}
