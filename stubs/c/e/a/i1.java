// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Base WebChromeClient the app extends; hands a page's full-screen video to the video controller.
package c.e.a;

import android.view.View;
import android.webkit.WebChromeClient;

public class i1 extends WebChromeClient {
    public h1 a;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (a != null) {
            a.show(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (a != null) {
            a.a();
        }
    }
}
