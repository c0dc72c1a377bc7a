/*
 * Renders a loaded AdMob unified native ad on the splash screen. It destroys any ad still held in
 * activity.nativeAd and stores the new one, and shows the native container in place of the
 * placeholder if SplashAdListener had hidden it. It then binds the icon, headline, body,
 * call-to-action and media views of ads_native_gl_big and puts that view into the container in
 * place of whatever it held before.
 */
package app.ads.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import com.velterix.allvideodownloader.Splash_Activity;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videosaver.allvideodownloader.downloaderapp.R;

public class SplashUnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Splash_Activity activity;

    public SplashUnifiedAdListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

        // The old ad is destroyed before its reference is overwritten, because after this line
        // this code can no longer reach it.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;

        // Switches containers only when the native container is GONE, for example after an earlier
        // load failed; otherwise the current visibility is left as is.
        if(  activity.nativeAdContainer.getVisibility()==View.GONE){
            activity.nativeAdContainer.setVisibility(View.VISIBLE);
            activity.tempBigContainer.setVisibility(View.GONE);
        }

        // Inflated with a null parent because the view is added to nativeAdContainer only after
        // all its assets are bound.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_gl_big, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // The icon is hidden with GONE when the ad has none. A missing body or call to action uses
        // INVISIBLE instead, so those keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // setNativeAd comes after every asset view has been registered and filled, so the SDK
        // binds the ad to the finished view.
        adView.setNativeAd(nativeAd);
        // Removing the old children first leaves one ad view in the container after each load.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
    }
}
