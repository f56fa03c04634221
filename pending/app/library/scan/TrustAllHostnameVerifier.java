/*
 * Hostname verifier that passes each host and TLS session to the HttpsURLConnection default
 * verifier and returns its answer unchanged.
 */
package app.library.scan;

import com.melrelio.app.service.scraper.NativeScraperHttpHelper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import kotlin.Lazy;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        Lazy lazy = NativeScraperHttpHelper.lazyClient;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }
}
