/*
 * Shared endpoint whose full path is /v/api/v1/play/play.
 */
package app.media2;

public final class PlayEndpoint extends ApiEndpoint {
    public static final PlayEndpoint instance = new PlayEndpoint("/play/play");

    public PlayEndpoint(String path) {
        super(path);
    }
}
