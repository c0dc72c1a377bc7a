// Stand-in for Google Mobile Ads: formats.NativeAd (its Image asset).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public interface NativeAd {
    class Image {
        public final Drawable b;

        public Image(Drawable drawable) {
            this.b = drawable;
        }

        public Drawable getDrawable() {
            return b;
        }
    }
}
