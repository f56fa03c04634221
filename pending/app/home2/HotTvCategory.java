package app.home2;

/** Hot TV section. */
public final class HotTvCategory extends VisibilityRule {
    public static final HotTvCategory INSTANCE;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof HotTvCategory;
    }

    /**
     * Instances are equal regardless of the constructor string, so the hash code is a constant.
     */
    public final int hashCode() {
        return -644153768;
    }

    public final String toString() {
        return "HotTv";
    }

    public HotTvCategory(String str) {
        super(str);
    }

    static {
        HotTvCategory obj = new HotTvCategory("hotTV");
        INSTANCE = obj;
    }
}
