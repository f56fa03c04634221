/*
 * Shared endpoint for /item/favorite, which resolves to /v/api/v1/item/favorite.
 */
package app.media2;

public final class FavoriteItemEndpoint extends ApiEndpoint {
    public static final FavoriteItemEndpoint instance = new FavoriteItemEndpoint("/item/favorite");

    public FavoriteItemEndpoint(String path) {
        super(path);
    }
}
