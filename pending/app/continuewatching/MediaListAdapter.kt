/*
 * Adapter that diffs MediaItem lists with MediaItemDiffCallback and binds each item into a
 * MediaItemBinding. onCreateViewHolder inflates the binding and lets the holder wire its click
 * listener, onBindViewHolder fills the views, and clicks come back through the public getItem to
 * the onMediaClick callback given at construction.
 */
package app.continuewatching

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.data.net.MediaItemText
import app.databinding.MediaItemBinding
import app.ui.listeners.MediaCategoryResolver
import app.analytics.StringResources
import app.data.model.MediaItem
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * RecyclerView adapter for media grid.
 */
class MediaListAdapter(
    val onMediaClick: (MediaItem) -> Unit,
) : ListAdapter<MediaItem, RecyclerView.ViewHolder>(MediaItemDiffCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding =
            MediaItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return MediaViewHolder(this, binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder only ever creates MediaViewHolder instances.
        val viewHolder = holder as MediaViewHolder
        val media = getItem(position)
        viewHolder.bind(media)
    }

    // Exposed so the item click listener can read the clicked item.
    public override fun getItem(position: Int): MediaItem = super.getItem(position)

    private fun MediaViewHolder.bind(media: MediaItem) {
        binding.apply {
            categoryBadge.category = MediaCategoryResolver.categoryOf(
                media,
            )
            title.text = media.title
                ?: StringResources.getLocalizedString(
                    R.string.unknown,
                )
            val subtitleText = MediaItemText.subtitle(media)
            subtitle.text = subtitleText
            // An empty subtitle is set to GONE so it takes no space in the layout.
            subtitle.visibility = if (subtitleText.isEmpty()) View.GONE else View.VISIBLE

            val mediaRating = media.rating()
            // The abs check rejects NaN and infinities, so only finite positive ratings show the
            // icon and text; 0.0 or a negative value hides both.
            val hasRating = Math.abs(mediaRating) <= Double.MAX_VALUE && mediaRating > 0.0
            ratingIcon.visibility = if (hasRating) View.VISIBLE else View.GONE
            val ratingTextView = ratingText
            ratingTextView.visibility = if (hasRating) View.VISIBLE else View.GONE
            if (hasRating) {
                // Locale.ROOT keeps a dot as the decimal separator; for example 8.46 is shown as
                // "8.5".
                ratingTextView.text = java.lang.String.format(Locale.ROOT, "%.1f", mediaRating)
            }

            // Load poster image
            val posterUrl = media.posterUrl
            if (!posterUrl.isNullOrBlank()) {
                Glide.with(posterImage)
                    .load(posterUrl)
                    .placeholder(R.drawable.placeholder_poster)
                    .error(R.drawable.placeholder_poster)
                    .into(posterImage)
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // earlier poster cannot replace the placeholder set next.
                Glide.with(binding.posterImage).clear(binding.posterImage)
                posterImage.setImageResource(R.drawable.placeholder_poster)
            }
        }
    }
}
