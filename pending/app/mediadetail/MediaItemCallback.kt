/*
 * Tells DiffUtil how to match and compare list rows that are either LabeledItem or ShapeDetails.
 * ShapeDetails rows match when their MediaSupport.identity values are equal. LabeledItem rows
 * match by description. Content equality checks only the listed fields. Each cast throws if a row
 * is not the type the kind expects.
 */
package app.mediadetail

import androidx.recyclerview.widget.DiffUtil
import app.feed.MediaSupport
import app.media.model.LabeledItem
import app.media.model.ShapeDetails

// kind 0 compares LabeledItem entries, any other kind compares ShapeDetails entries
class MediaItemCallback(private val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (kind != 0) {
            (oldItem as ShapeDetails).let { MediaSupport.identity(it) == MediaSupport.identity(newItem as ShapeDetails) }
        } else {
            (oldItem as LabeledItem).description == (newItem as LabeledItem).description
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (kind != 0) {
            val other = oldItem as ShapeDetails
            val o = newItem as ShapeDetails
            // A change only in ShapeDetails fields not listed here counts as unchanged, so the row
            // is not rebound.
            return other.body == o.body && other.footer == o.footer && other.header == o.header && other.note == o.note && other.radius == o.radius
        }
        val other = oldItem as LabeledItem
        val o = newItem as LabeledItem
        return other.description == o.description && other.url == o.url && other.label == o.label
    }
}
