/*
 * Value holding two flags that mark which part of a section changed, with equality, hashing and
 * text built from both fields.
 */
package app.media3;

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
        // Two payloads are equal only when both flags match.
        if (this.headerChanged != sectionPayload.headerChanged) {
            return false;
        }
        return this.contentChanged == sectionPayload.contentChanged;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the header hash plus the content hash. Boolean.hashCode gives 1231
        // for true and 1237 for false, so (true, false) hashes to 31*1231+1237 = 39398.
        return Boolean.hashCode(this.contentChanged) + (Boolean.hashCode(this.headerChanged) * 31);
    }

    @Override
    public final String toString() {
        return "SectionPayload(headerChanged=" + this.headerChanged + ", contentChanged=" + this.contentChanged + ")";
    }
}
