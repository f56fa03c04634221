/*
 * Immutable pair of flags saying whether a section's header and its content changed. Payloads are
 * compared and hashed by value, so two payloads with the same flags are interchangeable.
 */
package app.continuewatching;

public final class SectionPayload {
    public final boolean headerChanged;
    public final boolean contentChanged;

    public SectionPayload(boolean headerChanged, boolean contentChanged) {
        this.headerChanged = headerChanged;
        this.contentChanged = contentChanged;
    }

    @Override
    public final int hashCode() {
        // Combines the two flags with the usual 31 multiplier. headerChanged true and
        // contentChanged false gives 1231 * 31 + 1237 = 39398, and the four flag combinations all
        // hash differently.
        return Boolean.hashCode(this.headerChanged) * 31 +
                Boolean.hashCode(this.contentChanged);
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // The class is final, so instanceof here works the same as an exact class check.
        if (!(obj instanceof SectionPayload)) return false;
        SectionPayload other = (SectionPayload) obj;
        if (this.headerChanged != other.headerChanged) return false;
        if (this.contentChanged != other.contentChanged) return false;
        return true;
    }

    @Override
    public final String toString() {
        return "SectionPayload(headerChanged=" + this.headerChanged + ", contentChanged=" + this.contentChanged + ")";
    }
}
