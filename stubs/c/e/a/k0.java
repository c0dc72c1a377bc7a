// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// A settings object: a() applies it to a WebView.
package c.e.a;

import android.webkit.WebView;

public interface k0 {
    k0 a(WebView webView);
}
