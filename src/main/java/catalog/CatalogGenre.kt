/*
 * Parcelable genre that holds only an optional display name.
 */
package catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogGenre(
    val name: String? = null,
) : Parcelable
