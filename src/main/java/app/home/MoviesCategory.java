/*
 * Shared movies feed; its second argument is the request path for the month's hot works of type
 * movie, twelve at most.
 */
package app.home;

public final class MoviesCategory extends Feed {
    public static final MoviesCategory INSTANCE = new MoviesCategory("movies", "works/hot?window=month&type=movie&limit=12");

    public MoviesCategory(String key, String label) {
        super(key, label);
    }
}
