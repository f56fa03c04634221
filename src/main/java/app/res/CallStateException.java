package app.res;

/**
 * IllegalStateException subtype that carries only the given message text.
 */
public final class CallStateException extends IllegalStateException {
    public CallStateException(String exception) {
        super(exception);
    }
}
