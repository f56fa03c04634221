/*
 * An immutable value holding an end time and whether that time is approximate. Two instances are
 * equal exactly when both fields match.
 */
package com.melrelio.app.ui.player;

public final class TVEpisodeProjection {
    public final long endTimeMillis;
    public final boolean approximate;

    public TVEpisodeProjection(long endTimeMillis, boolean approximate) {
        this.endTimeMillis = endTimeMillis;
        this.approximate = approximate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TVEpisodeProjection)) {
            return false;
        }
        if (Long.compare(this.endTimeMillis, ((TVEpisodeProjection) other).endTimeMillis) != 0) {
            return false;
        }
        if (this.approximate != ((TVEpisodeProjection) other).approximate) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int x = Long.hashCode(this.endTimeMillis);
        // Multiplying the first hash by 31 before adding the second makes field order count. Equal
        // objects always get equal hashes, because hashCode and equals use the same two fields.
        return x * 31 + Boolean.hashCode(this.approximate);
    }

    @Override
    public final String toString() {
        return "TVEpisodeProjection(endTimeMillis=" + this.endTimeMillis + ", approximate=" + this.approximate + ")";
    }
}
