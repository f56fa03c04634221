/*
 * Treats two sections as the same item when their ids match. Their contents count as unchanged
 * when title and contentKey are both equal, so a change in any other field is not reported as a
 * change.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.model.LibrarySection

class SectionDiffCallback : DiffUtil.ItemCallback<LibrarySection>() {
    override fun areContentsTheSame(
        oldItem: LibrarySection,
        newItem: LibrarySection
    ): Boolean {
        return oldItem.title == newItem.title && oldItem.contentKey == newItem.contentKey
    }

    override fun areItemsTheSame(
        oldItem: LibrarySection,
        newItem: LibrarySection
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
