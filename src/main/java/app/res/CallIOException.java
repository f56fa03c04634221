/*
 * Plain IOException subtype that carries only the given message.
 */
package app.res;

import java.io.IOException;

public final class CallIOException extends IOException {
    public CallIOException(String str) {
        super(str);
    }
}
