/*
 * Shared endpoint whose full path is /v/api/v1/stream.
 */
package app.media2;

public final class StreamEndpoint extends ApiEndpoint {
    public static final StreamEndpoint instance = new StreamEndpoint("/stream");

    public StreamEndpoint(String path) {
        super(path);
    }
}
