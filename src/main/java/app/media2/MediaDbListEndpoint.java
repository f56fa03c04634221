/*
 * Shared endpoint for /mediadb/list, which resolves to /v/api/v1/mediadb/list.
 */
package app.media2;

public final class MediaDbListEndpoint extends ApiEndpoint {
    public static final MediaDbListEndpoint instance = new MediaDbListEndpoint("/mediadb/list");

    public MediaDbListEndpoint(String path) {
        super(path);
    }
}
