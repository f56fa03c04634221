package app.mediaserver.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.model.MediaItem

class MediaDiffCallback2 : DiffUtil.ItemCallback<MediaItem>() {
  /**
   * Rows match when their cache keys are equal: the same source kind and item id.
   */
  public override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean =
    cacheKey(oldItem) == cacheKey(newItem)

  public override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean =
    oldItem.title == newItem.title && oldItem.overview == newItem.overview && oldItem.formatLabel() ==
      newItem.formatLabel() && oldItem.posterUrl == newItem.posterUrl
}
