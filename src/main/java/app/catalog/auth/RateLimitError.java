/*
 * CatalogAuthError fixed at 429 that also carries a retryAfter value, which may be null.
 */
package app.catalog.auth;

public final class RateLimitError extends CatalogAuthError {
    public final Integer retryAfter;

    public RateLimitError(String message, Integer num) {
        super(429, message);
        this.retryAfter = num;
    }
}
