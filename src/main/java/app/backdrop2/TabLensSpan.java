/*
 * Immutable pair of left and right float bounds with value-based equality.
 */
package app.backdrop2;

public final class TabLensSpan {

    public final float left;
    public final float right;

    public TabLensSpan(float left, float right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabLensSpan)) {
            return false;
        }
        TabLensSpan that = (TabLensSpan) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==, which keeps
        // equals consistent with Float.hashCode.
        if (Float.compare(this.left, that.left) != 0) {
            return false;
        }
        if (Float.compare(this.right, that.right) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combining with a multiplier of 31 makes swapped left and right values usually hash
        // differently.
        int result = Float.hashCode(this.left);
        result *= 31;
        return result + Float.hashCode(this.right);
    }

    @Override
    public final String toString() {
        return "TabLensSpan(left=" + this.left + ", right=" + this.right + ")";
    }
}
