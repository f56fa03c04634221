/*
 * A mutable accumulator of byte totals in each direction, a count and a duration in nanoseconds.
 */
package app.tmdb;

public final class TelemetryCounters {
    public long bytesOut;
    public long bytesIn;
    public int count;
    public long durationNanos;
}
