/*
 * Wraps a double as a JSON value whose equality follows Double.compare rather than ==.
 */
package app.media2;

public final class DoubleValue extends JsonValue {
    public final double value;

    public DoubleValue(double value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DoubleValue)) {
            return false;
        }
        DoubleValue other = (DoubleValue) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode so equal values hash alike.
        return Double.compare(value, other.value) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public final String toString() {
        return "DoubleNum(value=" + value + ")";
    }
}
