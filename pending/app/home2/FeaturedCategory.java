package app.home2;

/** Featured home section. */
public final class FeaturedCategory extends VisibilityRule {
    public static final FeaturedCategory INSTANCE;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof FeaturedCategory;
    }

    /**
     * Every FeaturedCategory equals every other regardless of its constructor string, so a
     * constant hash code stays consistent with equals.
     */
    public final int hashCode() {
        return -61097755;
    }

    public final String toString() {
        return "Featured";
    }

    public FeaturedCategory(String str) {
        super(str);
    }

    static {
        FeaturedCategory obj = new FeaturedCategory("featured");
        INSTANCE = obj;
    }
}
