/*
 * Value object for a translation on two axes, stored in a Transform subtype and compared one
 * component at a time with Float.compare.
 */
package app.feed;

public final class TranslateTransform extends Transform {
    public final float tx;
    public final float ty;

    public TranslateTransform(float x, float y) {
        this.tx = x;
        this.ty = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranslateTransform)) {
            return false;
        }
        TranslateTransform t = (TranslateTransform) obj;
        return Float.compare(this.tx, t.tx) == 0 && Float.compare(this.ty, t.ty) == 0;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(tx) + hash(ty), so swapped pairs such as (1, 2) and (2, 1) usually
        // hash differently. It stays consistent with equals because both work on the float bit
        // patterns.
        return Float.hashCode(this.ty) + Float.hashCode(this.tx) * 31;
    }

    @Override
    public final String toString() {
        return "Translate(tx=" + this.tx + ", ty=" + this.ty + ")";
    }
}
