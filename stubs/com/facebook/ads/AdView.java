// Stand-in for Facebook Audience Network: the banner AdView (fills only when AudienceNetworkAds.fillAds is set).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    public final String placementId;
    public final AdSize adSize;
    public AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads make no network request here; AudienceNetworkAds.fillAds alone decides fill or no
     * fill, unlike the real SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AudienceNetworkAds.fillAds) {
                TextView text = new TextView(getContext());
                text.setText("Ad");
                removeAllViews();
                addView(text);
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }
}
