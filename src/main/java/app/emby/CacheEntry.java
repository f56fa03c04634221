/*
 * An immutable value that pairs an int bitrate with a long expiry time. Equality and hashing both
 * use the two fields, so equal entries match as keys or members of hash-based collections.
 */
package app.emby;

public final class CacheEntry {
    public final int bitrate;
    public final long expiresAt;

    public CacheEntry(int bitrate, long expiresAt) {
        this.bitrate = bitrate;
        this.expiresAt = expiresAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CacheEntry) && this.bitrate == ((CacheEntry) obj).bitrate && this.expiresAt == ((CacheEntry) obj).expiresAt;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.bitrate);
        // Example: bitrate 2 and expiresAt 5 give 2 * 31 + 5 = 67.
        return Long.hashCode(this.expiresAt) + (hashCode * 31);
    }

    @Override
    public final String toString() {
        return "Entry(bitrate=" + this.bitrate + ", expiresAt=" + this.expiresAt + ")";
    }
}
