/*
 * Orders ShapeDetails by body text, ignoring case through root-locale lowercasing; a null body
 * sorts as an empty string.
 */
package app.feed

import app.media.model.ShapeDetails
import java.util.Locale

class TitleComparator : Comparator<ShapeDetails> {

    override fun compare(
        m1: ShapeDetails,
        m2: ShapeDetails
    ): Int = compareValues(
        (m1.body ?: "").lowercase(Locale.ROOT),
        (m2.body ?: "").lowercase(Locale.ROOT)
    )
}
