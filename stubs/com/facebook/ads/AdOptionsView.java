// Stand-in for Facebook Audience Network: AdOptionsView, the ad-choices mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {
    public NativeAdBase ad;

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout nativeAdLayout) {
        super(context);
        this.ad = ad;
        TextView label = new TextView(context);
        label.setText("AdChoices");
        addView(label);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
