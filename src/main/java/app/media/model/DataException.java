/*
 * IOException subtype that carries only a message, with no cause.
 */
package app.media.model;

import java.io.IOException;

public final class DataException extends IOException {
    public DataException(String message) {
        super(message);
    }
}
