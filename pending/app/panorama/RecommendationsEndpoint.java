/*
 * CacheSnapshot subtype that forwards a caller-chosen name and path to its parent.
 */
package app.panorama;

public final class RecommendationsEndpoint extends CacheSnapshot {
    public RecommendationsEndpoint(String name, String path) {
        super(name, path);
    }
}
