/*
 * Value holder for a duration split into hours and minutes, plus a flag for durations under a
 * minute, with equality, hashing and text built from all three fields.
 */
package app.catalog2;

import app.browse.model.IntHashHelper;
import app.format.ConnectionFormatter;

public final class DurationParts {
    public final int hours;
    public final int minutes;
    public final boolean underMinute;

    public DurationParts(int hours, int minutes, boolean underMinute) {
        this.hours = hours;
        this.minutes = minutes;
        this.underMinute = underMinute;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof DurationParts)) {
            return false;
        }
        DurationParts other = (DurationParts) that;
        if (this.hours != other.hours) {
            return false;
        }
        if (this.minutes != other.minutes) {
            return false;
        }
        return this.underMinute == other.underMinute;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares also feeds the hash, in the order hours, minutes, flag,
        // so equal instances hash alike.
        return Boolean.hashCode(this.underMinute) + IntHashHelper.combine(this.minutes, Integer.hashCode(this.hours) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DurationParts(hours=").append(this.hours).append(", minutes=").append(this.minutes).append(", underMinute=");
        // The formatter is given the builder, the flag and the closing parenthesis to finish the
        // text.
        return ConnectionFormatter.format(sb, this.underMinute, ")");
    }
}
