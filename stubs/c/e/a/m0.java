// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// The full-screen video controller type.
package c.e.a;

public interface m0 {
}
