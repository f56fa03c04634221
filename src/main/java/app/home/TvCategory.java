/*
 * Shared TV feed requesting the month's hot works of type tv, twelve at most.
 */
package app.home;

public final class TvCategory extends Feed {
    public static final TvCategory INSTANCE = new TvCategory("tv", "works/hot?window=month&type=tv&limit=12");

    public TvCategory(String key, String label) {
        super(key, label);
    }
}
