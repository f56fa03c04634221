/*
 * Single shared CacheSnapshot named recommendations, whose path asks for the first page only.
 */
package app.panorama;

public final class RecommendationsSection extends CacheSnapshot {
    public static final RecommendationsSection INSTANCE = new RecommendationsSection("recommendations", "recommendations?page=1");

    public RecommendationsSection(String name, String path) {
        super(name, path);
    }
}
