/*
 * Parcelable credit entry linking a person to a credit type and an optional character or job.
 */
package catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogCredit(
    val creditType: String = "",
    val characterName: String? = null,
    val job: String? = null,
    val person: CatalogPerson = CatalogPerson(),
) : Parcelable
