/*
 * Holds spring parameters as stiffness and damping. It derives the natural frequency and damping
 * ratio from them once, at construction, and never recomputes them.
 */
package app.motion;

public final class SpringSpec {
    public static final SpringSpec Default;
    public final double damping;
    public final double naturalFrequency;
    public final double stiffness;
    public final double dampingRatio;

    static {
        // With stiffness 300 and damping 34, naturalFrequency is sqrt(300) ≈ 17.32 and
        // dampingRatio is 34 / 34.64 ≈ 0.98, just under a ratio of 1.
        Default = new SpringSpec(300.0, 34.0);
    }

    public SpringSpec(final double stiffness, final double damping) {
        this.stiffness = stiffness;
        this.damping = damping;
        this.naturalFrequency = Math.sqrt(stiffness);
        // A stiffness of zero divides by zero, giving an infinite ratio, or NaN when damping is
        // also zero.
        this.dampingRatio = damping / (2.0 * this.naturalFrequency);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpringSpec)) {
            return false;
        }
        final SpringSpec springSpec = (SpringSpec) o;
        // Only the two inputs are compared, because the derived fields follow from them.
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        return Double.compare(this.stiffness, springSpec.stiffness) == 0 && Double.compare(this.damping, springSpec.damping) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.damping) + Double.hashCode(this.stiffness) * 31;
    }

    @Override
    public final String toString() {
        return "HomeSourceSpring(stiffness=" + this.stiffness + ", damping=" + this.damping + ")";
    }
}
