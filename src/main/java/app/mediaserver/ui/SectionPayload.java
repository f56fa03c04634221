/*
 * Value object holding two change flags, with equality, hash and string form all derived from both
 * flags. Two payloads with equal flags compare equal and hash alike.
 */
package app.mediaserver.ui;

public final class SectionPayload {
    public final boolean headerChanged;
    public final boolean contentChanged;

    public SectionPayload(boolean headerChanged, boolean contentChanged) {
        this.headerChanged = headerChanged;
        this.contentChanged = contentChanged;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SectionPayload)) {
            return false;
        }
        SectionPayload sectionPayload = (SectionPayload) obj;
        return this.headerChanged == sectionPayload.headerChanged && this.contentChanged == sectionPayload.contentChanged;
    }

    @Override
    public final int hashCode() {
        // Header true and content false give 1231 × 31 + 1237 = 39398, while the swapped flags
        // give 1237 × 31 + 1231 = 39578, so flag order affects the hash.
        return Boolean.hashCode(this.contentChanged) + (Boolean.hashCode(this.headerChanged) * 31);
    }

    @Override
    public final String toString() {
        return "SectionPayload(headerChanged=" + this.headerChanged + ", contentChanged=" + this.contentChanged + ")";
    }
}
