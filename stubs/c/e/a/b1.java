// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Permission interceptor: a() returns true to refuse a page's permission request.
package c.e.a;

public interface b1 {
    boolean a(String url, String[] permissions, String action);
}
