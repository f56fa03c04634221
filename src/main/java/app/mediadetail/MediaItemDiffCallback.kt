/*
 * Tells DiffUtil how to compare picker items. Items with the same episodeId count as the same
 * entry, and full equality decides whether that entry's content changed.
 */
package app.mediadetail

import androidx.recyclerview.widget.DiffUtil

internal class MediaItemDiffCallback : DiffUtil.ItemCallback<EpisodeDownloadPickerItem>() {
    override fun areItemsTheSame(oldItem: EpisodeDownloadPickerItem, newItem: EpisodeDownloadPickerItem): Boolean = oldItem.episodeId == newItem.episodeId
    override fun areContentsTheSame(oldItem: EpisodeDownloadPickerItem, newItem: EpisodeDownloadPickerItem): Boolean = oldItem == newItem
}
