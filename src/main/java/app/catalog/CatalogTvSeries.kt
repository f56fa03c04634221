/*
 * Holds parcelable TV series details whose fields are all optional; the no-argument constructor
 * leaves every field null.
 */
package app.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogTvSeries(
    val firstAirDate: String?,
    val numberOfSeasons: Int?,
    val numberOfEpisodes: Int?,
) : Parcelable {
    constructor() : this(null, null, null)
}
