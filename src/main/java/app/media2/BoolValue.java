/*
 * Wraps a boolean as a JSON value with value-based equality, so two instances holding the same
 * flag compare equal and hash alike.
 */
package app.media2;

public final class BoolValue extends JsonValue {
    public final boolean value;

    public BoolValue(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoolValue)) {
            return false;
        }
        BoolValue other = (BoolValue) o;
        return value == other.value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(value);
    }

    @Override
    public final String toString() {
        // A true flag prints as Bool(value=true).
        return "Bool(value=" + value + ")";
    }
}
