/*
 * Immutable resume time of hours, minutes and a flag for less than one minute. Equality, hashing
 * and toString each cover all three fields in that order.
 */
package app.ui.compose;

import app.dispatch.StringAppender;
import app.ui.textfield.HashCombiner;

public final class TvResumeTime {
    public final int hours;
    public final int minutes;
    public final boolean underMinute;

    public TvResumeTime(int hours, int minutes, boolean underMinute) {
        this.hours = hours;
        this.minutes = minutes;
        this.underMinute = underMinute;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvResumeTime)) {
            return false;
        }
        TvResumeTime tvResumeTime = (TvResumeTime) obj;
        // All three fields must match. For example, 0 hours, 0 minutes with the flag set is not
        // equal to the same time with the flag clear.
        if (this.hours != tvResumeTime.hours || this.minutes != tvResumeTime.minutes || this.underMinute != tvResumeTime.underMinute) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hours hash times 31 and the minutes value go to HashCombiner.combine, and then the
        // flag's hash is added.
        return Boolean.hashCode(this.underMinute) + HashCombiner.combine(this.minutes, Integer.hashCode(this.hours) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TVDetailResumeTime(hours=");
        sb.append(this.hours);
        sb.append(", minutes=");
        sb.append(this.minutes);
        sb.append(", underMinute=");
        // The builder, which already ends in underMinute=, is handed to StringAppender together
        // with the flag and the closing parenthesis. The label reads TVDetailResumeTime, not the
        // class name.
        return StringAppender.appendAndGet(sb, this.underMinute, ")");
    }
}
