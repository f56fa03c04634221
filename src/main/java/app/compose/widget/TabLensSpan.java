/*
 * Immutable pair of left and right float bounds with value equality.
 */
package app.compose.widget;

public final class TabLensSpan {
    public final float left;
    public final float right;

    public TabLensSpan(float left, float right) {
        this.left = left;
        this.right = right;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TabLensSpan)) return false;
        TabLensSpan that = (TabLensSpan) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
        // Float.hashCode, so equal spans always hash alike.
        return Float.compare(this.left, that.left) == 0 && Float.compare(this.right, that.right) == 0;
    }

    public int hashCode() {
        return (31 * Float.hashCode(left)) + Float.hashCode(right);
    }

    public String toString() {
        return "TabLensSpan(left=" + left + ", right=" + right + ")";
    }
}
