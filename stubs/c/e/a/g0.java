// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// The WebView's life cycle: a() resumes it.
package c.e.a;

import android.webkit.WebView;

public class g0 {
    public WebView a;

    public g0(WebView webView) {
        a = webView;
    }

    public void a() {
        a.onResume();
        a.resumeTimers();
    }
}
