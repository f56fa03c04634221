/*
 * IOException that carries an integer response code for callers to inspect.
 */
package app.data.store;

import java.io.IOException;

public final class ResponseCodeException extends IOException {
    public final int code;

    public ResponseCodeException(int code) {
        this.code = code;
    }
}
