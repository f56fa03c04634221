/*
 * Holds spring parameters and derives the angular frequency and damping ratio from stiffness and
 * damping at construction.
 */
package homesource;

public final class HomeSourceSpring {
    /**
     * Default: angularFrequency is √300 ≈ 17.32 and dampingRatio is 34 / 34.64 ≈ 0.98, just under
     * critical damping.
     */
    public static final HomeSourceSpring DEFAULT_SPRING = new HomeSourceSpring(300.0d, 34.0d);
    public final double angularFrequency;
    public final double damping;
    public final double dampingRatio;
    public final double stiffness;

    public HomeSourceSpring(double stiffness, double damping) {
        this.stiffness = stiffness;
        this.damping = damping;
        double dSqrt = Math.sqrt(stiffness);
        this.angularFrequency = dSqrt;
        // Zero stiffness divides by zero, giving an infinite ratio, or NaN if damping is also 0;
        // negative stiffness gives NaN.
        this.dampingRatio = damping / (2 * dSqrt);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeSourceSpring)) {
            return false;
        }
        HomeSourceSpring homeSourceSpring = (HomeSourceSpring) obj;
        // Only the two inputs are compared, since the other fields follow from them;
        // Double.compare treats NaN as equal to itself, matching hashCode.
        return Double.compare(this.stiffness, homeSourceSpring.stiffness) == 0 && Double.compare(this.damping, homeSourceSpring.damping) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(this.damping) + (Double.hashCode(this.stiffness) * 31);
    }

    public final String toString() {
        return "HomeSourceSpring(stiffness=" + this.stiffness + ", damping=" + this.damping + ")";
    }
}
