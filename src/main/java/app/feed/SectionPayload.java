/*
 * Immutable pair of flags with value equality, so two payloads with the same flags are equal and
 * hash alike.
 */
package app.feed;

/** Describes which parts of a section changed. */
public final class SectionPayload {

    public final boolean headerChanged;

    public final boolean contentChanged;

    public SectionPayload(boolean headerChanged, boolean contentChanged) {
        this.headerChanged = headerChanged;
        this.contentChanged = contentChanged;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SectionPayload)) return false;
        SectionPayload that = (SectionPayload) other;
        if (this.headerChanged != that.headerChanged) return false;
        return this.contentChanged == that.contentChanged;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * hash(header) + hash(content), where Boolean.hashCode gives 1231 for
        // true and 1237 for false, so (true, false) hashes to 31*1231 + 1237 = 39398.
        int result = Boolean.hashCode(headerChanged);
        return 31 * result + Boolean.hashCode(contentChanged);
    }

    @Override
    public String toString() {
        return "SectionPayload(headerChanged=" + headerChanged
                + ", contentChanged=" + contentChanged + ")";
    }
}
