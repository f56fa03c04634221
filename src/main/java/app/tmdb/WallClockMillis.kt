/*
 * A separate object that gives the same wall-clock milliseconds as a () -> Long.
 */
package app.tmdb

internal object WallClockMillis : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
