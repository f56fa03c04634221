/*
 * Shared endpoint whose full path is /v/api/v1/tag/genres.
 */
package app.media2;

public final class TagGenresEndpoint extends ApiEndpoint {
    public static final TagGenresEndpoint instance = new TagGenresEndpoint("/tag/genres");

    public TagGenresEndpoint(String path) {
        super(path);
    }
}
