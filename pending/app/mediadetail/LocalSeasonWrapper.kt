/*
 * A parcelable season entry seen as a SizedItem. Its priority is the episode count, its size is
 * the season number, and its label reads "Season N".
 */
package app.mediadetail

import android.os.Parcelable
import app.media.model.SizedItem
import kotlinx.parcelize.Parcelize

/**
 * A season number together with its episode count.
 */
@Parcelize
data class LocalSeasonWrapper(
    val seasonNumber: Int,
    val episodeCount: Int
) : SizedItem, Parcelable {
    override val priority: Int
        get() = episodeCount
    override val size: Int
        get() = seasonNumber

    override val labelText: String
        get() = "Season $seasonNumber"
}
