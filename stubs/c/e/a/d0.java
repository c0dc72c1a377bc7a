// Stand-in for the AgentWeb WebView wrapper library, under the shrunk names the app uses.
// The default web client's setting for links that open other apps.
package c.e.a;

public class d0 {
    public enum c_2 {
        ASK
    }
}
