/*
 * IOException for a failed TMDB proxy request, whose message ErrorFormatter builds from the HTTP
 * status code.
 */
package scraper;

import java.io.IOException;

import app.ui.home.ErrorFormatter;

public final class TmdbProxyException extends IOException {
    public TmdbProxyException(int statusCode) {
        super(ErrorFormatter.format(statusCode, "TMDB proxy request failed (HTTP ", ")"));
    }
}
