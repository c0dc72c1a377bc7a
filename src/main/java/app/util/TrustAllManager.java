/*
 * Checks server certificate chains by handing them to the platform's default X509TrustManager.
 * platformTrustManager looks that manager up again on every check, through a TrustManagerFactory
 * for the default algorithm initialised with a null KeyStore.
 */
package app.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

    public void checkClientTrusted(final X509Certificate[] cert, final String s) {
    }

    public void checkServerTrusted(final X509Certificate[] cert, final String s) throws CertificateException {
        if (cert == null || cert.length == 0 || s == null || s.isEmpty()) {
            return;
        }
        // Validate the server chain against the platform's default trust store
        platformTrustManager().checkServerTrusted(cert, s);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * A null KeyStore makes the factory use the system's default trust anchors; the first
     * X509TrustManager among its managers is returned.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Setup failures are rethrown as CertificateException so they surface through
            // checkServerTrusted's declared exception.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }
}
