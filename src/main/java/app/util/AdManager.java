/*
 * Static holder for ad unit IDs and one shared AdMob interstitial. loadInterstitialAd creates and
 * requests a new InterstitialAd, and its listener tracks adShowing and starts a new request each
 * time a shown ad closes. showInterstitialAd displays a loaded ad behind a two-second progress
 * dialog. loadInterstitialAd must run first, because showing does nothing while interstitialAd is
 * null or not loaded.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    public static boolean adsEnabled = true;
    public static String adUnitIdPrimary = "ca-app-pub-3940256099942544/3419835294--";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712--";
    public static String adUnitIdBackup = "ca-app-pub-3940256099942544/1033173712--";
    public static String nativeAdPlacementId = "/6499/example/native---";
    public static String nativeAdPlacementIdTop = "/6499/example/native--";
    public static String nativeAdPlacementIdBottom = "/6499/example/native--";
    public static String nativeAdPlacementIdSide = "/6499/example/native--";
    public static String nativeAdPlacementIdExtra = "/6499/example/native--";

    public static String rewardedAdUnitId = "ca-app-pub-3940256099942544/6300978111---";
    public static InterstitialAd interstitialAd;

    /**
     * Set true when an interstitial opens and false when it closes.
     */
    public static boolean adShowing = false;

    public static void loadInterstitialAd(Context context) {
        Log.e("fi----", "google_nativekkk---");
        // Each call replaces the shared instance, so a reference kept from an earlier call no
        // longer points at interstitialAd.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdManager.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        AdManager.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("fi----", "google_native---4444" + errorCode);
            }

            @Override
            public void onAdClosed() {
                adShowing = false;
                // Closing starts a new request with the context captured at load time, so a later
                // showInterstitialAd call can find a loaded ad.
                loadInterstitialAd(context);
            }

            @Override
            public void onAdOpened() {
                adShowing = true;
            }
        });
    }



    public static void showInterstitialAd(final Context context) {
        Log.d("i----", "req");
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Log.d("i----", "req");

            final ProgressDialog progressDialog = ProgressDialog.show(context, "Ads is Loading", "Please wait...", true);
            // Handler() binds to the calling thread's Looper, so this method must run on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                public void run() {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // The loaded state is checked again after the delay, since the shared instance
                    // may have been replaced or shown in the meantime.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }, 2000L);
        }
    }

}
