/*
 * AdMob listener that falls back to a Facebook NativeBannerAd when the AdMob load fails. The new
 * ad is stored in the activity's nativeBannerAd before loading, so the attached
 * FacebookAdListener's identity check matches it.
 */
package app.status;

import com.velterix.allvideodownloader.whatsapp_feature.WS_View;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;

public class FacebookBannerFallbackListener extends AdListener {
    public final WS_View activity;

    public FacebookBannerFallbackListener(WS_View activity) {
        this.activity = activity;
    }

    public void onAdFailedToLoad(int errorCode) {
        this.activity.nativeBannerAd = new NativeBannerAd(this.activity, "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID-");
        this.activity.nativeBannerAd.setAdListener(new FacebookAdListener(this.activity));
        this.activity.nativeBannerAd.loadAd();
    }
}
