package scraper;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import app.library.scan.TrustAllTrustManager;

/**
 * Delegates every check to the platform's default X509 trust manager, through the library scan's
 * TrustAllTrustManager, and passes its result on unchanged.
 */
public final class TrustAllManager implements X509TrustManager {
    private final X509TrustManager platform = new TrustAllTrustManager();

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }
}
