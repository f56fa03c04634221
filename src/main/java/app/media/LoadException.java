/*
 * An IOException subtype that carries only a message, so callers can catch it apart from other I/O
 * errors.
 */
package app.media;

import java.io.IOException;

public final class LoadException extends IOException {
    public LoadException(String str) {
        super(str);
    }
}
