/*
 * Value type for a 2D offset. Two instances are equal only when tx and ty both match under
 * Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
 */
package app.home2;

/** 2D translation. */
public final class TranslateTransform extends Transform {
    public final float tx;
    public final float ty;

    public TranslateTransform(float tx, float ty) {
        this.tx = tx;
        this.ty = ty;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranslateTransform)) {
            return false;
        }
        TranslateTransform translateTransform = (TranslateTransform) obj;
        if (Float.compare(this.tx, translateTransform.tx) != 0) {
            return false;
        }
        return Float.compare(this.ty, translateTransform.ty) == 0;
    }

    public final int hashCode() {
        // The hash of tx times 31 plus the hash of ty, in wrapping int arithmetic, so swapping tx
        // and ty normally changes the hash.
        return Float.hashCode(this.ty) + (Float.hashCode(this.tx) * 31);
    }

    public final String toString() {
        // Prints, for example, Translate(tx=4.0, ty=-2.0).
        StringBuilder sb = new StringBuilder("Translate(tx=");
        sb.append(this.tx);
        sb.append(", ty=");
        sb.append(this.ty);
        sb.append(")");
        return sb.toString();
    }
}
