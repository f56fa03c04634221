/*
 * Value object for a skew along the Y axis, stored as an angle in a Transform subtype; two
 * instances are equal exactly when their degrees compare equal.
 */
package app.feed;

public final class SkewYTransform extends Transform {
    public final float degrees;

    public SkewYTransform(float degrees) {
        this.degrees = degrees;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkewYTransform)) {
            return false;
        }
        SkewYTransform that = (SkewYTransform) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, so equals
        // agrees with Float.hashCode.
        return Float.compare(this.degrees, that.degrees) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.degrees);
    }

    @Override
    public final String toString() {
        return "SkewY(degrees=" + this.degrees + ")";
    }
}
