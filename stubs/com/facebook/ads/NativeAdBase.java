// Stand-in for Facebook Audience Network: NativeAdBase, what NativeAd and NativeBannerAd share.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {
    public final Context context;
    public final String placementId;
    public NativeAdListener adListener;
    public boolean loaded;
    public List<View> clickableViews;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fill comes only from AudienceNetworkAds.fillAds here, with no network request as in the real
     * SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = AudienceNetworkAds.fillAds;
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /**
     * A loaded ad gives these fixed texts here, not the served ad's assets as the real SDK does.
     */
    public String getAdvertiserName() {
        return loaded ? "Advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Ad body text" : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Free" : null;
    }

    /** Clicks on the given views reach the listener's onAdClicked. */
    void register(List<View> views) {
        unregisterView();
        clickableViews = views;
        for (View view : views) {
            view.setOnClickListener(v -> adListener.onAdClicked(this));
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }
}
