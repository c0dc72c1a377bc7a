// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// UI controller: g() is told of a main-frame error.
package c.e.a;

import android.webkit.WebView;

public abstract class i_2 {
    public abstract void g(WebView webView, int errorCode, String description, String failingUrl);
}
