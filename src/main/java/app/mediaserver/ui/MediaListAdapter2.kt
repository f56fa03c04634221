/*
 * Shows media items as continue-watching cards in a RecyclerView, one card per MediaItem.
 * ListAdapter with MediaDiffCallback works out list changes, and every holder is built from the
 * same card layout, so binding casts to MediaViewHolder2 without checking the view type. Binding
 * derives a title with an optional season/episode suffix, an overview, an image URL and a progress
 * fraction. Each of these branches on whether the item wraps a Plex item, wraps an Emby item or is
 * a HomeMedia.
 */
package app.mediaserver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cache.DispatchLambda
import app.data.model.MediaItem
import app.emby.EmbyMediaWrapper
import app.home.CallbackAdapter
import app.library.ui.HomeMedia
import app.plex.PlexMediaWrapper
import com.melrelio.app.databinding.ItemPlexContinueWatchingCardBinding
import com.bumptech.glide.Glide

class MediaListAdapter2(
    val onMediaClick: CallbackAdapter,
    val itemClickListener: DispatchLambda
) : ListAdapter<MediaItem, RecyclerView.ViewHolder>(MediaDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPlexContinueWatchingCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder2(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaHolder = holder as MediaViewHolder2
        val binding = mediaHolder.binding
        val media = getItem(position)
        // Tags the root view with the bound item, replacing any tag left there by the item this
        // recycled holder showed before.
        binding.root.setTag(media)

        val title = when (media) {
            is PlexMediaWrapper -> {
                // For Plex episodes the series (grandparent) title replaces the episode's own
                // title; non-episodes or a null grandparentTitle fall back to media.title.
                val seriesTitle = media.plexMedia.takeIf { it.type.equals("episode", ignoreCase = true) }?.grandparentTitle ?: media.title
                // The suffix needs both the season (parentIndex) and the episode index: season 2,
                // episode 5 gives " S2E5", and if either is null the suffix is empty.
                val episodeSuffix = media.plexMedia.takeIf { it.type.equals("episode", ignoreCase = true) }
                    ?.let { episode -> episode.parentIndex?.let { season -> episode.index?.let { number -> " S$season" + "E$number" } } }
                    .orEmpty()
                "${seriesTitle.orEmpty()}$episodeSuffix"
            }
            is EmbyMediaWrapper -> {
                // Emby keeps the item's own title and builds the same suffix from
                // parentIndexNumber and indexNumber.
                val episodeSuffix = media.embyItem.takeIf { it.type.equals("episode", ignoreCase = true) }
                    ?.let { episode -> episode.parentIndexNumber?.let { season -> episode.indexNumber?.let { number -> " S$season" + "E$number" } } }
                    .orEmpty()
                "${media.title.orEmpty()}$episodeSuffix"
            }
            is HomeMedia -> {
                // HomeMedia takes season and episode from its recent-episode fields, with no type
                // check.
                val episodeSuffix = media.recentSeasonNumber?.let { season -> media.recentEpisodeNumber?.let { number -> " S$season" + "E$number" } }
                    .orEmpty()
                "${media.title.orEmpty()}$episodeSuffix"
            }
            else -> media.title.orEmpty()
        }
        
        binding.titleText.text = title

        // A non-null recent-episode overview on HomeMedia wins; otherwise the item's overview is
        // used, or empty text.
        binding.overviewText.text = (media as? HomeMedia)?.recentEpisodeOverview ?: media.overview.orEmpty()

        // The fallback order is a still or thumb, then the backdrop, then the poster. The poster
        // is used only when the first choice is null; a blank backdrop does not fall through and
        // ends in the placeholder branch.
        val imageUrl = (when (media) {
            is EmbyMediaWrapper -> {
                val isEpisode = media.embyItem.type.equals("episode", ignoreCase = true)
                // A Thumb path is resolved only for Emby episodes that have both a primary image
                // item id and a tag; if either is missing, the backdrop is used.
                if (isEpisode && !media.embyItem.primaryImageItemId.isNullOrBlank() && !media.embyItem.primaryImageTag.isNullOrBlank()) {
                    media.createEmbyClient().resolveStreamUrl("/Items/${media.embyItem.primaryImageItemId}/Images/Thumb?tag=${media.embyItem.primaryImageTag}")
                } else {
                    media.backdropUrl
                }
            }
            is HomeMedia -> media.recentStillUrl ?: media.backdropUrl
            else -> media.backdropUrl
        }) ?: media.posterUrl

        // R.color.image_placeholder_bg is the placeholder image resource
        binding.backdropImage.let { imageView ->
            if (!imageUrl.isNullOrBlank()) {
                Glide.with(imageView)
                    .load(imageUrl)
                    .placeholder(R.color.image_placeholder_bg)
                    .error(R.color.image_placeholder_bg)
                    .into(imageView)
            } else {
                // Clearing cancels any pending load on the recycled view, so an earlier item's
                // image cannot arrive after the placeholder is set.
                Glide.with(imageView).clear(imageView)
                imageView.setImageResource(R.color.image_placeholder_bg)
            }
        }

        // Plex divides viewOffset by duration only when duration is above 0, which avoids division
        // by zero. Emby scales playedPercentage down from 0–100. Afterwards, non-finite or
        // non-positive values become null and the rest are clamped to 1; for example, an offset of
        // 30000 over a duration of 120000 gives 0.25.
        val normalized = when (media) {
            is PlexMediaWrapper -> {
                val progress = media.plexMedia.duration
                    ?.takeIf { it > 0L }
                    ?.let { duration -> media.plexMedia.viewOffset?.toDouble()?.div(duration.toDouble()) }
                progress
            }
            is EmbyMediaWrapper -> media.embyItem.userData?.playedPercentage?.div(100.0)
            is HomeMedia -> media.progressFraction
            else -> null
        }
            ?.takeIf(Double::isFinite)
            ?.takeIf { it > 0.0 }
            ?.coerceIn(0.0, 1.0)

        binding.progressText.visibility = if (normalized == null) View.GONE else View.VISIBLE
        // toInt truncates, so 0.999 shows "99%".
        binding.progressText.text = normalized?.let { "${(it * 100).toInt()}%" }.orEmpty()

        binding.progressBar.visibility = if (normalized == null) View.GONE else View.VISIBLE
        if (normalized != null) {
            // Posting waits for a layout pass, because the parent's width can still be 0 during
            // binding; a parent 400 px wide at 0.25 gives a 100 px bar.
            binding.progressBar.post {
                val parentWidth = (binding.progressBar.parent as View).width
                binding.progressBar.layoutParams = binding.progressBar.layoutParams.apply {
                    width = (parentWidth * normalized).toInt()
                }
            }
        }
    }
}
