// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Holds the created WebView (l) and the frame it sits in (m).
package c.e.a;

import android.webkit.WebView;
import android.widget.FrameLayout;

public class f0 {
    public WebView l;
    public FrameLayout m;

    public f0(WebView webView, FrameLayout parent) {
        l = webView;
        m = parent;
    }
}
