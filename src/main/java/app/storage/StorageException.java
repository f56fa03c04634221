/*
 * IOException subtype that carries only a message and no cause.
 */
package app.storage;

import java.io.IOException;

public final class StorageException extends IOException {
    public StorageException(String message) {
        super(message);
    }
}
