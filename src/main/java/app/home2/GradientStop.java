/*
 * Immutable pair of a float offset and an int argb value, compared by value; toString labels it
 * SvgGradientStop.
 */
package app.home2;

public final class GradientStop {
    public final float content;
    public final int state;

    public GradientStop(float content, int state) {
        this.content = content;
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GradientStop)) {
            return false;
        }
        GradientStop gradientStop = (GradientStop) obj;
        // Float.compare treats two NaN offsets as equal and keeps 0.0 and -0.0 apart, which agrees
        // with Float.hashCode.
        return Float.compare(this.content, gradientStop.content) == 0 && this.state == gradientStop.state;
    }

    @Override
    public final int hashCode() {
        // The offset's hash is weighted by 31 before the colour's is added.
        return Integer.hashCode(this.state) + (Float.hashCode(this.content) * 31);
    }

    @Override
    public final String toString() {
        return "SvgGradientStop(offset=" + this.content + ", argb=" + this.state + ")";
    }
}
