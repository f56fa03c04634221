/*
 * Shared endpoint whose full path is /v/api/v1/item/list.
 */
package app.media2;

public final class ItemListEndpoint extends ApiEndpoint {
    public static final ItemListEndpoint instance = new ItemListEndpoint("/item/list");

    public ItemListEndpoint(String path) {
        super(path);
    }
}
