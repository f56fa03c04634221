package app.home2;

/**
 * Single shared instance; equals ignores the key, so every AdditionsAction equals any other.
 */
public final class AdditionsAction extends VisibilityRule {
    public static final AdditionsAction ADDITIONS = new AdditionsAction("additions");

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdditionsAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash, consistent with the type-only equality.
        return -843094240;
    }

    @Override
    public final String toString() {
        return "Additions";
    }

    public AdditionsAction(String key) {
        super(key);
    }
}
