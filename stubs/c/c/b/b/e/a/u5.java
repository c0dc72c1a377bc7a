// Stand-in for Google Mobile Ads internals: the SDK's concrete UnifiedNativeAd (c_4 is its icon).
package c.c.b.b.e.a;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class u5 extends UnifiedNativeAd {
    public final String headline;
    public final String body;
    public final String callToAction;
    public final NativeAd.Image c_4;
    public boolean destroyed;

    public u5(String headline, String body, String callToAction, NativeAd.Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.c_4 = icon;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return c_4;
    }

    public void destroy() {
        destroyed = true;
    }
}
