// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Full-screen video: shows a page's custom view over the web view; back (a()) leaves it first.
package c.e.a;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class h1 implements m0, i0 {
    public FrameLayout parent;
    public View customView;
    public WebChromeClient.CustomViewCallback callback;

    public h1(FrameLayout parent) {
        this.parent = parent;
    }

    public void show(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        customView = view;
        callback = customViewCallback;
        parent.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public boolean a() {
        if (customView == null) {
            return false;
        }
        parent.removeView(customView);
        customView = null;
        callback.onCustomViewHidden();
        return true;
    }
}
