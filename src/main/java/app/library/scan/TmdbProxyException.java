/*
 * IOException for a failed TMDB proxy request, its message carrying the HTTP status.
 */
package app.library.scan;

import java.io.IOException;

public final class TmdbProxyException extends IOException {
    public TmdbProxyException(int statusCode) {
        super("TMDB proxy request failed (HTTP " + statusCode + ")");
    }
}
