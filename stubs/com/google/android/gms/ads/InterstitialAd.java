// Stand-in for Google Mobile Ads: InterstitialAd (fills only when MobileAds.fillAds is set).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public AdListener adListener;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and no ad is fetched, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = MobileAds.fillAds;
            Log.d("Ads", "interstitial " + adUnitId + (loaded ? " loaded" : " no fill"));
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad shows once; it stays open until close(). */
    public void show() {
        // Displays nothing, unlike the SDK's full-screen ad; only onAdOpened fires.
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    /** The user closes the shown ad. */
    public void close() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
