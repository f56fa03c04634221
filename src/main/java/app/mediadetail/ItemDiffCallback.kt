/*
 * Diffs ShapeDetails by equality alone, so any changed field counts as a removed and inserted item
 * rather than an update.
 */
package app.mediadetail

import androidx.recyclerview.widget.DiffUtil
import app.media.model.ShapeDetails

internal class ItemDiffCallback
    : DiffUtil.ItemCallback<ShapeDetails>() {
    override fun areItemsTheSame(o: ShapeDetails, n: ShapeDetails) = o == n
    override fun areContentsTheSame(o: ShapeDetails, n: ShapeDetails) = o == n
}
