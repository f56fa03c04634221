/*
 * Unsynchronized holder for a start time, a count, a total and a last value.
 */
package app.tmdb.network;

public final class CallTimings {

    public long startMillis;

    public int count;

    public long totalMillis;

    public long lastMillis;
}
