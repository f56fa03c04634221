package app.home

import androidx.recyclerview.widget.DiffUtil
import app.model.LibrarySectionSummary

/** Rows are the same section when their ids match; the data class equality tells whether a row must be redrawn. */
class IconUtils : DiffUtil.ItemCallback<LibrarySectionSummary>() {
    override fun areItemsTheSame(oldItem: LibrarySectionSummary, newItem: LibrarySectionSummary): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LibrarySectionSummary, newItem: LibrarySectionSummary): Boolean =
        oldItem == newItem
}
