/*
 * Binds episodes to list rows that show the title, overview, progress, watched state, download
 * state and a poster. It can also bind them to season chips. Progress and watched state come from
 * the two functions passed in, read each time a row is bound. Download state comes from the
 * downloadedIds and selectedEpisode fields, which are set from outside. Row and chip clicks go to
 * the given click handler, and the more button or a long-press go to onMoreClick.
 */
package app.catalog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.catalog.SourceEntry
import app.plex.PlexUrlResolver
import app.ui.binding.EpisodeRowBinding
import app.ui.binding.SeasonChipBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrelio.app.R
import app.data.model.Episode

/**
 * Episode list adapter showing watched, progress and download state.
 */
class EpisodeListAdapter(
    private val onEpisodeClick: MediaDetailClickHandler,
    private val onMoreClick: ((Episode) -> Unit)? = null,
    private val watchedState: (Episode) -> Boolean,
    private val progressState: (Episode) -> Pair<Double, Double?>?
) : ListAdapter<Episode, RecyclerView.ViewHolder>(DiffCallback()) {

    companion object {
        private const val TYPE_EPISODE = 0
        private const val TYPE_SEASON = 1
    }

    /**
     * Selection is matched by id, not by object identity, so a fresh copy of the same episode
     * still counts as selected.
     */
    var selectedEpisode: Episode? = null
    /**
     * Holds file ids, plus keys of the form "plex_legacy_<ratingKey>", checked against each
     * episode's files.
     */
    var downloadedIds: Set<String> = emptySet()

    fun indexOfEpisode(episode: Episode): Int {
        // Matches by id and returns -1 when no item in the current list has that id.
        return currentList.indexOfFirst { it.id == episode.id }
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_EPISODE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_SEASON) {
            val binding = SeasonChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SearchPreferences(this, binding)
        }
        val binding = EpisodeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EpisodeViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val episode = getItem(position)
        val isSelected = episode.id == selectedEpisode?.id

        if (holder is EpisodeViewHolder) {
            val binding = holder.binding
            val context = binding.root.context

            // Title, falling back to the numbered label
            binding.title.text = episode.title.orEmpty().ifBlank {
                // Used when the title is null, empty or only whitespace.
                context.getString(R.string.mediadetail_unknown_number, episode.episodeNumber)
            }

            binding.episodeOverviewText.text = episode.overview.orEmpty()
            binding.episodeOverviewText.isVisible = binding.episodeOverviewText.text.isNotBlank()

            // Progress
            val info = progressState(episode)
            val watched = watchedState(episode)
            val fraction = BookIntentFactory.progressFraction(info?.first, info?.second, watched)

            // The fraction is scaled by 1000 and floored at 1. For example, 0.0004 gives 0.4,
            // which truncates to 0 and is then raised to 1, so any started episode shows a sliver.
            // No fraction gives 0.
            binding.progressBar.progress = fraction?.let { (it * 1000).toInt().coerceAtLeast(1) } ?: 0
            binding.progressBar.isVisible = fraction != null
            binding.watchedIcon.isVisible = watched
            // The chip is shown while there is progress, or when the episode is selected and not
            // yet watched. The progress text wins when both apply.
            binding.statusChip.isVisible = fraction != null || (isSelected && !watched)
            binding.statusChip.text = if (fraction != null) {
                context.getString(R.string.mediadetail_in_progress)
            } else {
                context.getString(R.string.mediadetail_selected_episode)
            }

            // Download state
            val isDownloaded = episode.files
                ?.any { file ->
                    val fileId = file.id
                    when {
                        // A file with no usable id never counts as downloaded.
                        fileId.isNullOrBlank() -> false
                        downloadedIds.contains(fileId) -> true
                        else -> {
                            // If the exact id is not in the set, a rating key parsed from the id
                            // is tried under the legacy key form. An id that yields no key counts
                            // as not downloaded.
                            val ratingKey = PlexUrlResolver.parseRatingKeyFromId(fileId)
                            ratingKey != null && downloadedIds.contains("plex_legacy_$ratingKey")
                        }
                    }
                }
                ?: false
            binding.downloadedIcon.isVisible = isDownloaded

            // More button
            binding.episodeMoreButton.isVisible = onMoreClick != null
            // Listeners are set again on every bind, so a recycled view acts on the episode it now
            // shows.
            binding.episodeMoreButton.setOnClickListener {
                onMoreClick?.invoke(episode)
            }

            // Long-press
            binding.root.setOnLongClickListener {
                onMoreClick?.invoke(episode)
                // Returning true consumes the long-press only when a handler exists. Otherwise the
                // event is left unhandled.
                onMoreClick != null
            }

            // Subtitle: numbered label, then watched time, runtime or source text
            val runtimeMinutes = (episode.runtimeMs?.takeIf { it > 0L })?.let { it / 60000L }
            val watchedMinutes = BookIntentFactory.progressMinutes(info?.first, info?.second, watched)
            // The numbered label is always first. The second part is the first non-null of:
            // watched minutes, then runtime, then the source's secondary text. If all three are
            // null, the label stands alone.
            val subtitleParts = listOfNotNull(
                context.getString(R.string.mediadetail_unknown_number, episode.episodeNumber),
                watchedMinutes?.let { context.getString(R.string.mediadetail_watched_minutes, it) }
                    ?: runtimeMinutes?.let { context.getString(R.string.mediadetail_runtime, it.coerceAtLeast(1)) }
                    ?: (episode as? SourceEntry)?.secondaryText
            )
            binding.subtitle.text = subtitleParts.joinToString(" · ")

            // Poster
            Glide.with(binding.poster.context)
                .load(episode.imageUrl)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.poster)
            // Set on every bind so no stroke is carried over on a reused view.
            binding.poster.strokeWidth = 0f

            // Click listener
            binding.root.setOnClickListener {
                onEpisodeClick.onEpisodeClick(episode)
            }
        } else if (holder is SearchPreferences) {
            val binding = holder.binding
            val root = binding.root
            root.isSelected = isSelected
            binding.label.text = episode.episodeNumber.toString()
            val labelColor = if (isSelected) R.color.episode_chip_selected else R.color.episode_chip_text
            binding.label.setTextColor(root.context.getColor(labelColor))
            val progress = episode.playbackProgress
            // The dot is shown only when the first part of the playback progress is above zero.
            binding.progressDot.visibility = if (progress != null && progress.first.toDouble() > 0.0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val dotTint = if (isSelected) R.color.episode_chip_selected else R.color.episode_chip_dot
            binding.progressDot.backgroundTintList =
                ContextCompat.getColorStateList(root.context, dotTint)
            root.setOnClickListener {
                onEpisodeClick.onSeasonClick(episode)
            }
        }
    }
}
