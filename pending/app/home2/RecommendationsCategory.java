package app.home2;

/** Recommendations section. */
public final class RecommendationsCategory extends VisibilityRule {
    public static final RecommendationsCategory INSTANCE;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RecommendationsCategory;
    }

    /**
     * All RecommendationsCategory instances compare equal and the constructor string is ignored,
     * so a fixed hash code matches equals.
     */
    public final int hashCode() {
        return 554268483;
    }

    public final String toString() {
        return "Recommendations";
    }

    public RecommendationsCategory(String str) {
        super(str);
    }

    static {
        RecommendationsCategory obj = new RecommendationsCategory("recommendations");
        INSTANCE = obj;
    }
}
