/*
 * A data key for TV detail metadata that holds a catalog work, an optional season number and a
 * language.
 */
package app.ui.compose

import app.util2.TextConcat
import catalog.CatalogTarget

data class TvDetailTarget(
    val work: CatalogTarget,
    val seasonNumber: Int?,
    val language: String
) {
    /**
     * The text is labelled TVDetailMetadataTarget, and a null seasonNumber is appended as "null".
     */
    override fun toString(): String =
        TextConcat.appendStrings(
            StringBuilder("TVDetailMetadataTarget(work=").append(work).append(", seasonNumber=").append(seasonNumber)
                .append(", language="),
            language,
            ")"
        )
}
