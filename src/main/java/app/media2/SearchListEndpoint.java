/*
 * Shared endpoint whose full path is /v/api/v1/search/list.
 */
package app.media2;

public final class SearchListEndpoint extends ApiEndpoint {
    public static final SearchListEndpoint instance = new SearchListEndpoint("/search/list");

    public SearchListEndpoint(String path) {
        super(path);
    }
}
