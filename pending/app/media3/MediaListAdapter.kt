/*
 * Binds playback records into landscape media rows, choosing the title, overview text, poster URL
 * and progress according to the record's concrete type (Plex, Emby, home media, or a generic
 * fallback). List diffing is handled by MediaItemDiffCallback. Rows are created by inflating one
 * layout and looking up its six required children into an ItemHolder. The two click handlers are
 * public properties, and each view holder receives this adapter when it is created.
 */
package app.media3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.binding.ItemHolder
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.media.PlaybackRecord
import app.plex.PlexMediaWrapper
import app.ui.compose.MediaClickHandler
import app.ui.compose.MultiCaseLambda
import com.bumptech.glide.Glide
import com.melrelio.app.R
import text.format.StringFormatter

class MediaListAdapter(
    val onMediaClick: MediaClickHandler,
    val onMediaLongClick: MultiCaseLambda
) : ListAdapter<PlaybackRecord, MediaViewHolder2>(MediaItemDiffCallback()) {

    /**
     * Each bind resets the text, image, progress label and visibility, so a recycled row never
     * keeps the previous item's values.
     */
    override fun onBindViewHolder(holder: MediaViewHolder2, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.root.tag = item

        // Plex episodes show the series (grandparent) title, falling back to source. Emby uses
        // source, and home media uses its own title. A season/episode suffix is added only when
        // both numbers are present, and a null result becomes the empty string.
        val subtitle = when (item) {
        is PlexMediaWrapper -> {
            val plexMedia = item.plexMedia
            val title = if ("episode".equals(plexMedia.type, ignoreCase = true)) {
                plexMedia.grandparentTitle ?: item.source
            } else {
                item.source
            }
            val episodeInfo = if ("episode".equals(plexMedia.type, ignoreCase = true)) {
                plexMedia.parentIndex?.let { season ->
                    plexMedia.index?.let { episode ->
                        StringFormatter.formatPair(" S", season, episode, "E")
                    }
                }
            } else {
                null
            }
            (title ?: "") + (episodeInfo ?: "")
    }
        is EmbyMediaWrapper -> {
            val embyItem = item.embyItem
            val title = item.source
            val episodeInfo = if ("episode".equals(embyItem.type, ignoreCase = true)) {
                embyItem.parentIndexNumber?.let { season ->
                    embyItem.indexNumber?.let { episode ->
                        StringFormatter.formatPair(" S", season, episode, "E")
                    }
                }
            } else {
                null
            }
            (title ?: "") + (episodeInfo ?: "")
    }
        is HomeMedia -> {
            val episodeInfo = item.recentSeasonNumber?.let { season ->
                item.recentEpisodeNumber?.let { episode ->
                    StringFormatter.formatPair(" S", season, episode, "E")
                }
            }
            (item.title ?: "") + (episodeInfo ?: "")
    }
        else -> item.source
    } ?: ""

        binding.titleText.text = subtitle

        // Home media uses its recent episode overview when that is non-null. Otherwise the record
        // id is used, and if that is null too, an empty string.
        val overview = (item as? HomeMedia)?.recentEpisodeOverview ?: item.id ?: ""
        binding.overviewText.text = overview

        // Emby episodes with both a parent thumb id and a tag get a thumb URL built from the
        // uncached client. Home media prefers its still URL, and every other case uses album. A
        // null from any branch falls back to artist.
        val imageUrl = when (item) {
        is EmbyMediaWrapper -> {
            val embyItem = item.embyItem
            if ("episode".equals(embyItem.type, ignoreCase = true) &&
                !embyItem.parentThumbItemId.isNullOrBlank() &&
                !embyItem.parentThumbImageTag.isNullOrBlank()
            ) {
                item.createEmbyClientUncached().buildUrl("/Items/${embyItem.parentThumbItemId}/Images/Thumb?tag=${embyItem.parentThumbImageTag}")
            } else {
                item.album
            }
    }
        is HomeMedia -> item.recentStillUrl ?: item.album
        else -> item.album
    } ?: item.artist

        val imageView = binding.posterImage
        if (!imageUrl.isNullOrBlank()) {
            Glide.with(imageView)
                .load(imageUrl)
                .placeholder(R.drawable.image_placeholder_background)
                .error(R.drawable.image_placeholder_background)
                .into(imageView)
        } else {
            // Clearing cancels any earlier Glide request on this recycled view, so a late image
            // from a previous item cannot replace the placeholder.
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.drawable.image_placeholder_background)
    }

        // Progress becomes a fraction in 0..1 or null. For Plex, a viewOffset of 900000 over a
        // duration of 3600000 gives 0.25; for Emby, a playedPercentage of 37.5 gives 0.375. Zero,
        // negative, NaN or infinite results become null, and values above 1 are capped at 1.0.
        val progress = when (item) {
        is PlexMediaWrapper -> {
            val duration = item.plexMedia.duration ?: 0L
            val viewOffset = item.plexMedia.viewOffset
            // A missing or zero duration yields null instead of dividing by zero.
            if (duration > 0 && viewOffset != null) viewOffset.toDouble() / duration else null
    }
        is EmbyMediaWrapper -> item.embyItem.userData?.playedPercentage?.let { it / 100.0 }
        is HomeMedia -> item.progressFraction
        else -> null
    }?.takeIf { it.isFinite() && it > 0 }?.coerceIn(0.0, 1.0)

        binding.progressLabel.visibility = if (progress != null) View.VISIBLE else View.GONE
        // The percentage is truncated, not rounded, so 0.375 shows as 37%.
        binding.progressLabel.text = progress?.let { (it * 100).toInt().toString() + "%" } ?: ""

        binding.progressContainer.visibility = if (progress != null) View.VISIBLE else View.GONE
        if (progress != null) {
            // The width update is posted rather than applied now, so it runs on the UI thread
            // after this bind returns. It receives the holder, the item and the fraction.
            binding.progressContainer.post(
                DelayedWidthUpdater(
                    holder,
                    item,
                    progress
                )
            )
    }
    }

    /**
     * The row is inflated without attaching it to the parent. Each required child is checked, and
     * a missing one throws NullPointerException naming its resource id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder2 {
        val adapter = LayoutInflater.from(parent.context)
        val view = adapter.inflate(R.layout.item_home_media_landscape, parent, false)
        val id = ViewBindings.findChildViewById<ImageView>(view, R.id.homeMediaPoster)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeMediaPoster)}")
        val id2 = ViewBindings.findChildViewById<TextView>(view, R.id.homeMediaTitle)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeMediaTitle)}")
        val id3 = ViewBindings.findChildViewById<View>(view, R.id.homeMediaProgress)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeMediaProgress)}")
        val id4 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.homeMediaProgressContainer)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeMediaProgressContainer)}")
        val id5 = ViewBindings.findChildViewById<TextView>(view, R.id.homeMediaProgressLabel)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeMediaProgressLabel)}")
        val id6 = ViewBindings.findChildViewById<TextView>(view, R.id.homeMediaSubtitle)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeMediaSubtitle)}")
        // This cast succeeds only if the layout root is a LinearLayout.
        return MediaViewHolder2(this, ItemHolder(view as LinearLayout, id, id2, id3, id4, id5, id6))
    }
}
