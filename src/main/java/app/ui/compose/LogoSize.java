/*
 * Immutable width and height pair with value-based equality, hashing and a text form.
 */
package app.ui.compose;

public final class LogoSize {
    public final float height;
    public final float width;

    public LogoSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogoSize)) {
            return false;
        }
        LogoSize logoSize = (LogoSize) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.width, logoSize.width) == 0 && Float.compare(this.height, logoSize.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Combined as 31 * hash(width) + hash(height), over the same two fields that equals
        // compares.
        return Float.hashCode(this.height) + (Float.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        return "TVDetailLogoSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
