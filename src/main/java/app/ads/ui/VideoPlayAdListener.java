package app.ads.ui;

import com.velterix.allvideodownloader.VideoPlay_Activity_acty;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;

/**
 * When the player's Google native ad fails to load, loads a Facebook native banner instead.
 */
public class VideoPlayAdListener extends AdListener {
    public final VideoPlay_Activity_acty activity;

    public VideoPlayAdListener(VideoPlay_Activity_acty activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Replacing the field makes this the ad that VideoPlayNativeAdListener's identity check accepts.
        activity.nativeBannerAd = new NativeBannerAd(activity, "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID-");
        activity.nativeBannerAd.setAdListener(new VideoPlayNativeAdListener(activity));
        activity.nativeBannerAd.loadAd();
    }
}
