package app.library.ui

import androidx.recyclerview.widget.DiffUtil
import app.model.LibrarySectionSummary

class FolderDiffCallback : DiffUtil.ItemCallback<LibrarySectionSummary>() {
    override fun areItemsTheSame(oldItem: LibrarySectionSummary, newItem: LibrarySectionSummary): Boolean {
        // Rows match by id alone, so a renamed folder updates in place.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LibrarySectionSummary, newItem: LibrarySectionSummary): Boolean {
        // Equality decides whether the row is rebound.
        return oldItem == newItem
    }
}
