/*
 * Verifies a hostname by handing the name and session to the platform's default HttpsURLConnection
 * verifier and returning its answer unchanged.
 */
package scraper;

import com.melrelio.app.service.scraper.NativeScraperHttpHelper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import kotlin.Lazy;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String s, SSLSession sslSession) {
        // reading the field makes sure the helper class is initialized
        Lazy lazyClient = NativeScraperHttpHelper.lazyClient;
        // The default verifier is looked up on every call, so a later setDefaultHostnameVerifier
        // takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
