package app.account;

/**
 * ApiException2 with the fixed code 429 and a nullable retry-after value in seconds.
 */
public final class RateLimitError extends ApiException2 {
    public final Integer retryAfterSeconds;

    public RateLimitError(String str, Integer num) {
        super(429, str);
        this.retryAfterSeconds = num;
    }
}
