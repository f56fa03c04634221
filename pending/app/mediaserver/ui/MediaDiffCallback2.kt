package app.mediaserver.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.model.MediaItem

class MediaDiffCallback2 : DiffUtil.ItemCallback<MediaItem>() {
  /**
   * Rows match only when title, index and count are all equal. A change in any of them is treated
   * as a different row.
   */
  public override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean =
    oldItem.title == newItem.title && oldItem.index == newItem.index && oldItem.count ==
      newItem.count

  public override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean =
    oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle && oldItem.formatLabel() ==
      newItem.formatLabel() && oldItem.posterUrl == newItem.posterUrl && oldItem.details ==
      newItem.details
}
