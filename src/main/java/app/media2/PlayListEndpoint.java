/*
 * Shared endpoint whose full path is /v/api/v1/play/list.
 */
package app.media2;

public final class PlayListEndpoint extends ApiEndpoint {
    public static final PlayListEndpoint instance = new PlayListEndpoint("/play/list");

    public PlayListEndpoint(String path) {
        super(path);
    }
}
