// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// The wrapper: builds a real WebView in the given container, applies the settings object, the
// clients and the error page, and loads the URL.
package c.e.a;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class d_2 {
    public f0 c_4;
    public g0 r;
    public h0 j;
    public i0 z;
    public m0 s;
    public b_2 builder;
    public View errorView;
    public String errorUrl;

    public static b_2 a(Fragment fragment) {
        b_2 builder = new b_2();
        builder.a = fragment;
        builder.w = 1;
        return builder;
    }

    public d_2(b_2 builder, Object unused) {
        this.builder = builder;
        FrameLayout parent = new FrameLayout(builder.a.getActivity());
        WebView webView = new WebView(builder.a.getActivity());
        parent.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        builder.b.addView(parent, builder.f);
        c_4 = new f0(webView, parent);
        r = new g0(webView);
        s = new h1(parent);
    }

    /** Shows the error page over the web view and tells the UI controller. */
    public void b(WebView view, int errorCode, String description, String failingUrl) {
        errorUrl = failingUrl;
        if (errorView == null && builder.u != 0) {
            errorView = View.inflate(view.getContext(), builder.u, null);
            View reload = builder.v == -1 ? errorView : errorView.findViewById(builder.v);
            reload.setOnClickListener(v -> view.reload());
            c_4.m.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (builder.q != null) {
            builder.q.g(view, errorCode, description, failingUrl);
        }
    }

    /** Hides the error page once another page has loaded. */
    public void c(String url) {
        if (errorView != null && !url.equals(errorUrl)) {
            errorView.setVisibility(View.GONE);
            errorUrl = null;
        }
    }

    public static class b_2 {
        public Fragment a;
        public ViewGroup b;
        public ViewGroup.LayoutParams f;
        public boolean e;
        public k0 j;
        public WebChromeClient h;
        public WebViewClient g;
        public b1 p;
        public e_2 m;
        public int u;
        public int v;
        public i_2 q;
        public d0.c_2 r;
        public int w;
    }

    public enum e_2 {
        STRICT_CHECK
    }

    /** Applies the settings and clients (b), then loads the first URL (a). */
    public static class d_3 {
        public final d_2 a;

        public d_3(d_2 agentWeb) {
            a = agentWeb;
        }

        public d_3 b() {
            b_2 builder = a.builder;
            WebView webView = a.c_4.l;
            if (builder.j != null) {
                builder.j.a(webView);
                if (builder.j instanceof a_2) {
                    ((a_2) builder.j).e(a);
                }
            }
            if (builder.g instanceof v1) {
                ((v1) builder.g).a = a;
            }
            if (builder.h instanceof i1) {
                ((i1) builder.h).a = (h1) a.s;
            }
            webView.setWebViewClient(builder.g != null ? builder.g : new WebViewClient());
            webView.setWebChromeClient(builder.h != null ? builder.h : new WebChromeClient());
            return this;
        }

        public d_2 a(String url) {
            if (url != null && !url.isEmpty()) {
                a.c_4.l.loadUrl(url);
            }
            return a;
        }
    }
}
