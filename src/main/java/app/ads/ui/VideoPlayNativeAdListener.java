/*
 * Renders a Facebook native banner ad into VideoPlay_Activity_acty's nativeAdContainer using the
 * ads_native_top_fb_22 layout. On an error it hides the container and adsBottomLayout. On a load
 * it hides tempAdLayout and shows the container. It then continues only if the loaded ad is still
 * activity.nativeBannerAd, and in that case fills the advertiser name, body, sponsored label and
 * call to action and makes the title and button clickable. Unlike MainNativeAdListener, it calls
 * no unregisterView and uses no media view.
 */
package app.ads.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterix.allvideodownloader.VideoPlay_Activity_acty;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.ArrayList;

public class VideoPlayNativeAdListener implements NativeAdListener {
    public final VideoPlay_Activity_acty activity;

    public VideoPlayNativeAdListener(VideoPlay_Activity_acty activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity. nativeAdContainer.setVisibility(View.GONE);
        activity. adsBottomLayout.setVisibility(View.GONE);


    }

    @Override
    public void onAdLoaded(Ad ad) {
      activity.  tempAdLayout.setVisibility(View.GONE);
      activity.  nativeAdContainer.setVisibility(View.VISIBLE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // The check compares references, so a callback for an ad the activity no longer holds
        // stops here, after the visibility changes above.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            // Race condition, load() called again before last ad was displayed
            return;
        }

        // Inflate Native Banner Ad into Container
        activity.adLinearContainer = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.ads_native_top_fb_22, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.adLinearContainer);
        AdIconView iconView = (AdIconView) activity.adLinearContainer.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = (LinearLayout) activity.adLinearContainer.findViewById(R.id.ad_choices_container);
        // The options view is built with the ad and the outer container and placed at index 0 of
        // the emptied choices container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleView = (TextView) activity.adLinearContainer.findViewById(R.id.native_ad_title);
        TextView bodyView = (TextView) activity.adLinearContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) activity.adLinearContainer.findViewById(R.id.native_ad_sponsored_label);
        Button callToAction = (Button) activity.adLinearContainer.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(nativeBannerAd.getAdvertiserName());
        bodyView.setText(nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // INVISIBLE keeps the button's space in the row when the ad has no call to action.
        callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(nativeBannerAd.getAdCallToAction());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToAction);
        // The banner form takes only an icon view, with the title and call-to-action button as the
        // clickable views.
        nativeBannerAd.registerViewForInteraction(activity.adLinearContainer, iconView, clickableViews);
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
