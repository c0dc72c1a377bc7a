// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Utilities: c() takes a WebView out of its parent and destroys it.
package c.e.a;

import android.view.ViewGroup;
import android.webkit.WebView;

public class j {
    public static void c(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
