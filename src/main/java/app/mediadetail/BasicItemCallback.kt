package app.mediadetail

import androidx.recyclerview.widget.DiffUtil
import app.media.model.ShapeData

class BasicItemCallback : DiffUtil.ItemCallback<ShapeData>() {
    /**
     * Two entries with the same name count as one row, so duplicate names are treated as moves or
     * updates.
     */
    override fun areItemsTheSame(oldItem: ShapeData, newItem: ShapeData): Boolean {
        return oldItem.name == newItem.name
    }

    /**
     * Uses ShapeData's equals.
     */
    override fun areContentsTheSame(oldItem: ShapeData, newItem: ShapeData): Boolean {
        return oldItem == newItem
    }
}
