package app.home2;

/** Resume section. */
public final class ResumeCategory extends VisibilityRule {
    public static final ResumeCategory INSTANCE;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ResumeCategory;
    }

    /**
     * Instances are equal whatever string they were built with, so the hash code is a constant.
     */
    public final int hashCode() {
        return 1783127716;
    }

    public final String toString() {
        return "Resume";
    }

    public ResumeCategory(String str) {
        super(str);
    }

    static {
        ResumeCategory obj = new ResumeCategory("resume");
        INSTANCE = obj;
    }
}
