// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Back-event handler: the WebView (a) and the interceptor (b) that may consume the event.
package c.e.a;

import android.webkit.WebView;

public class h0 {
    public WebView a;
    public i0 b;

    public h0(WebView webView, i0 interceptor) {
        a = webView;
        b = interceptor;
    }
}
