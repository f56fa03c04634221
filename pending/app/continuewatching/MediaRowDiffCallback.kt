/*
 * Diffs row items by the key from ActorIdCodec.mediaKey, and counts a row as changed when title, year,
 * poster URL, genre or watch progress differ.
 */
package app.continuewatching

import androidx.recyclerview.widget.DiffUtil
import com.melrelio.app.ui.actor.ActorIdCodec
import app.data.model.MediaItem

internal class MediaRowDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
    private fun getStableKey(media: MediaItem): String = ActorIdCodec.mediaKey(media)

    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        return getStableKey(oldItem) == getStableKey(newItem)
    }

    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
        // Fields such as rating are not compared, so a change in them alone is not dispatched as
        // an item change.
        return oldItem.title == newItem.title &&
            oldItem.year() == newItem.year() &&
            oldItem.posterUrl == newItem.posterUrl &&
            oldItem.genre() == newItem.genre() &&
            oldItem.watchProgress() == newItem.watchProgress()
    }
}
