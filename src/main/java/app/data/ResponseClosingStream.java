/*
 * Input stream wrapper that closes the owning okhttp Response together with the stream it reads
 * from.
 */
package app.data;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public final class ResponseClosingStream extends FilterInputStream {
    public final Response response;
    public ResponseClosingStream(Response response, InputStream replacement) {
        super(replacement);
        this.response = response;
    }

    @Override
    public void close() throws IOException {
        Response response = this.response;
        try {
            super.close();
        } finally {
            // In finally, so the response is closed even if closing the wrapped stream throws.
            response.close();
        }
    }
}
