/*
 * Handles completion of the splash screen's Firebase Remote Config fetch. On success it activates
 * the fetched values and copies ad unit ids, plus the "random" value, into static fields of
 * AdManager and Fragment_Favourite. It then logs them and starts loading a static interstitial
 * whose InterstitialListener later requests the splash native ad. On failure it only logs, so the
 * static fields keep their earlier values and no interstitial is requested from here.
 */
package app.ads.ui;

import android.util.Log;

import app.util.AdManager;

import com.velterix.allvideodownloader.Splash_Activity;
import com.velterix.allvideodownloader.fragments.Fragment_Favourite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class SplashFetchListener implements OnCompleteListener<Void> {
    public final Splash_Activity activity;

    public SplashFetchListener(Splash_Activity activity) {
        this.activity = activity;
    }

    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            FirebaseRemoteConfig remoteConfig = activity.remoteConfig;
            // Activate the fetched values
            remoteConfig.activate();
            Log.d(">>>>>_fffff", "--fetch success- ");
            // Field names do not follow the keys. For example, adUnitIdPrimary gets "AppOpen_Ad"
            // and rewardedAdUnitId gets "google_banner", so a maintainer should match fields by
            // key and not by name.
            AdManager.interstitialAdUnitId = activity.remoteConfig.getString("google_intr");
            AdManager.adUnitIdBackup = activity.remoteConfig.getString("google_intr_splash");
            AdManager.adUnitIdPrimary = activity.remoteConfig.getString("AppOpen_Ad");
            AdManager.nativeAdPlacementIdSide = activity.remoteConfig.getString("google_native_splash");
            AdManager.nativeAdPlacementIdTop = activity.remoteConfig.getString("google_native_exite");
            AdManager.nativeAdPlacementIdBottom = activity.remoteConfig.getString("google_native_home");
            AdManager.nativeAdPlacementId = activity.remoteConfig.getString("google_native");
            AdManager.nativeAdPlacementIdExtra = activity.remoteConfig.getString("google_small_native");
            AdManager.rewardedAdUnitId = activity.remoteConfig.getString("google_banner");
            // Fragment_Favourite.random is a static String, so the value is shared with that
            // class.
            Fragment_Favourite.random = activity.remoteConfig.getString("random");

            Log.d(">>>>>_fffff", "--google_intr -- " + AdManager.interstitialAdUnitId);
            Log.d(">>>>>_fffff", "--google_intr_splash -- " + AdManager.adUnitIdBackup);
            Log.d(">>>>>_fffff", "--AppOpen_Ad -- " + AdManager.adUnitIdPrimary);
            Log.d(">>>>>_fffff", "--google_native_splash -- " + AdManager.nativeAdPlacementIdSide);
            Log.d(">>>>>_fffff", "--google_native_exite -- " + AdManager.nativeAdPlacementIdTop);
            Log.d(">>>>>_fffff", "--google_native_home -- " + AdManager.nativeAdPlacementIdBottom);
            Log.d(">>>>>_fffff", "--google_native -- " + AdManager.nativeAdPlacementId);
            Log.d(">>>>>_fffff", "--google_small_native -- " + AdManager.nativeAdPlacementIdExtra);
            Log.d(">>>>>_fffff", "--google_banner -- " + AdManager.rewardedAdUnitId);
            Log.d(">>>>>_fffff", "- randome no-ab -- " + Fragment_Favourite.random);
            Log.e(">>>>>---------ad", "Interstitial ad loadAdmobINter.");
            // interstitialAd is static on Splash_Activity, so each successful fetch replaces the
            // instance that was there before.
            Splash_Activity.interstitialAd = new InterstitialAd(activity);
            // The unit id is adUnitIdBackup, which holds the "google_intr_splash" value.
            Splash_Activity.interstitialAd.setAdUnitId(AdManager.adUnitIdBackup);
            Splash_Activity.interstitialAd.loadAd(new AdRequest.Builder().build());
            Splash_Activity.interstitialAd.setAdListener(new InterstitialListener(activity));
            // Returning here keeps the failure log for the unsuccessful case only.
            return;
        }
        Log.e(" jk ", "task: Failed");
    }
}
