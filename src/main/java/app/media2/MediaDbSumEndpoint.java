/*
 * Shared endpoint whose full path is /v/api/v1/mediadb/sum.
 */
package app.media2;

public final class MediaDbSumEndpoint extends ApiEndpoint {
    public static final MediaDbSumEndpoint instance = new MediaDbSumEndpoint("/mediadb/sum");

    public MediaDbSumEndpoint(String path) {
        super(path);
    }
}
