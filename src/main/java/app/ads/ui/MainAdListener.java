package app.ads.ui;

import com.velterix.allvideodownloader.Main_Activity_one;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;

public class MainAdListener extends AdListener {

    public final Main_Activity_one activity;

    public MainAdListener(Main_Activity_one activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Fall back to a Facebook native ad
        activity.fb_nativeTopAd = new NativeAd(activity, "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID-");
        // The listener is set before loadAd so the load callback reaches it. It renders the ad
        // only while that ad is still activity.fb_nativeTopAd.
        activity.fb_nativeTopAd.setAdListener(new MainNativeAdListener(activity));
        activity.fb_nativeTopAd.loadAd();
    }
}
