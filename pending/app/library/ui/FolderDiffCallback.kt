package app.library.ui

import androidx.recyclerview.widget.DiffUtil
import app.model.SectionSummary

class FolderDiffCallback : DiffUtil.ItemCallback<SectionSummary>() {
    override fun areItemsTheSame(oldItem: SectionSummary, newItem: SectionSummary): Boolean {
        // Rows match by id alone, so a renamed folder updates in place.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: SectionSummary, newItem: SectionSummary): Boolean {
        // Equality decides whether the row is rebound.
        return oldItem == newItem
    }
}
