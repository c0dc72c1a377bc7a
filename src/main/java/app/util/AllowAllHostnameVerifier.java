/*
 * Hostname verifier that returns false for a null hostname or session and otherwise returns the
 * result of HttpsURLConnection's default verifier.
 */
package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(final String hostname, final SSLSession sslSession) {
        if (hostname == null || sslSession == null) {
            return false;
        }
        // Delegate to the platform's default hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
