// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Base settings: a() takes the WebView's settings into field a and sets the defaults.
package c.e.a;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class a_2 implements k0 {
    public WebSettings a;

    @Override
    public k0 a(WebView webView) {
        a = webView.getSettings();
        a.setJavaScriptEnabled(true);
        a.setSupportZoom(true);
        a.setLoadsImagesAutomatically(true);
        return this;
    }

    public abstract void e(d_2 agentWeb);
}
