/*
 * Parcelable technical details of a playable resource; only width, height and duration must be
 * passed, each may be null, and every other field defaults to null or an empty track list.
 */
package app.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayableResourceMediaInfo(
    val width: Int?,
    val height: Int?,
    val durationSeconds: Double?,
    val dynamicRange: String? = null,
    val videoCodec: String? = null,
    val bitrateBps: Long? = null,
    val audioCodec: String? = null,
    val audioChannels: Int? = null,
    val fileSizeBytes: Long? = null,
    val sourceDisplayName: String? = null,
    val fps: Double? = null,
    val videoProfile: String? = null,
    val containerFormat: String? = null,
    val audioTrackDescriptions: List<String> = emptyList(),
    val subtitleTrackDescriptions: List<String> = emptyList(),
) : Parcelable
