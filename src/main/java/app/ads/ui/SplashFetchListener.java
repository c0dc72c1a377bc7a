package app.ads.ui;

import android.util.Log;

import app.util.AdManager;
import c.c.b.b.e.a.gt1;

import com.velterix.allvideodownloader.Splash_Activity;
import com.velterix.allvideodownloader.fragments.Fragment_Favourite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Handles the remote config fetch. On success it copies values into AdManager statics and starts
 * the splash interstitial; on failure it only logs.
 */
public class SplashFetchListener implements c.c.b.b.g.d_2<Void> {
    public final Splash_Activity activity;

    public SplashFetchListener(Splash_Activity activity) {
        this.activity = activity;
    }

    public void a(c.c.b.b.g.i_2<Void> task) {
        if (task.j()) {
            c.c.d.u.d_2 remoteConfig = activity.remoteConfig;
            c.c.d.u.n.f_2 fetched = remoteConfig.c.c();
            // When nothing was fetched, the active values stay as they are, and the reads below
            // use them.
            if (fetched != null) {
                c.c.d.u.n.f_2 activated = remoteConfig.d.c();
                // Activate the fetched values when they differ from the active ones
                if (activated == null || !fetched.c_4.equals(activated.c_4)) {
                    c.c.d.u.n.e_2 activatedCache = remoteConfig.d;
                    // Only the field write is under the cache lock; g(...) runs after the lock is
                    // released.
                    synchronized (activatedCache) {
                        activatedCache.c_4 = gt1.g0(fetched);
                    }
                    activatedCache.g(fetched, false).c(remoteConfig.b, new c.c.d.u.a_2(remoteConfig));
                }
            }
            Log.d(">>>>>_fffff", "--fetch success- ");
            // Config keys do not match the field names: google_intr_splash goes to adUnitIdBackup,
            // AppOpen_Ad to adUnitIdPrimary, and google_banner to rewardedAdUnitId.
            AdManager.interstitialAdUnitId = activity.remoteConfig.a("google_intr");
            AdManager.adUnitIdBackup = activity.remoteConfig.a("google_intr_splash");
            AdManager.adUnitIdPrimary = activity.remoteConfig.a("AppOpen_Ad");
            AdManager.nativeAdPlacementIdSide = activity.remoteConfig.a("google_native_splash");
            AdManager.nativeAdPlacementIdTop = activity.remoteConfig.a("google_native_exite");
            AdManager.nativeAdPlacementIdBottom = activity.remoteConfig.a("google_native_home");
            AdManager.nativeAdPlacementId = activity.remoteConfig.a("google_native");
            AdManager.nativeAdPlacementIdExtra = activity.remoteConfig.a("google_small_native");
            AdManager.rewardedAdUnitId = activity.remoteConfig.a("google_banner");
            Fragment_Favourite.random = activity.remoteConfig.a("random");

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
            // Each successful fetch replaces the static interstitial with a new instance.
            Splash_Activity.interstitialAd = new InterstitialAd(activity);
            // Uses the google_intr_splash value, not interstitialAdUnitId.
            Splash_Activity.interstitialAd.setAdUnitId(AdManager.adUnitIdBackup);
            Splash_Activity.interstitialAd.loadAd(new AdRequest.Builder().build());
            Splash_Activity.interstitialAd.setAdListener(new InterstitialListener(activity));
            return;
        }
        Log.e(" jk ", "task: Failed");
    }
}
