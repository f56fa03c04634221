/*
 * Value type for a vertical shear angle, compared and hashed on its one float alone; Float.compare
 * makes NaN equal NaN but keeps 0.0f and -0.0f apart.
 */
package app.home2;

/** 2D vertical shear. */
public final class SkewYTransform extends Transform {
    public final float degrees;

    public SkewYTransform(float degrees) {
        this.degrees = degrees;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkewYTransform)) {
            return false;
        }
        return Float.compare(this.degrees, ((SkewYTransform) obj).degrees) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.degrees);
    }

    public final String toString() {
        // Prints, for example, SkewY(degrees=-10.0).
        StringBuilder sb = new StringBuilder("SkewY(degrees=");
        sb.append(this.degrees);
        sb.append(")");
        return sb.toString();
    }
}
