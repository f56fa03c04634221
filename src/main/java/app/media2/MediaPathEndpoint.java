/*
 * Shared endpoint whose full path is /v/api/v1/media/p.
 */
package app.media2;

public final class MediaPathEndpoint extends ApiEndpoint {
    public static final MediaPathEndpoint instance = new MediaPathEndpoint("/media/p");

    public MediaPathEndpoint(String path) {
        super(path);
    }
}
