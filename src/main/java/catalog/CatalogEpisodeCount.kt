/*
 * Parcelable wrapper around an episode count, which is zero when absent.
 */
package catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogEpisodeCount(
    val episodes: Int = 0
) : Parcelable
