/*
 * Handles native banner ad events from the Facebook Audience Network SDK for the WS_View screen.
 * On load it hides the temporary layout and shows the native ad container. It renders into that
 * container only when the loaded ad is the activity's current nativeBannerAd: it fills advertiser
 * name, body, sponsored label and call to action, adds the AdChoices view, and registers clickable
 * views. An error hides both the container and the bottom ad area, and the click, impression and
 * media events do nothing.
 */
package app.status;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterix.allvideodownloader.whatsapp_feature.WS_View;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.ArrayList;

public class FacebookAdListener implements NativeAdListener {
    public final WS_View activity;

    public FacebookAdListener(WS_View wsView) {
        this.activity = wsView;
    }

    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
        // The visibility swap runs before the identity check below, so the container is made
        // visible even when no ad gets rendered into it.
        activity.tempLayout.setVisibility(View.GONE);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        WS_View this_ = this.activity;
        NativeBannerAd nativeBannerAd = this_.nativeBannerAd;
        // The reference comparison means a callback from any ad other than the one now held in
        // nativeBannerAd skips all of the rendering.
        if (nativeBannerAd != null && nativeBannerAd == ad) {

            // Inflated with attachToRoot false so the container supplies layout params, then
            // attached explicitly on the next line.
            this_.layoutContainer = (LinearLayout) LayoutInflater.from(this_).inflate(R.layout.ads_native_top_fb_22, this_.nativeAdContainer, false);
            this_.nativeAdContainer.addView(this_.layoutContainer);

            AdIconView nativeAdIcon = this_.layoutContainer.findViewById(R.id.native_ad_icon);
            LinearLayout adChoicesContainer = this_.layoutContainer.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this_, nativeBannerAd, this_.nativeAdContainer);
            // The AdChoices holder is emptied first so exactly one options view sits at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = this_.layoutContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = this_.layoutContainer.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = this_.layoutContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = this_.layoutContainer.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdBody.setText(nativeBannerAd.getAdBodyText());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());

            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button respond to clicks; the icon view is
            // passed separately as the ad's icon.
            nativeBannerAd.registerViewForInteraction(this_.layoutContainer, nativeAdIcon, clickableViews);
        }
    }

    public void onError(Ad ad, AdError adError) {
        this.activity.nativeAdContainer.setVisibility(View.GONE);
        this.activity.adsBottom.setVisibility(View.GONE);
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }
}
