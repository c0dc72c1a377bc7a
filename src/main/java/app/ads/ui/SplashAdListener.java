/*
 * When the splash native ad request fails, shows the activity's placeholder container and hides
 * both the native ad container and the bottom ad area. SplashUnifiedAdListener switches back when
 * an ad loads.
 */
package app.ads.ui;

import android.view.View;

import com.velterix.allvideodownloader.Splash_Activity;
import com.google.android.gms.ads.AdListener;

public class SplashAdListener extends AdListener {
    public final Splash_Activity activity;

    public SplashAdListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.tempBigContainer.setVisibility(View.VISIBLE);
        activity.nativeAdContainer.setVisibility(View.GONE);
        activity.adBottom.setVisibility(View.GONE);
    }
}
