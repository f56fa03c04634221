/*
 * Shared endpoint whose full path is /v/api/v1/tag/list.
 */
package app.media2;

public final class TagListEndpoint extends ApiEndpoint {
    public static final TagListEndpoint instance = new TagListEndpoint("/tag/list");

    public TagListEndpoint(String path) {
        super(path);
    }
}
