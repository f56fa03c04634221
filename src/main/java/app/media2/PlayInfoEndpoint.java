/*
 * Shared endpoint whose full path is /v/api/v1/play/info.
 */
package app.media2;

public final class PlayInfoEndpoint extends ApiEndpoint {
    public static final PlayInfoEndpoint instance = new PlayInfoEndpoint("/play/info");

    public PlayInfoEndpoint(String path) {
        super(path);
    }
}
