/*
 * Home list row for the header, holding a single flag for whether featured content is present.
 * Equality, hash and the text form all depend on that flag alone, so two headers with the same
 * flag are interchangeable.
 */
package app.home;

public final class HeaderState implements HomeListItem {
    public final boolean hasFeatured;

    public HeaderState(boolean hasFeatured) {
        this.hasFeatured = hasFeatured;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderState)) {
            return false;
        }
        HeaderState headerState = (HeaderState) obj;
        return this.hasFeatured == headerState.hasFeatured;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal headers share the flag and therefore the hash.
        return Boolean.hashCode(this.hasFeatured);
    }

    @Override
    public final String toString() {
        return "Header(hasFeatured=" + this.hasFeatured + ")";
    }
}
