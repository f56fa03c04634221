package app.library.ui

import androidx.recyclerview.widget.DiffUtil
import app.model.PlayerSource

class LibrarySourceDiffCallback : DiffUtil.ItemCallback<PlayerSource>() {
    /**
     * Rows are matched by id, and changed content is detected with equals.
     */
    override fun areItemsTheSame(oldItem: PlayerSource, newItem: PlayerSource) =
            oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PlayerSource, newItem: PlayerSource) =
            oldItem == newItem
}
