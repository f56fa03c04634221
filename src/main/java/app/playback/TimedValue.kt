/*
 * Pairs a Long date with any value; SourceActionHandler checks that date for staleness.
 */
package app.playback

data class TimedValue(
    val date: Long,
    val value: Any?) {

    override fun toString(): String = "Timed(date=$date, value=$value)"
}
