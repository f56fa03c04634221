package app.home2;

/** Hot movies section. */
public final class HotMoviesCategory extends VisibilityRule {
    public static final HotMoviesCategory INSTANCE;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof HotMoviesCategory;
    }

    /**
     * All HotMoviesCategory instances compare equal and the constructor string is ignored, so a
     * fixed hash code matches equals.
     */
    public final int hashCode() {
        return 1889975321;
    }

    public final String toString() {
        return "HotMovies";
    }

    public HotMoviesCategory(String str) {
        super(str);
    }

    static {
        HotMoviesCategory obj = new HotMoviesCategory("hotMovies");
        INSTANCE = obj;
    }
}
