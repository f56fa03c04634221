package app.res

import android.os.SystemClock

/**
 * The gate feedback submissions pass: one at a time, and the next at least 30 s after the last
 * one sent. The submit click checks and sets inFlight under this object's lock; finish releases it.
 */
class Genre(val clock: () -> Long) {
    var inFlight: Boolean = false
    var lastSentAt: Long? = null

    /** Ends the submission in flight; a sent report starts the 30 s wait. */
    fun finish(uploaded: Boolean) {
        synchronized(this) {
            inFlight = false
            if (uploaded) lastSentAt = clock()
        }
    }
}

/** The gate's clock: milliseconds since boot, unaffected by changes of the wall clock. */
object GenreCallback : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
