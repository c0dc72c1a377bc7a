package app.ads.ui;

import android.view.View;

import com.velterix.allvideodownloader.VideoPlay_Activity_acty;
import com.velterix.allvideodownloader.fragments.Fragment_Favourite;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videosaver.allvideodownloader.downloaderapp.R;

/**
 * Shows a loaded Google native ad in the player's placeholder, replacing any earlier one.
 */
public class VideoPlayNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoPlay_Activity_acty activity;

    public VideoPlayNativeAdLoadedListener(VideoPlay_Activity_acty activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed before being replaced, so only one stays alive.
        if (activity.unifiedNativeAd != null) {
            activity.unifiedNativeAd.destroy();
        }
        activity.unifiedNativeAd = unifiedNativeAd;
        activity.tempAdLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_top_gl_22, null);
        // The layout has no media view; the rest is bound as on the favourites page.
        Fragment_Favourite.populateUnifiedNativeAdView_big(unifiedNativeAd, adView);
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
