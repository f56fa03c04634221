/*
 * Shared CacheSnapshot named movies, whose path requests at most 12 movies.
 */
package app.panorama;

public final class MoviesEndpoint extends CacheSnapshot {
    public static final MoviesEndpoint INSTANCE = new MoviesEndpoint("movies", "works/hot?window=month&type=movie&limit=12");

    public MoviesEndpoint(String name, String path) {
        super(name, path);
    }
}
