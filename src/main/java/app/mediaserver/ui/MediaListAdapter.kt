/*
 * List adapter that binds media items into card views showing a category badge, title, format
 * label, rating and poster loaded by Glide. Items are diffed with ItemDiffCallback, and each
 * holder is built with a reference to this adapter, whose onMediaClick callback handles taps.
 */
package app.mediaserver.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.data.model.MediaItem
import app.ui.binding.ItemMediaBinding
import app.ui.browse.MediaItemUtils
import catalog.MediaType2
import com.melrelio.app.ui.common.MediaCategoryBadgeView
import com.bumptech.glide.Glide
import com.melrelio.app.R
import java.util.Locale

class MediaListAdapter(
    val onMediaClick: (MediaItem) -> Unit,
) : ListAdapter<MediaItem, MediaViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = ItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = getItem(position)
        // The badge is set only when the view is a MediaCategoryBadgeView. The kind's name is
        // mapped onto MediaType2 by valueOf, which throws if no constant has that name, and a null
        // kind passes null.
        val binding = holder.binding
        (binding.mediaCategoryBadge as? MediaCategoryBadgeView)?.setCategory(MediaItemUtils.toMediaKind(item)?.let { MediaType2.valueOf(it.name) })
        binding.titleText.text = item.title ?: holder.itemView.context.getString(R.string.melrelio_untitled)
        val label = item.formatLabel()
        binding.subtitleText.text = label
        // An empty label sets the subtitle to gone, so it takes no space in the card.
        binding.subtitleText.isGone = label.isEmpty()

        val rating = item.voteAverage
        // NaN, infinite, zero and negative ratings hide both the icon and the text; for example, a
        // rating of 7.46 is shown as 7.5.
        val hasRating = rating.isFinite() && rating > 0.0
        binding.ratingIcon.isVisible = hasRating
        binding.ratingText.isVisible = hasRating
        if (hasRating) {
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
            binding.ratingText.text = String.format(Locale.ROOT, "%.1f", rating)
        }

        val posterUrl = item.posterUrl
        if (posterUrl.isNullOrBlank()) {
             // Clearing first cancels any pending load on a recycled view, so a late image from a
             // previous item cannot replace the default thumb.
             Glide.with(binding.posterImage).clear(binding.posterImage)
             binding.posterImage.setImageResource(R.drawable.default_thumb)
        } else {
            // The default thumb is shown while the poster loads and again if the load fails.
            Glide.with(binding.posterImage)
                .load(posterUrl)
                .placeholder(R.drawable.default_thumb)
                .error(R.drawable.default_thumb)
                .into(binding.posterImage)
        }
    }
}
