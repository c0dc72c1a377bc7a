// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// Event interceptor: a() returns true when it consumed the back event.
package c.e.a;

public interface i0 {
    boolean a();
}
