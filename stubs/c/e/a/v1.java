// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Base WebViewClient the app extends; main-frame errors show the wrapper's error page.
package c.e.a;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class v1 extends WebViewClient {
    public d_2 a;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (a != null && request.isForMainFrame()) {
            a.b(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (a != null) {
            a.b(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (a != null) {
            a.c(url);
        }
    }
}
