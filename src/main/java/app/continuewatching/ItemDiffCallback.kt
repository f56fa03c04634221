/*
 * Tells DiffUtil how to match flat section items across list versions: identity comes from id
 * alone, and visible equality from key plus content. An item with the same id but a changed key or
 * content is rebound in place rather than treated as a new item.
 */
package app.continuewatching

import androidx.recyclerview.widget.DiffUtil
import app.data.model.LibrarySection

/**
 * DiffUtil callback for flat [LibrarySection] items.
 *
 * Items are the same when their ids match; contents are the same when
 * key and content match.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<LibrarySection>() {

    override fun areItemsTheSame(oldItem: LibrarySection, newItem: LibrarySection): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LibrarySection, newItem: LibrarySection): Boolean {
        return oldItem.key == newItem.key
            && oldItem.contentKey == newItem.contentKey
    }
}
