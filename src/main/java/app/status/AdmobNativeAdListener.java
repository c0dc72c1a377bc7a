/*
 * Shows a freshly loaded AdMob unified native ad in the WS_View screen's ad placeholder. The
 * handler first destroys any ad the activity still holds and stores the new one in the activity's
 * unifiedNativeAd field. It then hides the temporary layout, inflates a new native ad view and
 * maps its icon, headline, body and call-to-action views. Finally it fills those views from the
 * ad, binds the ad and swaps the view into the placeholder. That field is the state shared across
 * loads: it keeps the latest ad so the next load can release it.
 */
package app.status;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import com.velterix.allvideodownloader.whatsapp_feature.WS_View;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videosaver.allvideodownloader.downloaderapp.R;

public class AdmobNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final WS_View activity;

    public AdmobNativeAdListener(WS_View activity) {
        this.activity = activity;
    }

    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The old ad is destroyed before the field is overwritten, because after the assignment
        // nothing here would still reference it to release it.
        if (this.activity.unifiedNativeAd != null) {
            this.activity.unifiedNativeAd.destroy();
        }

        this.activity.unifiedNativeAd = unifiedNativeAd;
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so the root's layout attributes are not applied until
        // addView below attaches it to the placeholder.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_native_top_gl_22, null);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing body or call to action is hidden with INVISIBLE and keeps its space, while a
        // missing icon below uses GONE and gives its space up.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        // setNativeAd runs after every asset view is registered and filled, so the ad is bound to
        // the finished view.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing first leaves exactly one ad view in the placeholder however many loads arrive.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
    }
}
