/*
 * ListAdapter treats entries with equal ids as one row, and a row as unchanged when every field is
 * equal.
 */
package app.ui.favorites

import androidx.recyclerview.widget.DiffUtil

class MediaSourceDiffCallback : DiffUtil.ItemCallback<FavoriteMediaSource>() {
    override fun areItemsTheSame(oldItem: FavoriteMediaSource, newItem: FavoriteMediaSource) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: FavoriteMediaSource, newItem: FavoriteMediaSource) = oldItem == newItem
}
