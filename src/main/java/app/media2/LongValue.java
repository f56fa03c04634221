/*
 * Wraps a long as a JSON value with value equality and Long.hashCode, so equal numbers hash alike.
 */
package app.media2;

public final class LongValue extends JsonValue {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongValue)) {
            return false;
        }
        LongValue other = (LongValue) o;
        return value == other.value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public final String toString() {
        // The value 42 prints as IntNum(value=42).
        return "IntNum(value=" + value + ")";
    }
}
