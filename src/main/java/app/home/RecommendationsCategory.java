/*
 * Shared feed keyed recommendations, whose second argument requests page 1 of recommendations.
 */
package app.home;

public final class RecommendationsCategory extends Feed {
    public static final RecommendationsCategory INSTANCE = new RecommendationsCategory("recommendations", "recommendations?page=1");

    public RecommendationsCategory(String key, String label) {
        super(key, label);
    }
}
