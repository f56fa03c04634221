/*
 * Signals an API state error with a message, as an unchecked IllegalStateException.
 */
package app.media2;

public final class ApiStateException extends IllegalStateException {
    public ApiStateException(String message) {
        super(message);
    }
}
