package app.mediadetail

import androidx.recyclerview.widget.DiffUtil
import app.data.model.Episode

class BasicItemCallback : DiffUtil.ItemCallback<Episode>() {
    /**
     * Two entries with the same id count as one row, so duplicate ids are treated as moves or
     * updates.
     */
    override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Uses the episode's equals.
     */
    override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
        return oldItem == newItem
    }
}
