package app.media3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHeaderBinding
import app.media.PlaybackRecord
import com.bumptech.glide.Glide

/**
 * RecyclerView adapter that renders media items using View Binding and Glide.
 *
 * Posters are loaded via Glide. When no poster URL or a blank string is provided,
 * the placeholder image is shown. Rows are diffed with [MediaDiffCallback].
 */
class MediaListAdapter2(
    val onMediaClick: MediaSelectHandler
) : ListAdapter<PlaybackRecord, RecyclerView.ViewHolder>(MediaDiffCallback()) {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Holders only come from onCreateViewHolder, so the cast to MediaViewHolder3 holds.
        with((holder as MediaViewHolder3).binding) {
            val item = getItem(position)
            title.text = item.source.orEmpty()
            subtitle.text = MediaLabels.labelOf(item)
            val posterUrl = item.artist
            val iconView = icon
            if (!posterUrl.isNullOrBlank()) {
                // Placeholder and error use the same drawable, so a failed load looks the same as
                // a missing poster.
                Glide.with(iconView).load(posterUrl).placeholder(2131099859).error(2131099859).into(iconView)
            } else {
                // Clearing cancels any pending load on a recycled view, which could otherwise
                // replace the placeholder with an earlier row's poster.
                Glide.with(iconView).clear(iconView)
                iconView.setImageResource(2131099859)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        MediaViewHolder3(
            this,
            ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
}
