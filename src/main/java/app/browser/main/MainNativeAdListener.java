/*
 * Handles a loaded Google native ad for the main activity. It destroys and replaces the activity's
 * stored ad, shows topPlacementFl and hides exitAd, then inflates the large native layout and
 * binds the ad into it with the favourites page's shared helper.
 */
package app.browser.main;

import android.view.View;

import com.velterix.allvideodownloader.Main_Activity_one;
import com.velterix.allvideodownloader.fragments.Fragment_Favourite;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videosaver.allvideodownloader.downloaderapp.R;

/**
 * Renders the Google native ad into the exit dialog's topPlacementFl, replacing any earlier one.
 */
public class MainNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Main_Activity_one activity;

    public MainNativeAdListener(Main_Activity_one activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The previous ad is destroyed before its reference is overwritten.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.topPlacementFl.setVisibility(View.VISIBLE);
        activity.exitAd.setVisibility(View.GONE);

        // The view is inflated without a parent and only gets one when it is added to
        // topPlacementFl below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_gl_big, null);
        Fragment_Favourite.populateUnifiedNativeAdView_big(nativeAd, adView);
        // Clearing the container first keeps just one ad view in it when ads load more than once.
        activity.topPlacementFl.removeAllViews();
        activity.topPlacementFl.addView(adView);
    }
}
