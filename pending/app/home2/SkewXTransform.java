/*
 * Value type for a horizontal shear angle; equality and hash rest on its one float, and
 * Float.compare makes NaN equal NaN while keeping 0.0f and -0.0f apart.
 */
package app.home2;

/** 2D horizontal shear. */
public final class SkewXTransform extends Transform {
    public final float degrees;

    public SkewXTransform(float degrees) {
        this.degrees = degrees;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkewXTransform)) {
            return false;
        }
        return Float.compare(this.degrees, ((SkewXTransform) obj).degrees) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.degrees);
    }

    public final String toString() {
        // Prints, for example, SkewX(degrees=15.0).
        return "SkewX(degrees=" + this.degrees + ")";
    }
}
