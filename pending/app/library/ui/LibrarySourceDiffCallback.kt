package app.library.ui

import androidx.recyclerview.widget.DiffUtil

class LibrarySourceDiffCallback : DiffUtil.ItemCallback<MediaSource>() {
    /**
     * Rows are matched by key, and changed content is detected with equals.
     */
    override fun areItemsTheSame(oldItem: MediaSource, newItem: MediaSource) =
            oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: MediaSource, newItem: MediaSource) =
            oldItem == newItem
}
