/*
 * Value type for a rotation about a pivot, compared and hashed on its three floats. equals uses
 * Float.compare, so NaN equals NaN while 0.0f and -0.0f differ, in step with Float.hashCode.
 */
package app.home2;

import app.home2.FloatHasher;

/** Rotation by degrees about a pivot point. */
public final class RotateTransform extends Transform {
    public final float degrees;
    public final float cx;
    public final float cy;

    public RotateTransform(float degrees, float cx, float cy) {
        this.degrees = degrees;
        this.cx = cx;
        this.cy = cy;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RotateTransform)) {
            return false;
        }
        RotateTransform rotateTransform = (RotateTransform) obj;
        if (Float.compare(this.degrees, rotateTransform.degrees) != 0) {
            return false;
        }
        if (Float.compare(this.cx, rotateTransform.cx) != 0) {
            return false;
        }
        return Float.compare(this.cy, rotateTransform.cy) == 0;
    }

    public final int hashCode() {
        int hash = Float.hashCode(this.degrees);
        // The hash of degrees times 31, together with cx, goes through FloatHasher.combine, and
        // the hash of cy is added to that result.
        return Float.hashCode(this.cy) + FloatHasher.combine(this.cx, hash * 31, 31);
    }

    public final String toString() {
        // Prints, for example, Rotate(degrees=90.0, cx=10.0, cy=20.0).
        StringBuilder sb = new StringBuilder("Rotate(degrees=");
        sb.append(this.degrees);
        sb.append(", cx=");
        sb.append(this.cx);
        sb.append(", cy=");
        sb.append(this.cy);
        sb.append(")");
        return sb.toString();
    }
}
