/*
 * Describes one guide program whose time range includes its start but not its end.
 */
package app.epg

data class EpgProgram(
  val channelId: String,
  val title: String,
  val start: Long,
  val end: Long,
  val description: String,
  val category: String,
) {
  fun containsTime(timeMs: Long): Boolean = timeMs in start until end

  fun getProgress(timeMs: Long): Float {
    if (end <= start) return 0f
    // For example, start 1000, end 3000 and time 2000 give 0.5; times outside the range clamp to 0
    // or 1.
    return ((timeMs - start).toDouble() / (end - start).toDouble())
      .coerceIn(0.0, 1.0)
      .toFloat()
  }
}
