/*
 * Path endpoint for "/tag/genres", with one shared instance built when the class loads.
 */
package app.media;

public final class GenresEndpoint extends PathEndpoint {
    public static final GenresEndpoint instance = new GenresEndpoint("/tag/genres");

    public GenresEndpoint(String str) {
        super(str);
    }
}
