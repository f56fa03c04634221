/*
 * Spring parameters passed to the swipe layout's animateProgress: stiffness and damping are given,
 * and the natural frequency and damping ratio are derived from them in the constructor.
 */
package app.home.pane;

public final class HomeSourceSpring {
    /**
     * sqrt(300) is about 17.32, so this default has a damping ratio of 34 / 34.64, about 0.98,
     * just under critical damping.
     */
    public static final HomeSourceSpring DEFAULT = new HomeSourceSpring(300.0d, 34.0d);
    public final double damping;
    public final double dampingRatio;
    public final double naturalFrequency;
    public final double stiffness;

    public HomeSourceSpring(double stiffness, double damping) {
        this.stiffness = stiffness;
        this.damping = damping;
        double frequency = Math.sqrt(stiffness);
        this.naturalFrequency = frequency;
        // A stiffness of 0 gives a frequency of 0, so the ratio becomes Infinity for positive
        // damping or NaN for zero damping.
        this.dampingRatio = damping / (2 * frequency);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeSourceSpring)) {
            return false;
        }
        HomeSourceSpring homeSourceSpring = (HomeSourceSpring) other;
        // Only stiffness and damping are compared and hashed, because the other two fields follow
        // from them.
        return Double.compare(this.stiffness, homeSourceSpring.stiffness) == 0 && Double.compare(this.damping, homeSourceSpring.damping) == 0;
    }

    @Override
    public final int hashCode() {
        return (Double.hashCode(this.stiffness) * 31) + Double.hashCode(this.damping);
    }

    @Override
    public final String toString() {
        return "HomeSourceSpring(stiffness=" + this.stiffness + ", damping=" + this.damping + ")";
    }
}
