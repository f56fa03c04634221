/*
 * Value type for a scale by sx and sy. Two instances are equal only when both factors match under
 * Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
 */
package app.home2;

public final class ScaleTransform extends Transform {
    public final float sx;
    public final float sy;

    public ScaleTransform(float sx, float sy) {
        this.sx = sx;
        this.sy = sy;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScaleTransform)) {
            return false;
        }
        ScaleTransform scaleTransform = (ScaleTransform) obj;
        if (Float.compare(this.sx, scaleTransform.sx) != 0) {
            return false;
        }
        return Float.compare(this.sy, scaleTransform.sy) == 0;
    }

    public final int hashCode() {
        // The hash of sx times 31 plus the hash of sy, in int arithmetic that may wrap.
        return Float.hashCode(this.sy) + (Float.hashCode(this.sx) * 31);
    }

    public final String toString() {
        // Prints, for example, Scale(sx=2.0, sy=0.5).
        StringBuilder sb = new StringBuilder("Scale(sx=");
        sb.append(this.sx);
        sb.append(", sy=");
        sb.append(this.sy);
        sb.append(")");
        return sb.toString();
    }
}
