/*
 * Describes one scheduled programme with epoch-millisecond bounds, and tells whether an instant
 * falls inside it and how far it has run.
 */
package app.data.store

data class EpgProgram(
    val channelId: String,
    val title: String,
    val start: Long,
    val end: Long,
    val description: String,
    val category: String
) {
    fun isActiveAt(timeMillis: Long): Boolean {
        return timeMillis >= start && timeMillis < end
    }

    fun getProgress(timeMillis: Long): Float {
        if (end <= start) return 0f
        // For example, start 0, end 1000 and time 250 give 0.25, while times before the start or
        // after the end clamp to 0 or 1.
        return ((timeMillis - start).toDouble() / (end - start)).coerceIn(0.0, 1.0).toFloat()
    }
}
