/*
 * Adapts an EmbySeason to CountedRecord, using its index number as the count (1 when absent) and
 * its name as the label.
 */
package app.emby

import app.media.CountedRecord
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmbySeasonWrapper(val embySeason: EmbySeason) :
    CountedRecord {
    override fun getCount(): Int = embySeason.indexNumber ?: 1
    override fun getLabel(): String = embySeason.name
}
