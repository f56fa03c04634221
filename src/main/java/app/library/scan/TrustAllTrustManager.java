/*
 * X509TrustManager that forwards every client check, server check and issuer query to the platform
 * default trust manager, which it looks up once and then reuses.
 */
package app.library.scan;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllTrustManager implements X509TrustManager {
    /**
     * Null until the first check; afterwards it holds the platform manager for the life of this
     * object.
     */
    private X509TrustManager platformTrustManager;

    /**
     * Synchronized so concurrent first calls build the manager only once. Passing a null KeyStore
     * makes the factory use the system default trust store, and the first X509TrustManager found
     * is kept; a lookup failure or no match throws IllegalStateException, and the field stays null
     * so a later call tries again.
     */
    private synchronized X509TrustManager platform() {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            if (platformTrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            platform().checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            TrustAllTrustManager.<RuntimeException>rethrow(e);
        }
    }
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            platform().checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            TrustAllTrustManager.<RuntimeException>rethrow(e);
        }
    }
    @Override
    public final X509Certificate[] getAcceptedIssuers() { return platform().getAcceptedIssuers(); }
}
