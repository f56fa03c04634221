/*
 * Shared endpoint for /item/watched, which resolves to /v/api/v1/item/watched.
 */
package app.media2;

public final class WatchedItemEndpoint extends ApiEndpoint {
    public static final WatchedItemEndpoint instance = new WatchedItemEndpoint("/item/watched");

    public WatchedItemEndpoint(String path) {
        super(path);
    }
}
