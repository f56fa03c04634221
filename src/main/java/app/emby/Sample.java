/*
 * An immutable pair of a byte count and a duration in seconds. Equality and hashing both use the
 * two fields.
 */
package app.emby;

public final class Sample {
    public final long bytes;
    public final double durationSeconds;

    public Sample(long bytes, double d) {
        this.bytes = bytes;
        this.durationSeconds = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Double.compare makes NaN durations equal to each other and keeps 0.0 distinct from
            // -0.0, which agrees with Double.hashCode.
            return (obj instanceof Sample) && this.bytes == ((Sample) obj).bytes && Double.compare(this.durationSeconds, ((Sample) obj).durationSeconds) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.durationSeconds) + (Long.hashCode(this.bytes) * 31);
    }

    @Override
    public final String toString() {
        return "Sample(bytes=" + this.bytes + ", durationSeconds=" + this.durationSeconds + ")";
    }
}
