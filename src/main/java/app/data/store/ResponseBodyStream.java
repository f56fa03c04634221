/*
 * Input stream over an HTTP response body that also closes the owning OkHttp Response when the
 * stream is closed.
 */
package app.data.store;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public final class ResponseBodyStream extends FilterInputStream implements AutoCloseable {
    public final Response response;

    public ResponseBodyStream(Response response, InputStream inputStream) {
        super(inputStream);
        this.response = response;
    }

    @Override
    public final void close() throws IOException {
        Response response = this.response;
        try {
            // The response is closed in finally, so it is released even when closing the wrapped
            // stream throws.
            super.close();
        } finally {
            response.close();
        }
    }
}
