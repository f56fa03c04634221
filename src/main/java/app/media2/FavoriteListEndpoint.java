/*
 * Shared endpoint for /favorite/list, which resolves to /v/api/v1/favorite/list.
 */
package app.media2;

public final class FavoriteListEndpoint extends ApiEndpoint {
    public static final FavoriteListEndpoint instance = new FavoriteListEndpoint("/favorite/list");

    public FavoriteListEndpoint(String path) {
        super(path);
    }
}
