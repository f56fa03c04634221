/*
 * Decides row identity and content equality for ListAdapter diffs, over either PlayerSource or
 * TextRecord items as chosen by kind.
 */
package app.library.ui

import androidx.recyclerview.widget.DiffUtil
import app.media.TextRecord
import app.model.PlayerSource

/**
 * kind: 0 = 比较 PlayerSource，其余 = 比较 TextRecord。
 */
internal class LibraryDiffCallback(private val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (kind) {
            0 -> (oldItem as PlayerSource).id == (newItem as PlayerSource).id
            else -> (oldItem as TextRecord).path == (newItem as TextRecord).path
        }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (kind) {
            0 -> oldItem == newItem
            else -> {
                val o = oldItem as TextRecord
                val n = newItem as TextRecord
                // Only name and description are compared, so two records with the same path whose
                // other fields differ count as unchanged and are not rebound.
                o.name == n.name && o.description == n.description
            }
        }
}
