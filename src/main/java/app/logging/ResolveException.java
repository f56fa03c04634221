/*
 * IOException subtype that carries only a message and no cause.
 */
package app.logging;

import java.io.IOException;

public final class ResolveException extends IOException {
    public ResolveException(String message) {
        super(message);
    }
}
