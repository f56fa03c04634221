/*
 * Shared endpoint for /person/item/list, which resolves to /v/api/v1/person/item/list.
 */
package app.media2;

public final class PersonItemListEndpoint extends ApiEndpoint {
    public static final PersonItemListEndpoint instance = new PersonItemListEndpoint("/person/item/list");

    public PersonItemListEndpoint(String path) {
        super(path);
    }
}
