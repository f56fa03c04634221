/*
 * Renders episode rows with number, title, overview, time text, progress bar, watched icon and
 * still image, and tracks one selected episode id. Watched state and position come from two
 * callbacks that are queried on every bind, and MediaHelpers turns them into remaining minutes and
 * a progress fraction. Changing the selection through setSelectedEpisode rebinds only the old and
 * new rows, which then redraw their chip and tint from selectedEpisodeId.
 */
package app.mediadetail

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import app.databinding.EpisodeItemBinding
import app.data.model.Episode
import com.bumptech.glide.Glide
import com.melrelio.app.R

/**
 * Rows are episodes matched by id, so two episodes sharing an id both show as selected; clicks
 * call the callbacks with the row's own episode.
 */
class EpisodeAdapter2(
    val onPlay: EpisodePickListener,
    val onMore: ActivityClickReference,
    val watchedState: DetailItemReference,
    val progressState: MediaDetailItemRef,
) : ListAdapter<Episode, ItemViewHolder2>(BasicItemCallback()) {

    /**
     * Setting this directly skips the row refresh that setSelectedEpisode performs.
     */
    var selectedEpisodeId: String? = null

    fun setSelectedEpisode(episode: Episode?) {
        val episodeId = episode?.id

        // Selecting the id that is already selected changes nothing and refreshes no rows.
        if (episodeId == selectedEpisodeId) return

        // The old index must be found before the field changes, because both lookups match against
        // selectedEpisodeId; -1 means the id is not in the current list.
        val previouslySelectedIndex = currentList.indexOfFirst { it.id == selectedEpisodeId }
        selectedEpisodeId = episodeId
        val newlySelectedIndex = currentList.indexOfFirst { it.id == selectedEpisodeId }

        if (previouslySelectedIndex >= 0) {
            notifyItemChanged(previouslySelectedIndex)
        }
        if (newlySelectedIndex >= 0) {
            notifyItemChanged(newlySelectedIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder2 {
        val binding = EpisodeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder2(this, binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder2, position: Int) {
        val episode = getItem(position)

        val context = holder.binding.root.context

        holder.binding.title.text = context.getString(R.string.episode_number_format, episode.episodeNumber)
        holder.binding.subtitle.text = episode.title.orEmpty()
        holder.binding.overview.text = episode.overview.orEmpty()
        holder.binding.overview.visibility =
            if (holder.binding.overview.text.isNullOrBlank()) View.GONE else View.VISIBLE

        // The callback's result counts as a position and duration only if it is a Pair; any other
        // result means there is no progress.
        @Suppress("UNCHECKED_CAST") val progressState = this.progressState(episode) as? Pair<Double?, Double?>
        val isWatched = watchedState(episode) == true
        val remainingMinutes = MediaHelpers.remainingMinutes(
            position = progressState?.first,
            duration = progressState?.second,
            isWatched = isWatched,
        )

        // Remaining time takes priority. Otherwise the total runtime is shown in whole minutes, so
        // 90,000 ms gives 1, and 30,000 ms gives 0, which is raised to 1.
        holder.binding.duration.text = when {
            remainingMinutes != null ->
                context.getString(R.string.remaining_minutes_format, remainingMinutes)
            else -> episode.durationMillis?.takeIf { it > 0L }?.let { timestamp ->
                val durationMinutes = (timestamp / 60_000L).coerceAtLeast(1L)
                context.getString(R.string.runtime_minutes_format, durationMinutes)
            } ?: ""
        }
        holder.binding.duration.visibility =
            if (holder.binding.duration.text.isNullOrBlank()) View.GONE else View.VISIBLE

        val progress = MediaHelpers.progressFraction(
            position = progressState?.first,
            duration = progressState?.second,
            isWatched = isWatched,
        )

        val isSelected = episode.id == selectedEpisodeId

        // The chip shows only on the selected, unwatched row, and its text depends on whether
        // there is partial progress.
        holder.binding.currentChip.visibility = if (isSelected && !isWatched) View.VISIBLE else View.GONE
        holder.binding.currentChip.setText(
            if (progress != null) R.string.resume_from_position
            else R.string.start_episode,
        )

        holder.binding.root.background = GradientDrawable().apply {
            // Converts a 16 dp corner radius to pixels.
            cornerRadius = 16f * holder.binding.root.resources.displayMetrics.density
            setColor(
                ColorUtils.setAlphaComponent(
                    context.getColor(R.color.color_primary),
                    if (isSelected) 18 else 0,
                ),
            )
        }

        // The fraction is scaled by 1000 and kept at least 1, so a tiny progress still shows. For
        // example, 0.25 gives 250.
        holder.binding.progressBar.progress = progress?.let { (it * 1000).toInt().coerceAtLeast(1) } ?: 0
        holder.binding.progressBar.visibility = if (progress != null) View.VISIBLE else View.GONE
        holder.binding.watchedIcon.visibility = if (isWatched) View.VISIBLE else View.GONE

        Glide.with(holder.binding.poster)
            .load(episode.stillUrl)
            .placeholder(R.drawable.ic_movie_placeholder)
            .centerCrop()
            .into(holder.binding.poster)

        // A tap plays the episode. A long press and the more button both call onMore with the
        // pressed view, and the long press reports itself handled.
        holder.binding.root.setOnClickListener { onPlay(episode) }
        holder.binding.root.setOnLongClickListener { onMore(episode, it); true }
        holder.binding.moreButton.setOnClickListener { onMore(episode, it) }
    }
}
