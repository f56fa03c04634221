package app.data.model

import android.os.Parcelable

/**
 * One episode of a series from any source, as the detail screens list it and the player plays
 * it.
 */
interface Episode : Parcelable {
    val id: String
    val title: String?
    val episodeNumber: Int

    /** Where playback stopped, in seconds; null when the episode was never played. */
    val progressSeconds: Double?

    /** How far playback has got, from 0.0 to 1.0; null when the episode was never played. */
    val progressFraction: Double?
    val durationSeconds: Double?
}
