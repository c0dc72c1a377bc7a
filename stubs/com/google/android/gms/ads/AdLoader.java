// Stand-in for Google Mobile Ads: AdLoader for unified native ads (fills only when MobileAds.fillAds is set).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored and MobileAds.fillAds alone decides the outcome; a filled load gives
     * a fixed headline, body, call to action and grey icon, not served content.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.fillAds) {
                NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.GRAY));
                UnifiedNativeAd ad = new UnifiedNativeAd() {
                    public String getHeadline() {
                        return "Ad headline";
                    }

                    public String getBody() {
                        return "Ad body text";
                    }

                    public String getCallToAction() {
                        return "Install";
                    }

                    public NativeAd.Image getIcon() {
                        return icon;
                    }

                    public void destroy() {
                    }
                };
                if (builder.nativeAdListener != null) {
                    builder.nativeAdListener.onUnifiedNativeAdLoaded(ad);
                }
                if (builder.adListener != null) {
                    builder.adListener.onAdLoaded();
                }
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public final Context context;
        public final String adUnitId;
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
