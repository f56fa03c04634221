/*
 * Label value carrying a season count. Equality and hashing depend only on that count, so two
 * instances with the same count are interchangeable as map or set keys.
 */
package app.feed;

import labels.PanoramaLabel;

import app.compose.callbacks.StringBuilderHelper;

public final class UpdatingSeason extends PanoramaLabel {
    public final int seasonCount;

    public UpdatingSeason(int seasonCount) {
        this.seasonCount = seasonCount;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdatingSeason)) {
            return false;
        }
        UpdatingSeason updated = (UpdatingSeason) other;
        return this.seasonCount == updated.seasonCount;
    }

    public final int hashCode() {
        // The count itself serves as the hash; for example, seasonCount 3 hashes to 3, which stays
        // consistent with equals.
        return this.seasonCount;
    }

    public final String toString() {
        return StringBuilderHelper.finish(new StringBuilder("UpdatingSeason(seasonCount="), this.seasonCount, ")");
    }
}
