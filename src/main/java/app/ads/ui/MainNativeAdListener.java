/*
 * Renders the Facebook native ad that MainAdListener creates into Main_Activity_one's top
 * placement. On an error it hides the top placement and the bottom ad layout. On a load it hides
 * exitAd and shows the top placement. It then continues only if the loaded ad is still
 * activity.fb_nativeTopAd, and in that case inflates ads_native_fb_big, fills its text fields and
 * registers views for clicks. The activity's fb_nativeTopAd, adLinearLayout and layout fields are
 * the state this listener reads and writes.
 */
package app.ads.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterix.allvideodownloader.Main_Activity_one;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.ArrayList;

public class MainNativeAdListener implements NativeAdListener {
    public final Main_Activity_one activity;

    public MainNativeAdListener(Main_Activity_one activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.nativeAdLayoutPlacementTop.setVisibility(View.GONE);
        activity.adBottomLayout.setVisibility(View.GONE);

    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity. exitAd.setVisibility(View.GONE);
        activity. nativeAdLayoutPlacementTop.setVisibility(View.VISIBLE);
        NativeAd nativeAd = activity.fb_nativeTopAd;
        if (nativeAd == null || nativeAd != ad) {
            // Race condition, load() called again before last ad was displayed
            return;
        }
        // Clears any earlier view registration for this ad before it is registered again on the
        // newly inflated layout.
        nativeAd.unregisterView();

        // Inflate Native Ad into Container
        activity.adLinearLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.ads_native_fb_big, activity.nativeAdLayoutPlacementTop, false);
        // The layout was inflated with the placement as parent but attachToRoot false, so it gets
        // the placement's layout params but has to be added here explicitly.
        activity.nativeAdLayoutPlacementTop.addView(activity.adLinearLayout);
        AdIconView iconView = (AdIconView) activity.adLinearLayout.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = (LinearLayout) activity.adLinearLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdLayoutPlacementTop);
        adChoicesContainer.removeAllViews();
        // The choices container is emptied first and the options view goes in at index 0, so it
        // holds a single options view.
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleView = (TextView) activity.adLinearLayout.findViewById(R.id.native_ad_title);
        TextView bodyView = (TextView) activity.adLinearLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) activity.adLinearLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView mediaView = (MediaView) activity.adLinearLayout.findViewById(R.id.native_ad_media);
        Button callToAction = (Button) activity.adLinearLayout.findViewById(R.id.native_ad_call_to_action);
        ((TextView) activity.adLinearLayout.findViewById(R.id.nn_title)).setText(nativeAd.getAdSocialContext());
        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action.
        callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(nativeAd.getAdCallToAction());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToAction);
        // Only the title and the call-to-action button react to clicks. The media and icon views
        // are passed separately so the SDK can fill them with the ad's assets.
        nativeAd.registerViewForInteraction(activity.adLinearLayout, mediaView, iconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
