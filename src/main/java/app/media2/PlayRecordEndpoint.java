/*
 * Shared endpoint whose full path is /v/api/v1/play/record.
 */
package app.media2;

public final class PlayRecordEndpoint extends ApiEndpoint {
    public static final PlayRecordEndpoint instance = new PlayRecordEndpoint("/play/record");

    public PlayRecordEndpoint(String path) {
        super(path);
    }
}
