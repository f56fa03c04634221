/*
 * Shared CacheSnapshot named tv, whose path asks for at most 12 TV entries.
 */
package app.panorama;

public final class TvEndpoint extends CacheSnapshot {
    public static final TvEndpoint INSTANCE = new TvEndpoint("tv", "works/hot?window=month&type=tv&limit=12");

    public TvEndpoint(String name, String path) {
        super(name, path);
    }
}
